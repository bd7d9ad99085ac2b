/*
 * Provides a calendar-style list row inflated from components_listitemcalendar, with a two-line
 * label block, two free text fields and an optional trailing icon. Each setter writes straight
 * into one inflated child view, so calls may come in any order after construction, and later calls
 * overwrite earlier ones. Label text and label styles go through doubleLabel1, while textOne and
 * textTwo take text and a text appearance together. Clicks on the whole row go to one stored
 * listener along with this view's id.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible
import kotlinx.android.synthetic.main.components_listitemcalendar.view.*

@Suppress("TooManyFunctions")
class ListItemCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Read only when the row is clicked, so the listener from the most recent setListener call
    // gets the events.
    private var localListener: ListItemButtonDoubleListener? = null

    init {
        // Passing attachToRoot true makes the layout's children children of this view, which is
        // where the synthetic view references look them up.
        LayoutInflater.from(context).inflate(R.layout.components_listitemcalendar, this, true)
    }

    fun setTitleOne(titleOne: String) {
        doubleLabel1.setTitle(titleOne)
    }

    fun setStyleTitleOne(styleId: Int) =
        doubleLabel1.setStyleTitle(styleId)

    fun setSubTitleOne(subTitleOne: String) =
        doubleLabel1.setSubTitle(subTitleOne)

    fun setStyleSubtitleOne(styleId: Int) {
        doubleLabel1.setStylesSubTitle(styleId)
    }

    // Shows the icon and then tints it; a colorId of -1 leaves the current tint as it is, see
    // setTintImage.
    fun setIconEnd(@DrawableRes drawableId: Int, @ColorRes colorId: Int) {
        iconEnd.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
        iconEnd.setVisible(Visibility.VISIBLE)
        setTintImage(colorId)
    }

    fun setTextOne(text: String, style: Int) {
        textOne.text = text
        TextViewCompat.setTextAppearance(textOne, style)
    }

    fun setTextTwo(text: String, style: Int) {
        textTwo.text = text
        TextViewCompat.setTextAppearance(textTwo, style)
    }

    fun setListener(listener: ListItemButtonDoubleListener) {
        localListener = listener
        // Passes this view's own id, so one listener shared by several rows can tell them apart.
        listItemCalendarLayout.setSafeOnClickListener {
            localListener?.onLayoutClicked(id)
        }
    }

    private fun setTintImage(resId: Int) {
        if (resId != -1) {
            ImageViewCompat.setImageTintList(
                iconEnd,
                ColorStateList.valueOf(ContextCompat.getColor(context, resId))
            )
        }
    }

    fun setEllipsizeForSubtitle(enable: Boolean) {
        doubleLabel1.setEllipsizeForSubtitle(enable)
    }
}
