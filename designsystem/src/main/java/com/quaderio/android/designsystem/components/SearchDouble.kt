package com.quaderio.android.designsystem.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible

/**
 * Two [SearchBar] on a single view to form a search module.
 */
class SearchDouble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Every callback receives the id that is resolved inside its click lambda as its position.
     */
    interface SearchDoubleListener {
        fun onSearchOneClicked(position: Int)
        fun onSearchTwoClicked(position: Int)
        fun onSearchOneIconEndClicked(position: Int)
        fun onSearchTwoIconEndClicked(position: Int)
        fun onSwitchCLicked(position: Int)

    }
    /**
     * The layout is inflated first, since every method looks up the two bars and the switch by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.components_search_double, this, true)
    }

    /**
     * Sets the text of two [SearchBar]s and their data.
     * @param searchDataOne [SearchData] for the first [SearchBar].
     * @param searchDataTwo [SearchData] for the second [SearchBar].
     */
    fun setViews(
        searchDataOne: SearchData,
        searchDataTwo: SearchData
    ) {
        findViewById<SearchBar>(R.id.searchOne).setTitle(searchDataOne.searchText)
        findViewById<SearchBar>(R.id.searchTwo).setTitle(searchDataTwo.searchText)
        findViewById<SearchBar>(R.id.searchOne).setTextStart(searchDataOne.textStart, searchDataOne.styleTextStart)
        // A null imageEndId hides the end icon. This means calling setViews again on a reused view
        // drops an icon set by an earlier call.
        if (searchDataOne.imageEndId != null){
            findViewById<SearchBar>(R.id.searchOne).setImageEnd(searchDataOne.imageEndId)
        } else {
            findViewById<SearchBar>(R.id.searchOne).setIconEndVisible(Visibility.GONE)
        }
        findViewById<SearchBar>(R.id.searchTwo).setTextStart(searchDataTwo.textStart, searchDataTwo.styleTextStart)
        if (searchDataTwo.imageEndId != null){
            findViewById<SearchBar>(R.id.searchTwo).setImageEnd(searchDataTwo.imageEndId)
        } else {
            findViewById<SearchBar>(R.id.searchTwo).setIconEndVisible(Visibility.GONE)
        }
        // The title styles are applied after the text. They target each bar's title label, while
        // styleTextStart has already been applied to the start label.
        setStyleOnFirst(searchDataOne.style)
        setStyleOnSecond(searchDataTwo.style)
    }

    /**
     * Sets whether the switch is visible between the two [SearchBar].
     * @param visible [Visibility].
     */
    fun setSwitchVisible(visible: Visibility) {
        // This only changes visibility. Taps on the switch are wired separately in setListener.
        findViewById<AppCompatImageView>(R.id.switch_places).setVisible(visible)
    }

    /**
     * Applies the provided style to the label inside the first [SearchBar].
     *
     * @param styleRes Resource id of the style to be applied.
     */
    fun setStyleOnFirst(styleRes: Int) {

            findViewById<SearchBar>(R.id.searchOne).setStyle(styleRes)
    }
    /**
     * Applies the provided style to the label inside the second [SearchBar].
     *
     * @param styleRes Resource id of the style to be applied.
     */
    fun setStyleOnSecond(styleRes: Int) {
        findViewById<SearchBar>(R.id.searchTwo).setStyle(styleRes)
    }

    /**
     * Sets up the listeners for the various components on the widget.
     * @param listener [SearchDoubleListener].
     */
    fun setListener(
        listener: SearchDoubleListener
    ) {
        // Listeners are attached directly to each bar's inner label and end icon, not through
        // SearchBar.setListener. This lets every part report its own callback. A tap on the rest
        // of a bar's area triggers none of these.
        findViewById<SearchBar>(R.id.searchOne)
            .findViewById<AppCompatTextView>(R.id.label)
            .setSafeOnClickListener { listener.onSearchOneClicked(id) }
        findViewById<SearchBar>(R.id.searchTwo)
            .findViewById<AppCompatTextView>(R.id.label)
            .setSafeOnClickListener { listener.onSearchTwoClicked(id) }
        findViewById<SearchBar>(R.id.searchOne)
            .findViewById<ImageView>(R.id.iconEnd)
            .setSafeOnClickListener { listener.onSearchOneIconEndClicked(id) }
        findViewById<SearchBar>(R.id.searchTwo)
            .findViewById<ImageView>(R.id.iconEnd)
            .setSafeOnClickListener { listener.onSearchTwoIconEndClicked(id) }
        findViewById<AppCompatImageView>(R.id.switch_places)
            .setSafeOnClickListener { listener.onSwitchCLicked(id) }
    }
}
