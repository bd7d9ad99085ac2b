/*
 * A compound list row that inflates its own layout with two stacked label views and an end icon,
 * then fills them from XML attributes at construction or from setters and a container object
 * afterwards. The first label carries the start icon and most style options, while the second
 * label and the end icon can be shown or hidden. Most setters pass straight through to the inner
 * views, so their behaviour depends on those views. A single stored listener receives row clicks
 * once setListener has been called.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible
import kotlinx.android.synthetic.main.components_listitembutton_listitemdouble.view.*

class ListItemButtonDouble
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Held so the click handler always calls the most recently set listener.
    private var localListener: ListItemButtonDoubleListener? = null

    init {
        // The layout is attached to this RelativeLayout, so the synthetic view references below
        // resolve only after this call.
        LayoutInflater.from(context).inflate(R.layout.components_listitembutton_listitemdouble, this, true)

        // The array must be read completely before the recycle call at the end of init, because
        // reading it afterwards is not allowed.
        val attributeTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0)
        // Each attribute is applied only when it is present, so a missing attribute leaves the
        // inflated layout's value in place. If the value can't be read as a string, the title is
        // set to an empty string.
        if (attributeTypedArray.hasValue(R.styleable.DesignSystem_title)) {
            attributeTypedArray.getString(R.styleable.DesignSystem_title)?.let {
                setTitleOne(it)
            } ?: setTitleOne("")
        }
        if (attributeTypedArray.hasValue(R.styleable.DesignSystem_subTitle)) {
            attributeTypedArray.getString(R.styleable.DesignSystem_subTitle)?.let {
                setSubTitleOne(it)
            } ?: setSubTitleOne("")
        }
        if (attributeTypedArray.hasValue(R.styleable.DesignSystem_ellipsize)) {
            listItemButtonDoubleLayout_doubleLabel1.setEllipsize(attributeTypedArray.getBoolean(R.styleable.DesignSystem_ellipsize, false))
        }
        if (attributeTypedArray.hasValue(R.styleable.DesignSystem_maxLines)) {
            // The fallback of 4 is used only when the present value can't be read as an integer.
            listItemButtonDoubleLayout_doubleLabel1.setMaxLines(attributeTypedArray.getInteger(R.styleable.DesignSystem_maxLines, 4))
        }
        if (attributeTypedArray.hasValue(R.styleable.DesignSystem_iconId)) {
            // If no icon colour attribute is given, the colour id becomes -1, which the icon
            // setters treat as no colour.
            setIconStart(
                attributeTypedArray.getResourceId(R.styleable.DesignSystem_iconId, -1),
                attributeTypedArray.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
            )
        }
        if (attributeTypedArray.hasValue(R.styleable.DesignSystem_style)) {
            setStyleTitleOne(attributeTypedArray.getResourceId(R.styleable.DesignSystem_style, -1))
        }
        if (attributeTypedArray.hasValue(R.styleable.DesignSystem_styleTwo)) {
            setStyleSubtitleOne(attributeTypedArray.getResourceId(R.styleable.DesignSystem_styleTwo, -1))
        }
        if (attributeTypedArray.hasValue(R.styleable.DesignSystem_iconTwoId)) {
            setIconEnd(
                attributeTypedArray.getResourceId(R.styleable.DesignSystem_iconTwoId, -1),
                attributeTypedArray.getResourceId(R.styleable.DesignSystem_iconTwoColorId, -1)
            )
        }

        if (attributeTypedArray.hasValue(R.styleable.DesignSystem_iconLabelDim)) {
            // The fallback of -2f is used only when the present value can't be read as a
            // dimension.
            setIconLabelDim(attributeTypedArray.getDimension(R.styleable.DesignSystem_iconLabelDim, -2f))
        }
        attributeTypedArray.recycle()
    }

    // Applies a container in one pass. A null titleTwo leaves the second label as it was rather
    // than hiding it, while a null iconEndId hides the end icon.
    fun setValues(container: ListItemButtonDoubleContainer) {
        listItemButtonDoubleLayout_doubleLabel1.setTitle(container.titleOne)
        listItemButtonDoubleLayout_doubleLabel1.setSubTitle(container.subTitleOne)
        container.iconId?.let {
            listItemButtonDoubleLayout_doubleLabel1.setImage(it)
        }
        container.titleTwo?.let {
            listItemButtonDoubleLayout_doubleLabel2.setTitle(it)
            listItemButtonDoubleLayout_doubleLabel2.setVisible(Visibility.VISIBLE)
            container.subTitleTwo?.let { subTitle ->
                listItemButtonDoubleLayout_doubleLabel2.setSubTitle(subTitle)
            } ?: listItemButtonDoubleLayout_doubleLabel2.setVisibilitySubTitle(Visibility.INVISIBLE)
        }
        container.iconEndId?.let { iEnd ->
            listItemButtonDoubleLayout_iconEnd.setImageDrawable(ContextCompat.getDrawable(context, iEnd))
            listItemButtonDoubleLayout_iconEnd.setVisible(com.quaderio.android.designsystem.utils.Visibility.VISIBLE)
        } ?: listItemButtonDoubleLayout_iconEnd.setVisible(com.quaderio.android.designsystem.utils.Visibility.GONE)
    }

    fun setTitleOne(titleOne: String) {
        listItemButtonDoubleLayout_doubleLabel1.setTitle(titleOne)
    }

    fun setStyleTitleOne(style: Int) {
        listItemButtonDoubleLayout_doubleLabel1.setStyleTitle(style)
    }

    // Setting the second title also makes the second label visible, unlike setSubTitleTwo, which
    // leaves visibility alone.
    fun setTitleTwo(titleTwo: String) {
        listItemButtonDoubleLayout_doubleLabel2.setTitle(titleTwo)
        setTitleTwoVisibility(Visibility.VISIBLE)
    }

    fun setStyleTitleTwo(style: Int) {
        listItemButtonDoubleLayout_doubleLabel2.setStyleTitle(style)
    }

    fun setSubTitleOne(subTitleOne: String) {
        listItemButtonDoubleLayout_doubleLabel1.setSubTitle(subTitleOne)
    }

    fun setStyleSubtitleOne(style: Int) {
        listItemButtonDoubleLayout_doubleLabel1.setStylesSubTitle(style)
    }

    fun setSubTitleTwo(subTitleTwo: String) {
        listItemButtonDoubleLayout_doubleLabel2.setSubTitle(subTitleTwo)
    }

    fun setStyleSubtitleTwo(style: Int) {
        listItemButtonDoubleLayout_doubleLabel2.setStylesSubTitle(style)
    }

    @JvmOverloads
    fun setIconEnd(iconId: Int, colorId: Int = -1, useColorFilter: Boolean = false) {
        listItemButtonDoubleLayout_iconEnd.setImageDrawable(ContextCompat.getDrawable(context, iconId))
        listItemButtonDoubleLayout_iconEnd.setVisible(Visibility.VISIBLE)

        if (useColorFilter) {
            listItemButtonDoubleLayout_iconEnd.setColorFilterImage(colorId)
        } else {
            listItemButtonDoubleLayout_iconEnd.setTintImage(colorId)
        }
    }

    @JvmOverloads
    fun setIconStart(iconId: Int, iconColorId: Int = -1, useColorFilter: Boolean = false) {
        listItemButtonDoubleLayout_doubleLabel1.setImage(iconId, iconColorId, useColorFilter)
    }

    fun setIconVisibility(type: Visibility) {
        listItemButtonDoubleLayout_doubleLabel1.setIconVisibility(type)
    }

    private fun AppCompatImageView.setTintImage(colorId: Int) {
        // The resource id is resolved to a colour and wrapped in a single-colour state list, so
        // every view state uses the same tint.
        if (colorId != -1) {
            ImageViewCompat.setImageTintList(
                this, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        colorId
                    )
                )
            )
        }
    }

    fun setTitleOneVisibility(type: Visibility) {
        listItemButtonDoubleLayout_doubleLabel1.setVisible(type)
    }

    fun setSubTitleOneVisibility(type: Visibility) {
        listItemButtonDoubleLayout_doubleLabel1.setSubTitleVisibility(type)
    }

    fun setTitleTwoVisibility(type: Visibility) {
        listItemButtonDoubleLayout_doubleLabel2.setVisible(type)
    }

    fun setSubTitleTwoVisibility(type: Visibility) {
        listItemButtonDoubleLayout_doubleLabel2.setVisibilitySubTitle(type)
    }

    fun setEllipsizeOnStartItem(ellipsize: Boolean) {
        listItemButtonDoubleLayout_doubleLabel1.setEllipsize(ellipsize)
    }

    // Each call replaces the previous listener. The callback receives this view's id, which lets a
    // screen with several rows tell which one was clicked.
    fun setListener(listener: ListItemButtonDoubleListener) {
        localListener = listener
        listItemButtonDoubleLayout.setSafeOnClickListener {
            localListener?.onLayoutClicked(id)
        }
    }

    /**
     * Set a color filter for the end icon. Use useColorFilter of [setIconEnd] to differentiate between this and the setTintImage
     * */
    private fun AppCompatImageView.setColorFilterImage(colorId: Int) {
        // The resource id is resolved to a colour before it is passed to setColorFilter, and -1
        // means no filter is applied.
        if (colorId != -1) {
            setColorFilter(ContextCompat.getColor(context, colorId))
        }
    }

    // Same target as setStyleTitleOne: the first label's title.
    fun setStyleTitle(style: Int) {
        listItemButtonDoubleLayout_doubleLabel1.setStyleTitle(style)
    }

    // Same target as setStyleSubtitleOne: the first label's subtitle.
    fun setStylesSubTitle(style: Int) {
        listItemButtonDoubleLayout_doubleLabel1.setStylesSubTitle(style)
    }

    // Returns the inner view itself, so callers can change it directly, outside the visibility
    // rules of setValues and setIconEnd.
    fun getIconEnd(): View {
        return listItemButtonDoubleLayout_iconEnd
    }

    // Passed to the first label, which is the label that holds the start icon.
    fun setIconLabelDim(dim: Float) = listItemButtonDoubleLayout_doubleLabel1.setIconLabelDim(dim)
}
