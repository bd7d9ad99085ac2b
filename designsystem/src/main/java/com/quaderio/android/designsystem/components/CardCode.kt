/*
 * A card view that inflates its own layout and fills in a code text, a link-style action, a
 * message, a button and a background for the code area, either from XML attributes or from the
 * public setters. The init block reads each attribute only when it is present and passes it to the
 * same setters that callers use, so XML and code follow one path. Clicks are forwarded through the
 * mutable listener, which is read at click time, so it can be attached before or after the link
 * and button are set up.
 */
package com.quaderio.android.designsystem.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.components.controls.ButtonCompact
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.exhaustive
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class CardCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The XML integers 0 and 1 select these entries in getCodeTextBackgroundStyle, and the ordinal
     * of ULISSE is the attribute default.
     */
    enum class CodeBackgroundStyle {
        ULISSE,
        UKKO
    }

    enum class ActionStyle {
        DISABLED,
        PRIMARY
    }

    /**
     * Read on each click rather than captured, so replacing or clearing it affects handlers
     * already installed; while it is null, clicks do nothing.
     */
    var listener: CardCodeListener? = null

    init {
        // Inflating must come first because every setter looks up its child views with
        // findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.component_card_code_layout, this, true);

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CardCode, defStyleAttr, 0)
        if (attributes.hasValue(R.styleable.CardCode_codeText)) {
            val codeText = attributes.getString(R.styleable.CardCode_codeText)
            codeText?.let { setCodeText(codeText) }
        }
        if (attributes.hasValue(R.styleable.CardCode_linkActionText)) {
            val linkActionText = attributes.getString(R.styleable.CardCode_linkActionText)
            // The style is read only inside this branch, so a style without link text is ignored;
            // a missing style defaults to ordinal 0, DISABLED, and a null string becomes empty
            // text.
            setLinkActionText(linkActionText ?: "", getActionStyle(attributes.getInt(
                R.styleable.CardCode_linkActionStyle,
                ActionStyle.DISABLED.ordinal
            )))
        }
        if (attributes.hasValue(R.styleable.CardCode_CodeTextBackgroundStyle)) {
            setCodeBackground(getCodeTextBackgroundStyle(attributes.getInt(
                R.styleable.CardCode_CodeTextBackgroundStyle,
                CodeBackgroundStyle.ULISSE.ordinal
            )))
        }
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

    /**
     * Maps the raw XML integer: 1 gives UKKO, while 0 or any other value, such as 7, falls back to
     * ULISSE.
     */
    private fun getCodeTextBackgroundStyle(styleType: Int): CodeBackgroundStyle = when (styleType) {
        0 -> CodeBackgroundStyle.ULISSE
        1 -> CodeBackgroundStyle.UKKO
        else -> CodeBackgroundStyle.ULISSE
    }

    /**
     * 1 gives PRIMARY; 0 or any unknown value, such as -1, gives DISABLED, which leaves the link
     * with no click handler.
     */
    private fun getActionStyle(styleType: Int): ActionStyle = when(styleType) {
        0 -> ActionStyle.DISABLED
        1 -> ActionStyle.PRIMARY
        else -> ActionStyle.DISABLED
    }

    fun setCodeText(code: String) {
        findViewById<TextView>(R.id.cardCode_codeText).text = code
    }

    /**
     * The argument goes to ContextCompat.getColor, so it must be a color resource id, not an ARGB
     * value; null falls back to the resource resolved from dsColorUma.
     */
    fun setCodeTextColor(color: Int?) {
        findViewById<TextView>(R.id.cardCode_codeText).setTextColor(
            ContextCompat.getColor(
                context,
                color ?: context.getColorIdFromAttr(R.attr.dsColorUma)
            )
        )
    }

    fun setLinkActionText(actionText: String, style: ActionStyle) {
        findViewById<TextView>(R.id.cardCode_linkAction).text = actionText
        // DISABLED clears the click listener as well as recoloring, so switching back from PRIMARY
        // stops clicks.
        when (style) {
            ActionStyle.DISABLED -> {
                findViewById<TextView>(R.id.cardCode_linkAction).setTextColor(
                    ContextCompat.getColor(context, context.getColorIdFromAttr(R.attr.dsColorUkko))
                )
                findViewById<TextView>(R.id.cardCode_linkAction).setOnClickListener (null)
            }
            ActionStyle.PRIMARY -> {
                findViewById<TextView>(R.id.cardCode_linkAction).setTextColor(
                    ContextCompat.getColor(context, context.getColorIdFromAttr(R.attr.dsColorPrimary))
                )
                findViewById<TextView>(R.id.cardCode_linkAction).setSafeOnClickListener {
                    listener?.onLinkActionclick()
                }
            }
        }.exhaustive
    }

    fun setMessageText(message: String) {
        // Setting a message also forces the view visible, and nothing in this class hides it
        // again, even for an empty string.
        findViewById<TextView>(R.id.cardCode_message).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cardCode_message).text = message
    }

    fun setActionText(actionText: String) {
        findViewById<ButtonCompact>(R.id.cardCode_button).visibility = View.VISIBLE
        findViewById<ButtonCompact>(R.id.cardCode_button).text = actionText
        findViewById<ButtonCompact>(R.id.cardCode_button).setSafeOnClickListener {
            listener?.onButtonActionClick()
        }
    }

    fun setCardCodeListener(listener: CardCodeListener) {
        this.listener = listener
    }

    fun setCodeBackground(style: CodeBackgroundStyle) {
        when (style) {
            CodeBackgroundStyle.ULISSE -> {
                findViewById<LinearLayout>(R.id.cardCode_codeBackground).background = ContextCompat.getDrawable(context, R.drawable.ds_background_ulisse_round_5)
            }
            CodeBackgroundStyle.UKKO -> {
                findViewById<LinearLayout>(R.id.cardCode_codeBackground).background = ContextCompat.getDrawable(context, R.drawable.ds_background_ukko_round_5)
            }
        }.exhaustive
    }
}
