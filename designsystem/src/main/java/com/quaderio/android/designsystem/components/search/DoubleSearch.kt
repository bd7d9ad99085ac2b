/*
 * Builds a two-field search bar from an inflated layout that holds a first SearchView, a second
 * "to" SearchView, start and end icons and a middle invert button. The constructor inflates that
 * layout into this RelativeLayout. It then reads the DesignSystem styled attributes to preset the
 * first query text and the three icons with optional tints. Last, it swaps both query plates to
 * the rounded background. Each public setter looks its child up by id on every call, so no
 * references are cached, and the invert button's behaviour comes only from the listener a caller
 * passes in.
 */
package com.quaderio.android.designsystem.components.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R

class DoubleSearch @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SearchComponentInterface {

  init {
    LayoutInflater.from(context).inflate(R.layout.components_search_double_native, this, true)
    val typedArray = context.obtainStyledAttributes(
      attrs,
      R.styleable.DesignSystem,
      defStyleAttr,
      0
    )
    // The title attribute fills only the first field; the second field's text is set only through
    // setTitleTo.
    if (typedArray.hasValue(R.styleable.DesignSystem_title))
      setTitle(typedArray.getString(R.styleable.DesignSystem_title).orEmpty())
    if (typedArray.hasValue(R.styleable.DesignSystem_iconId))
      setImage(typedArray.getResourceId(
        R.styleable.DesignSystem_iconId, -1),
        typedArray.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
      )
    if (typedArray.hasValue(R.styleable.DesignSystem_iconTwoId))
      setImageTwo(typedArray.getResourceId(
        R.styleable.DesignSystem_iconTwoId, -1),
        typedArray.getResourceId(R.styleable.DesignSystem_iconColorIdTwo, -1)
      )
    // The invert button is tinted from the same iconColorId attribute as the start icon.
    if (typedArray.hasValue(R.styleable.DesignSystem_iconButtonId))
      setIconButton(typedArray.getResourceId(
        R.styleable.DesignSystem_iconButtonId, -1),
        typedArray.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
      )
    // Runs after inflation, because it finds both SearchViews and their internal search_plate
    // children by id.
    hackBackgroundForSearchView()
    // Recycling must follow the last read from typedArray.
    typedArray.recycle()
  }

  // Replaces the default SearchView plate backgrounds with the rounded design-system one
  private fun hackBackgroundForSearchView() {
    searchView?.findViewById<View>(androidx.appcompat.R.id.search_plate)
      ?.setBackgroundResource(R.drawable.ds_background_round_search)
    searchViewTo?.findViewById<View>(androidx.appcompat.R.id.search_plate)
      ?.setBackgroundResource(R.drawable.ds_background_round_search)
  }

  fun setTitle(title: String) = findViewById<SearchView>(R.id.searchViewSearch).setQuery(title, false)
  fun setHint(hint: String) = findViewById<SearchView>(R.id.searchViewSearch).setQueryHint(hint)

  fun setTitleTo(title: String) = findViewById<SearchView>(R.id.searchToViewSearch).setQuery(title, false)
  fun setHintTo(hint: String) = findViewById<SearchView>(R.id.searchToViewSearch).setQueryHint(hint)

  override fun getSearchView(): SearchView? =
    findViewById(R.id.searchViewSearch)

  val searchViewTo: SearchView?
    get() = findViewById(R.id.searchToViewSearch)

  fun setImage(resId: Int, colorResId: Int) {
    findViewById<AppCompatImageView>(R.id.iconStart).apply {
      setImageDrawable(ContextCompat.getDrawable(context, resId))
      // -1 is the getResourceId default when no color attribute is set, so in that case no tint is
      // applied.
      if (colorResId != -1) setColorFilter(ContextCompat.getColor(context, colorResId))
    }
  }

  fun setImageTwo(resId: Int, colorResId: Int) {
    findViewById<AppCompatImageView>(R.id.iconEnd).apply {
      setImageDrawable(ContextCompat.getDrawable(context, resId))
      if (colorResId != -1) setColorFilter(ContextCompat.getColor(context, colorResId))
    }
  }

  fun setIconButton(resId: Int, colorResId: Int) {
    findViewById<AppCompatImageView>(R.id.invertButton).apply {
      setImageDrawable(ContextCompat.getDrawable(context, resId))
      if (colorResId != -1) setColorFilter(ContextCompat.getColor(context, colorResId))
    }
  }

  fun setClickListenerInvertButton(onClickListener: OnClickListener) {
    findViewById<AppCompatImageView>(R.id.invertButton).apply {
      setOnClickListener(onClickListener)
    }
  }
}
