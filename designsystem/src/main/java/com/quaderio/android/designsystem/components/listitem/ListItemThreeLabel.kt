/*
 * A list row that inflates its own layout and fills several areas: a start column with a title, a
 * body, and either micro text or a chip; an end DoubleLabel with a title and subtitle; start and
 * end icons; and a separator. Each setter looks up its target child by id on every call, so no
 * view references are cached and setters can run in any order after construction. The constructor
 * sends each XML attribute that is present to the same public setter that code calls. Micro text
 * and the chip share one slot, and whichever of setMicro or setChip runs last decides which is
 * shown.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.Chip
import com.quaderio.android.designsystem.molecules.content.DoubleLabel
import com.quaderio.android.designsystem.utils.MoleculeUtil
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setColorFilterImage
import com.quaderio.android.designsystem.utils.setTintImage
import com.quaderio.android.designsystem.utils.setVisible

class ListItemThreeLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        // Inflation must come first, with attachToRoot true, because every setter called from the
        // attribute block below looks up children inflated here.
        LayoutInflater.from(context).inflate(R.layout.components_listitem_three_label, this, true)
        (context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyle, 0)).run {
            // Each attribute is applied only when present, so an unset attribute leaves the
            // layout's own default text and visibility in place.
            if (this.hasValue(R.styleable.DesignSystem_hasSeparator)) showSeparator(this.getBoolean(
                R.styleable.DesignSystem_hasSeparator, false))

            // A present but null string falls back to "", and setTitle still makes the label
            // visible.
            if (this.hasValue(R.styleable.DesignSystem_title)) setTitle(this.getString(R.styleable.DesignSystem_title) ?: "")
            if (this.hasValue(R.styleable.DesignSystem_bodyText)) setBody(this.getString(R.styleable.DesignSystem_bodyText)?: "")
            if (this.hasValue(R.styleable.DesignSystem_microText)) setMicro(this.getString(R.styleable.DesignSystem_microText)?: "")
            if (this.hasValue(R.styleable.DesignSystem_titleTwo)) setTitleEnd(this.getString(R.styleable.DesignSystem_titleTwo)?: "")
            if (this.hasValue(R.styleable.DesignSystem_subTitleEnd)) setSubTitleEnd(this.getString(R.styleable.DesignSystem_subTitleEnd)?: "")
            // The icon colour is read separately; if only iconId is set, -1 is passed on as the
            // colour.
            if (this.hasValue(R.styleable.DesignSystem_iconId)) setImageStart(this.getResourceId(R.styleable.DesignSystem_iconId, -1), this.getResourceId(R.styleable.DesignSystem_iconColorId, -1))
            if (this.hasValue(R.styleable.DesignSystem_iconTwoId)) setImageEnd(getResourceId(R.styleable.DesignSystem_iconTwoId, -1), this.getResourceId(R.styleable.DesignSystem_iconTwoColorId, -1))
            // Each style attribute calls setStylesStart with a single named argument, leaving the
            // other two null so those labels keep their current appearance.
            if (this.hasValue(R.styleable.DesignSystem_style)) setStylesStart(titleStyle = this.getResourceId(R.styleable.DesignSystem_style, -1))
            if (this.hasValue(R.styleable.DesignSystem_styleTwo)) setStylesStart(bodyStyle = this.getResourceId(R.styleable.DesignSystem_styleTwo, -1))
            if (this.hasValue(R.styleable.DesignSystem_styleThree)) setStylesStart(microStyle = this.getResourceId(R.styleable.DesignSystem_styleThree, -1))
            if (this.hasValue(R.styleable.DesignSystem_styleEnd)) setStylesEnd(titleStyle = this.getResourceId(R.styleable.DesignSystem_styleEnd, -1))
            if (this.hasValue(R.styleable.DesignSystem_styleTwoEnd)) setStylesEnd(subtitleStyle = this.getResourceId(R.styleable.DesignSystem_styleTwoEnd, -1))

            // The TypedArray is returned to the system here, so it must not be read after this
            // call.
            recycle()
        }
    }

    fun showSeparator(show: Boolean) {
        val separator = findViewById<AppCompatImageView>(R.id.listItemThree_separator)
        // GONE rather than INVISIBLE, so a hidden separator takes up no space.
        separator.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Setting any text, even an empty string, also reveals the title.
     */
    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartTitle).text = title
        findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartTitle).setVisible(Visibility.VISIBLE)
    }

    fun setBody(body: String) {
        findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartBody).text = body
        findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartBody).setVisible(Visibility.VISIBLE)
    }

    /**
     * Micro text and the chip are exclusive: showing the micro text hides the chip, and setChip
     * does the reverse.
     */
    fun setMicro(micro: String) {
        findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartMicro).text = micro
        findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartMicro).setVisible(Visibility.VISIBLE)
        hideChip()
    }

    private fun hideChip() {
        findViewById<Chip>(R.id.listItemThree_LabelStartChip).setVisible(Visibility.GONE)
    }

    private fun hideMicro() {
        findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartMicro).setVisible(Visibility.GONE)
    }

    /**
     * Shows the chip with the given label and colour type, and hides the micro text so only one of
     * the two occupies the slot.
     */
    fun setChip(text: String, imageId: Int, typeColor: MoleculeUtil.ColorType) {
        findViewById<Chip>(R.id.listItemThree_LabelStartChip).setLabel(text)
        findViewById<Chip>(R.id.listItemThree_LabelStartChip).setType(typeColor)
        findViewById<Chip>(R.id.listItemThree_LabelStartChip).setVisible(com.quaderio.android.designsystem.utils.Visibility.VISIBLE)
        hideMicro()
    }

    /**
     * Both end setters reveal the whole DoubleLabel, so setting only a subtitle still shows the
     * end block.
     */
    fun setTitleEnd(title: String) {
        findViewById<DoubleLabel>(R.id.listItemThree_DoubleLabelEnd).setVisible(Visibility.VISIBLE)
        findViewById<DoubleLabel>(R.id.listItemThree_DoubleLabelEnd).setTitle(title)
    }

    fun setSubTitleEnd(subtitle: String) {
        findViewById<DoubleLabel>(R.id.listItemThree_DoubleLabelEnd).setVisible(Visibility.VISIBLE)
        findViewById<DoubleLabel>(R.id.listItemThree_DoubleLabelEnd).setSubTitle(subtitle)
    }

    /**
     * Loads the drawable by resource id and makes the icon visible. isColorFilter chooses between
     * setColorFilterImage and setTintImage for applying the colour.
     */
    fun setImageStart(imageId: Int, color: Int = -1, isColorFilter: Boolean = false) {
        val imageStart = findViewById<AppCompatImageView>(R.id.listItemThree_iconStart)
        imageStart.setImageDrawable(ContextCompat.getDrawable(imageStart.context, imageId))
        imageStart.visibility = VISIBLE
        if (isColorFilter) imageStart.setColorFilterImage(color)
        else imageStart.setTintImage(color)
    }

    /**
     * Mirrors setImageStart for the end icon, with the same choice between colour filter and tint.
     */
    fun setImageEnd(imageId: Int, color: Int = -1, isColorFilter: Boolean = false) {
        val iconEnd = findViewById<AppCompatImageView>(R.id.listItemThree_iconEnd)
        iconEnd.setImageDrawable(ContextCompat.getDrawable(iconEnd.context, imageId))
        iconEnd.visibility = VISIBLE
        if (isColorFilter) iconEnd.setColorFilterImage(color)
        else iconEnd.setTintImage(color)
    }

    /**
     * Null arguments are skipped, so a caller can restyle one label alone; for example,
     * setStylesStart(bodyStyle = s) changes only the body.
     */
    fun setStylesStart(titleStyle: Int? = null, bodyStyle: Int? = null, microStyle: Int? = null) {

        titleStyle?.let {TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartTitle), it)}
        bodyStyle?.let {TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartBody), it)}
        microStyle?.let {TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartMicro), it)}
    }

    /**
     * Null arguments are skipped here as well; each non-null style is forwarded to the matching
     * part of the end DoubleLabel.
     */
    fun setStylesEnd(titleStyle: Int? = null, subtitleStyle: Int? = null) {
        titleStyle?.let {findViewById<DoubleLabel>(R.id.listItemThree_DoubleLabelEnd).setStyleTitle(it)}
        subtitleStyle?.let {findViewById<DoubleLabel>(R.id.listItemThree_DoubleLabelEnd).setStylesSubTitle(it)}
    }

    /**
     * Replaces any earlier listeners. Setting a listener makes the micro text clickable, so taps
     * on it reach onMicroTextClick and are not passed on to the row's onLayoutClicked.
     */
    fun setClickListener(listener: ListItemThreeListener) {
        findViewById<AppCompatTextView>(R.id.listItemThree_LabelStartMicro).setOnClickListener {
            listener.onMicroTextClick()
        }
        findViewById<ConstraintLayout>(R.id.listItemThreeLabel).setOnClickListener {
            listener.onLayoutClicked()
        }
    }
}
