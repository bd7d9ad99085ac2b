package com.quaderio.android.designsystem.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible

/**
 * A ViewGroup that emulate a search bar.
 * You can set a title and text on the start of the bar and an end icon and some listeners for performing various action on the bar.
 */
class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * This is the callback for taps on the whole bar area, which is registered through
     * setListener.
     */
    interface SectionTitleWithTwoImagesListener {
        /**
         * The user clicked on some position of the search bar so perform some action
         */
        fun onSectionClicked()
    }

    /**
     * The layout must be inflated before the attributes are read, since every setter below looks
     * up its views by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.components_search_bar, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0)
        // If the title attribute is present but resolves to null, the label is set to an empty
        // string and still made visible.
        if (array.hasValue(R.styleable.DesignSystem_title)) {
            setTitle(
                array.getString(R.styleable.DesignSystem_title)
                    ?: ""
            )
        }
        // The start text is applied only when titleTwo is present. Its style comes from styleTwo,
        // which is read as a resource id, and -1 is used when styleTwo is absent.
        if (array.hasValue(R.styleable.DesignSystem_titleTwo)) {
            setTextStart(
                array.getString(R.styleable.DesignSystem_titleTwo)
                    ?: "",
                array.getResourceId(R.styleable.DesignSystem_styleTwo, -1)
            )
        }
        // Without an iconTwoId attribute the end icon is hidden, so a bar declared in XML shows
        // the icon only when that attribute is given.
        if (array.hasValue(R.styleable.DesignSystem_iconTwoId)) {
            setImageEnd(array.getResourceId(R.styleable.DesignSystem_iconTwoId, -1))
        } else {
            setIconEndVisible(Visibility.GONE)
        }
        // The TypedArray must be recycled after the last read.
        array.recycle()
    }

    /**
     * Sets a title for the label of the search bar and makes it visible.
     * @param title Title for the label of the search bar.
     */
    fun setTitle(title: String) {
        // Setting the title always makes the label visible, which undoes any earlier hidden state.
        findViewById<AppCompatTextView>(R.id.label)
            .setText(title)
        findViewById<AppCompatTextView>(R.id.label)
            .setVisible(Visibility.VISIBLE)
    }

    /**
     * Sets the text at the start of the search bar and its style.
     * @param text Text to display on the start of any label on the search bar.
     * @param styleTextStart Styling for the text.
     */
    fun setTextStart(text: String, styleTextStart: Int){
        findViewById<AppCompatTextView>(R.id.labelStart)
            .setText(text)
        // The style is applied after the text, and it targets labelStart only, never the title
        // label.
        setTextStartStyle(styleTextStart)
    }

    /**
     * Set the drawable for the [ImageView] at the end of the search bar.
     * @param iconRes [DrawableRes] to set on the end of the search bar.
     */
    fun setImageEnd(@DrawableRes iconRes: Int) {
        // Showing a new drawable also makes the icon visible, which undoes an earlier GONE from
        // setIconEndVisible.
        findViewById<ImageView>(R.id.iconEnd).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                iconRes
            )
        )
        findViewById<ImageView>(R.id.iconEnd)
            .setVisible(Visibility.VISIBLE)
    }

    /**
     * If there isn't any needed for the end icon it can be hidden.
     * @param type [Visibility]
     */
    fun setIconEndVisible(type: Visibility) {
        findViewById<ImageView>(R.id.iconEnd).setVisible(type)
    }


    /**
     * Sets the listener for clicks on the search bar.
     * @param listener [SectionTitleWithTwoImagesListener]
     */
    fun setListener(listener: SectionTitleWithTwoImagesListener) {
        findViewById<RelativeLayout>(R.id.sectionTitleWithTwoImagesLayout)
            .setSafeOnClickListener { listener.onSectionClicked() }
    }

    /**
     * Applies the provided style to the label inside SearchBar.
     *
     * @param styleRes Resource id of the style to be applied.
     */
    fun setStyle(styleRes: Int) {
        // This styles only the title label. Use setTextStartStyle for the start text.
        TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.label), styleRes)
    }
    /**
     * Applies the provided style to the start label inside SearchBar.
     *
     * @param styleRes Resource id of the style to be applied.
     */
    fun setTextStartStyle(styleRes: Int) {
        TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.labelStart), styleRes)
    }
}
