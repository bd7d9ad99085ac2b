package com.quaderio.android.designsystem.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.IconTextButton
import com.quaderio.android.designsystem.molecules.IconTextButtonParam

/**
 * It is able to show multiple [IconTextButton]s in the horizontal direction. If the items cannot be all shown they can be scrolled through.
 * Long press is only available on modifiable items.
 */
class IconButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.icon_button_group, this, true)
    }

    /**
     * It let you add multiple [IconTextButton]s on an automatically generated horizontal [LinearLayout].
     * @param list Items to add to the horizontal layout.
     * @param listener Listener notified when the user clicks or long presses the [IconTextButton]s.
     */
    fun setItems(
        list: List<IconTextButtonObj>,
        listener: IconButtonGroupListener
    ) {
        // A fresh row is built on each call. A HorizontalScrollView accepts only one direct child,
        // so call removeAddedViews before calling setItems again.
        val baseLayout = LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        // An empty list still adds an empty row, which counts as the scroll view's single child.
        list.forEach { item ->
            val button = IconTextButton(
                context = context, attrs = null, defStyleAttr = 0,
                param = IconTextButtonParam(
                    title = item.title,
                    iconId = item.iconId,
                    style = getStyle(item)
                )

            )
            // Every item reports clicks by its id, whatever its modifiable or set state.
            button.setSafeOnClickListenerOnView { listener.onSelectedItem(item.id, item.isSetted) }
            if (item.isModifiable) {
                // The long-press handler is attached only to modifiable items. Returning true
                // consumes the event, so a long press does not also deliver a click.
                button.setOnLongClickListener { view ->
                    listener.onModifyItem(
                        item.id,
                        item.isModifiable
                    )
                    true
                }
            }
            baseLayout.addView(button)
        }
        findViewById<HorizontalScrollView>(R.id.icon_button_group_scrollview)
            .addView(baseLayout)
    }

    /**
     * Remove all the added views and allow to set new items.
     */
    fun removeAddedViews() {
        findViewById<HorizontalScrollView>(R.id.icon_button_group_scrollview)
            .removeAllViews()
    }

    /**
     * A set item is primary when modifiable and default when not. Any item that is not set is
     * disabled, whatever its modifiable flag.
     */
    private fun getStyle(it: IconTextButtonObj): IconTextButton.Style {
        return when {
            it.isModifiable && it.isSetted -> IconTextButton.Style.ITB_PRIMARY
            !it.isModifiable && it.isSetted -> IconTextButton.Style.ITB_DEFAULT
            else -> IconTextButton.Style.ITB_DISABLED
        }
    }
}
