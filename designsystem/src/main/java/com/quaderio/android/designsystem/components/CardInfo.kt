/*
 * A simpler card view that inflates its own layout and shows an optional message and an optional
 * compact button. XML attributes, when present, go through the same setters callers use, and each
 * setter makes its view visible. The button's click action is supplied as a lambda instead of
 * going through a listener.
 */
package com.quaderio.android.designsystem.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.components.controls.ButtonCompact
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class CardInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: CardCodeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.component_card_info_layout, this, true);

        // Reads the CardCode styleable, so this view accepts the same messageText and actionText
        // attributes and skips the others.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CardCode, defStyleAttr, 0)
        if (attributes.hasValue(R.styleable.CardCode_messageText)) {
            val messageText = attributes.getString(R.styleable.CardCode_messageText)
            messageText?.let { setMessageText(messageText) }
        }
        if (attributes.hasValue(R.styleable.CardCode_actionText)) {
            val actionText = attributes.getString(R.styleable.CardCode_actionText)
            actionText?.let { setActionText(actionText) }
        }
        attributes.recycle()
    }

    fun setMessageText(message: String) {
        findViewById<TextView>(R.id.cardInfo_message).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cardInfo_message).text = message
    }

    /**
     * Sets only the text and visibility; a button shown from XML does nothing until setActionClick
     * attaches a handler.
     */
    fun setActionText(actionText: String) {
        findViewById<ButtonCompact>(R.id.cardInfo_button).visibility = View.VISIBLE
        findViewById<ButtonCompact>(R.id.cardInfo_button).text = actionText
    }

    /**
     * Each call installs a new handler that runs the lambda directly.
     */
    fun setActionClick(action: () -> Unit) {
        findViewById<ButtonCompact>(R.id.cardInfo_button).setSafeOnClickListener {
            action()
        }
    }
}
