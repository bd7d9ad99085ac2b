/*
 * Builds a single search bar from an inflated layout with one SearchView and a start icon. The
 * constructor inflates the layout and presets the query text from the title attribute. It then
 * either sets the start icon with an optional tint or, when only a color attribute is present,
 * tints the existing start icon and the SearchView's close button. Finally it gives the query and
 * submit plates the rounded background. Children are looked up by id on each call rather than
 * cached.
 */
package com.quaderio.android.designsystem.components.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R

class Search @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SearchComponentInterface {

    init {
        LayoutInflater.from(context).inflate(R.layout.components_search, this, true)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.DesignSystem,
            defStyleAttr,
            0
        )
        if (typedArray.hasValue(R.styleable.DesignSystem_title))
            setTitle(typedArray.getString(R.styleable.DesignSystem_title).orEmpty())
        if (typedArray.hasValue(R.styleable.DesignSystem_iconId))
            setImage(
                typedArray.getResourceId(
                    R.styleable.DesignSystem_iconId, -1
                ),
                typedArray.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
            )
        else if (typedArray.hasValue(R.styleable.DesignSystem_iconColorId)) {
            // Reached only without an icon attribute: the layout's own icon is kept and just
            // tinted, along with the close button.
            setColorId(typedArray.getResourceId(R.styleable.DesignSystem_iconColorId, -1))
        }
        hackBackgroundForSearchView()
        typedArray.recycle()
    }

    // Replaces the default SearchView plate backgrounds with the rounded design-system one
    private fun hackBackgroundForSearchView() {
        searchView?.findViewById<View>(androidx.appcompat.R.id.search_plate)
            ?.setBackgroundResource(R.drawable.ds_background_round_search)
        // Unlike DoubleSearch, this also reskins the submit area.
        searchView?.findViewById<View>(androidx.appcompat.R.id.submit_area)
            ?.setBackgroundResource(R.drawable.ds_background_round_search)
    }

    /**
     * Exposes the SearchView's internal query text view by its appcompat id, or null when it is
     * not found.
     */
    fun getSearchViewText(): View? = searchView?.findViewById<View>(androidx.appcompat.R.id.search_src_text)

    fun setTitle(title: String) = findViewById<SearchView>(R.id.searchViewSearch).setQuery(title, false)
    fun setHint(hint: String) = findViewById<SearchView>(R.id.searchViewSearch).setQueryHint(hint)

    override fun getSearchView(): SearchView? =
        findViewById(R.id.searchViewSearch)

    fun setImage(resId: Int, colorResId: Int) {
        findViewById<AppCompatImageView>(R.id.iconStart).apply {
            setImageDrawable(ContextCompat.getDrawable(context, resId))
            if (colorResId != -1) setColorFilter(ContextCompat.getColor(context, colorResId))
        }
    }

    fun setColorId(colorResId: Int) {
        findViewById<AppCompatImageView>(R.id.iconStart).setColorFilter(ContextCompat.getColor(context, colorResId))

        val cancelBtn = searchView?.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
        // The type check guards setColorFilter, which ImageView has and View lacks; a missing
        // view, or one of another type, is left untinted.
        if (cancelBtn is ImageView) {
            val colorSet = ContextCompat.getColor(context, colorResId)
            cancelBtn.setColorFilter(colorSet)
        }
    }

}
