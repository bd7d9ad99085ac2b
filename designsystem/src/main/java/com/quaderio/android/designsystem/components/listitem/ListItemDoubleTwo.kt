/*
 * Shows a list row built from code alone: it inflates a layout with an icon, a start DoubleLabel
 * and optional second and third text rows on each side, and reads no XML attributes. Each subtitle
 * setter fills its row and makes it visible. resetView hides those rows again. The icon, the start
 * DoubleLabel and the guideline keep whatever was last set, because resetView does not touch them.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.DoubleLabel
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

class ListItemDoubleTwo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.components_listitem_double_two, this, true)
    }

    /**
     * The drawable is set before the tint so the tint applies to the new image; the icon is made
     * visible here and nothing in this class hides it again.
     */
    fun setIcon(@DrawableRes iconId: Int, @ColorRes colorId: Int) {
        findViewById<AppCompatImageView>(R.id.icon).setImageDrawable(ContextCompat.getDrawable(context, iconId))
        findViewById<AppCompatImageView>(R.id.icon).setVisible(Visibility.VISIBLE)
        setTintImage(colorId)
    }

    /**
     * Setting the guideline to 1f (100%) moves it to the far edge of the parent, so views
     * constrained to it in the layout shift with it; resetView does not move it back.
     */
    fun setTwoLabelsStart(title: String, subTitle: String) {
        findViewById<DoubleLabel>(R.id.doubleLabelStart).setTitle(title)
        findViewById<DoubleLabel>(R.id.doubleLabelStart).setSubTitle(subTitle)
        findViewById<Guideline>(R.id.guideline).setGuidelinePercent(1f)
    }

    /**
     * The row stays visible until resetView hides it; calling this again only replaces the text.
     */
    fun setSubtitleTwoStart(text: String) {
        findViewById<AppCompatTextView>(R.id.labelTwoStart).setText(text)
        findViewById<AppCompatTextView>(R.id.labelTwoStart).setVisible(Visibility.VISIBLE)
    }

    fun setSubtitleThreeStart(text: String) {
        findViewById<AppCompatTextView>(R.id.labelThreeStart).setText(text)
        findViewById<AppCompatTextView>(R.id.labelThreeStart).setVisible(Visibility.VISIBLE)
    }

    /**
     * The end rows are hidden by resetView but their text is not cleared, so this setter is the
     * only way their text changes.
     */
    fun setSubtitleTwoEnd(text: String) {
        findViewById<AppCompatTextView>(R.id.labelTwoEnd).setText(text)
        findViewById<AppCompatTextView>(R.id.labelTwoEnd).setVisible(Visibility.VISIBLE)
    }

    fun setSubtitleThreeEnd(text: String) {
        findViewById<AppCompatTextView>(R.id.labelThreeEnd).setText(text)
        findViewById<AppCompatTextView>(R.id.labelThreeEnd).setVisible(Visibility.VISIBLE)
    }

    /**
     * The two start rows are cleared and hidden, while labelEndOne and the two end rows are only
     * hidden; labelEndOne has no setter in this class, so once hidden it stays hidden here.
     */
    fun resetView() {
        findViewById<AppCompatTextView>(R.id.labelTwoStart).setText("")
        findViewById<AppCompatTextView>(R.id.labelTwoStart).setVisible(Visibility.GONE)
        findViewById<AppCompatTextView>(R.id.labelThreeStart).setText("")
        findViewById<AppCompatTextView>(R.id.labelThreeStart).setVisible(com.quaderio.android.designsystem.utils.Visibility.GONE)
        findViewById<DoubleLabel>(R.id.labelEndOne).setVisible(com.quaderio.android.designsystem.utils.Visibility.GONE)
        findViewById<AppCompatTextView>(R.id.labelTwoEnd).setVisible(com.quaderio.android.designsystem.utils.Visibility.GONE)
        findViewById<AppCompatTextView>(R.id.labelThreeEnd).setVisible(com.quaderio.android.designsystem.utils.Visibility.GONE)
    }

    // A colorId of -1 leaves the icon untinted
    private fun setTintImage(@ColorRes colorId: Int) {
        if (colorId != -1) {
            ImageViewCompat.setImageTintList(findViewById<AppCompatImageView>(R.id.icon), ColorStateList.valueOf(ContextCompat.getColor(context, colorId)))
        }
    }
}
