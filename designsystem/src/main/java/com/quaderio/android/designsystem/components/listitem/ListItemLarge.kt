/*
 * A compound list row that inflates a fixed layout, then shows and fills a start section and an
 * end section from XML attributes or from calls in code. The start section is one of two child
 * views, and the end section is a double label, a plain text label, an icon, or a label or double
 * label paired with the icon. Child visibility is the shared state: setViewStart and setViewEnd
 * only turn children on, and every text, image and style setter writes only to whichever child is
 * already visible. So a style must be chosen before content is set, or the content is silently
 * dropped.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.DoubleLabel
import com.quaderio.android.designsystem.molecules.content.IconDoubleLabel
import com.quaderio.android.designsystem.molecules.content.IconLabel
import com.quaderio.android.designsystem.utils.exhaustive
import androidx.core.view.isVisible

class ListItemLarge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching to this layout with attachToRoot true makes the inflated children direct
        // descendants, so each later findViewById lookup resolves against them.
        LayoutInflater.from(context)
            .inflate(R.layout.components_list_item_large, this, true)

        // Two attribute sets are read: the shared DesignSystem set holds content such as titles
        // and icons, and the ListItemLarge set holds the section styles and text appearances.
        val attributes: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.DesignSystem,
            defStyleAttr,
            0
        )
        val styledAttributes: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ListItemLarge,
            defStyleAttr,
            0
        )

        // Styles are applied before any content because the content setters below look at
        // visibility to decide where text and icons go.
        if (styledAttributes.hasValue(R.styleable.ListItemLarge_listItemLargeStart)) {
            // The default is only a fallback for getInt; DOUBLELABEL.ordinal is 1, and
            // getStyleStart maps 1 back to DOUBLELABEL, so ordinals and XML values agree.
            setViewStart(
                getStyleStart(
                    styledAttributes.getInt(
                        R.styleable.ListItemLarge_listItemLargeStart,
                        StyleStart.DOUBLELABEL.ordinal
                    )
                )
            )
        }
        if (styledAttributes.hasValue(R.styleable.ListItemLarge_listItemLargeEnd)) {
            // Same pattern as the start style: StyleEnd.DOUBLELABEL.ordinal is 1, which
            // getStyleEnd maps to DOUBLELABEL.
            setViewEnd(
                getStyleEnd(
                    styledAttributes.getInt(
                        R.styleable.ListItemLarge_listItemLargeEnd,
                        StyleEnd.DOUBLELABEL.ordinal
                    )
                )
            )
        }
        if (attributes.hasValue(R.styleable.DesignSystem_hasSeparator)) {
            showSeparator(attributes.getBoolean(R.styleable.DesignSystem_hasSeparator, false))
        }
        if (attributes.hasValue(R.styleable.DesignSystem_title)) {
            // A null string from the attribute becomes an empty title rather than skipping the
            // call.
            setTitleStart(attributes.getString(R.styleable.DesignSystem_title) ?: "")
        }
        if (attributes.hasValue(R.styleable.DesignSystem_subTitle)) {
            setSubTitleStart(attributes.getString(R.styleable.DesignSystem_subTitle) ?: "")
        }
        if (attributes.hasValue(R.styleable.DesignSystem_titleTwo)) {
            setTitleEnd(attributes.getString(R.styleable.DesignSystem_titleTwo) ?: "")
        }
        if (attributes.hasValue(R.styleable.DesignSystem_subTitleEnd)) {
            setSubTitleEnd(attributes.getString(R.styleable.DesignSystem_subTitleEnd) ?: "")
        }
        if (attributes.hasValue(R.styleable.DesignSystem_iconId)) {
            // The color attribute is read even when absent; -1 then means no tint or filter is
            // applied.
            setImageStart(
                attributes.getResourceId(R.styleable.DesignSystem_iconId, -1),
                attributes.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
            )
        }
        if (attributes.hasValue(R.styleable.DesignSystem_iconTwoId)) {
            // setImageEnd makes the end icon visible by itself, so an end icon attribute shows the
            // icon even when the end style has none.
            setImageEnd(
                attributes.getResourceId(R.styleable.DesignSystem_iconTwoId, -1),
                attributes.getResourceId(R.styleable.DesignSystem_iconTwoColorId, -1)
            )
        }
        // Text appearances come after text content; each private style setter ignores -1, the
        // value returned when the resource is missing.
        if (styledAttributes.hasValue(R.styleable.ListItemLarge_listItemLargeStyleTitleStart)) {
            setStyleTitleStart(
                styledAttributes.getResourceId(
                    R.styleable.ListItemLarge_listItemLargeStyleTitleStart,
                    -1
                )
            )
        }
        if (styledAttributes.hasValue(R.styleable.ListItemLarge_listItemLargeStyleSubTitleStart)) {
            setStyleSubTitleStart(
                styledAttributes.getResourceId(
                    R.styleable.ListItemLarge_listItemLargeStyleSubTitleStart,
                    -1
                )
            )
        }
        if (styledAttributes.hasValue(R.styleable.ListItemLarge_listItemLargeStyleTitleEnd)) {
            setStyleTitleEnd(
                styledAttributes.getResourceId(
                    R.styleable.ListItemLarge_listItemLargeStyleTitleEnd,
                    -1
                )
            )
        }
        if (styledAttributes.hasValue(R.styleable.ListItemLarge_listItemLargeStyleSubTitleEnd)) {
            setStyleSubTitleEnd(
                styledAttributes.getResourceId(
                    R.styleable.ListItemLarge_listItemLargeStyleSubTitleEnd,
                    -1
                )
            )
        }

        // Both arrays are recycled only after the last read, since a TypedArray must not be read
        // after recycle.
        attributes.recycle()
        styledAttributes.recycle()
    }

    /**
     * GONE rather than INVISIBLE, so a hidden separator takes no space in the row.
     */
    private fun showSeparator(show: Boolean) {
        if (show) {
            findViewById<AppCompatImageView>(R.id.listItemLarge_separator).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.listItemLarge_separator).visibility = View.GONE
        }
    }

    /**
     * The double-label child wins when both are visible; if neither start child is visible the
     * call does nothing. A style of -1 keeps the current appearance.
     */
    fun setTitleStart(title: String, style: Int = -1) {
        if (findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).isVisible) {
            findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).setTitle(title)
            if (style != -1) {
                findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).setStyleTitle(style)
            }
        } else if (findViewById<IconLabel>(R.id.listItemLarge_IconLabelStart).isVisible) {
            findViewById<IconLabel>(R.id.listItemLarge_IconLabelStart).setLabel(title)
            if (style != -1) {
                findViewById<IconLabel>(R.id.listItemLarge_IconLabelStart).setStyle(style)
            }
        }
    }

    /**
     * Unlike the other setters, this applies to the icon-label child whether or not it is visible.
     */
    fun setLinesIconLabelStart(lines: Int) {
        findViewById<IconLabel>(R.id.listItemLarge_IconLabelStart).setMaxLines(lines)
    }

    /**
     * Only the double-label child has a subtitle, so in ICONLABEL or LABEL start styles the
     * subtitle is dropped.
     */
    fun setSubTitleStart(subtitle: String, style: Int = -1) {
        if (findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).isVisible) {
            findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).setSubTitle(subtitle)
            if (style != -1) {
                findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).setStylesSubTitle(
                    style
                )
            }
        }
    }

    /**
     * The end double label takes priority; otherwise the plain text view gets the title, styled
     * through TextViewCompat.setTextAppearance.
     */
    fun setTitleEnd(title: String, style: Int = -1) {
        if (findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).isVisible) {
            findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).setTitle(title)
            if (style != -1) {
                findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).setStyleTitle(style)
            }
        } else if (findViewById<AppCompatTextView>(R.id.listItemLarge_LabelEnd).isVisible) {
            findViewById<AppCompatTextView>(R.id.listItemLarge_LabelEnd).text = title
            if (style != -1) {
                TextViewCompat.setTextAppearance(
                    findViewById<AppCompatTextView>(R.id.listItemLarge_LabelEnd),
                    style
                )
            }
        }
    }

    /**
     * The plain end label has no subtitle, so this only acts when the end double label is visible.
     */
    fun setSubTitleEnd(subtitle: String, style: Int = -1) {
        if (findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).isVisible) {
            findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).setSubTitle(subtitle)
            if (style != -1) {
                findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).setStylesSubTitle(style)
            }
        }
    }

    /**
     * Routes to the same start child that setTitleStart would pick; with no visible start child
     * the image is ignored.
     */
    fun setImageStart(icon: Int, colorRes: Int = -1, colorFilter: Boolean = false) {
        if (findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).isVisible) {
            findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).setImage(icon, colorRes, colorFilter)
        } else if (findViewById<IconLabel>(R.id.listItemLarge_IconLabelStart).isVisible) {
            findViewById<IconLabel>(R.id.listItemLarge_IconLabelStart).setImage(icon, colorRes, colorFilter)
        }
    }

    /**
     * The icon view is set visible on every call, whatever end style is active.
     */
    fun setImageEnd(icon: Int, colorRes: Int = -1, colorFilter: Boolean = false) {
        findViewById<AppCompatImageView>(R.id.listItemLarge_iconEnd).setImageDrawable(
            ContextCompat.getDrawable(context, icon)
        )
        findViewById<AppCompatImageView>(R.id.listItemLarge_iconEnd).visibility = View.VISIBLE
        // colorFilter true uses setColorFilter, otherwise an image tint list; both helpers return
        // early on -1, leaving the drawable's own colors.
        if (colorFilter) {
            setColorFilterImage(findViewById<AppCompatImageView>(R.id.listItemLarge_iconEnd), colorRes)
        } else {
            setTintImage(colorRes)
        }
    }

    /**
     * ColorStateList.valueOf gives one color for every state, so pressed or disabled states are
     * tinted the same.
     */
    private fun setTintImage(color: Int) {
        if (color != -1) {
            ImageViewCompat.setImageTintList(
                findViewById<AppCompatImageView>(R.id.listItemLarge_iconEnd),
                ColorStateList.valueOf(ContextCompat.getColor(context, color))
            )
        }
    }

    /**
     * Takes the view as a parameter, while setTintImage looks up the end icon itself.
     */
    private fun setColorFilterImage(view: AppCompatImageView, color: Int) {
        if (color != -1) {
            view.setColorFilter(ContextCompat.getColor(context, color))
        }
    }

    /**
     * Mirrors the style part of setTitleStart for use from XML, with the same priority of double
     * label over icon label.
     */
    private fun setStyleTitleStart(style: Int) {
        if (style != -1) {
            if (findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).isVisible) {
                findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).setStyleTitle(style)
            } else if (findViewById<IconLabel>(R.id.listItemLarge_IconLabelStart).isVisible) {
                findViewById<IconLabel>(R.id.listItemLarge_IconLabelStart).setStyle(style)
            }
        }
    }

    private fun setStyleSubTitleStart(style: Int) {
        if (style != -1) {
            if (findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).isVisible) {
                findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).setStylesSubTitle(
                    style
                )
            }
        }
    }

    /**
     * Same priority as setTitleEnd: double label first, then the plain text label.
     */
    private fun setStyleTitleEnd(style: Int) {
        if (style != -1) {
            if (findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).isVisible) {
                findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).setStyleTitle(style)
            } else if (findViewById<AppCompatTextView>(R.id.listItemLarge_LabelEnd).isVisible) {
                TextViewCompat.setTextAppearance(
                    findViewById<AppCompatTextView>(R.id.listItemLarge_LabelEnd),
                    style
                )
            }
        }
    }

    private fun setStyleSubTitleEnd(style: Int) {
        if (style != -1) {
            if (findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).isVisible) {
                findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).setStylesSubTitle(style)
            }
        }
    }

    /**
     * ICONDOUBLELABEL and DOUBLELABEL show the same child, as do ICONLABEL and LABEL; nothing is
     * ever hidden here, so a second call with another style leaves the first child visible too.
     */
    fun setViewStart(styleStart: StyleStart) {
        when (styleStart) {
            StyleStart.DOUBLELABEL,
            StyleStart.ICONDOUBLELABEL -> {
                findViewById<IconDoubleLabel>(R.id.listItemLarge_DoubleLabelStart).visibility = VISIBLE
            }
            StyleStart.LABEL,
            StyleStart.ICONLABEL -> {
                findViewById<IconLabel>(R.id.listItemLarge_IconLabelStart).visibility = VISIBLE
            }
        }.exhaustive
    }

    /**
     * Each icon-bearing style shows the end icon alongside its label; ICON shows the icon alone,
     * leaving setTitleEnd and setSubTitleEnd with nowhere to write.
     */
    fun setViewEnd(styleEnd: StyleEnd) {
        when (styleEnd) {
            StyleEnd.DOUBLELABEL -> {
                findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).visibility = VISIBLE
            }
            StyleEnd.DOUBLELABELICON -> {
                findViewById<DoubleLabel>(R.id.listItemLarge_DoubleLabelEnd).visibility = VISIBLE
                findViewById<AppCompatImageView>(R.id.listItemLarge_iconEnd).visibility = VISIBLE
            }
            StyleEnd.LABEL -> {
                findViewById<AppCompatTextView>(R.id.listItemLarge_LabelEnd).visibility = VISIBLE
            }
            StyleEnd.LABELICON -> {
                findViewById<AppCompatTextView>(R.id.listItemLarge_LabelEnd).visibility = VISIBLE
                findViewById<AppCompatImageView>(R.id.listItemLarge_iconEnd).visibility = VISIBLE
            }
            StyleEnd.ICON -> {
                findViewById<AppCompatImageView>(R.id.listItemLarge_iconEnd).visibility = VISIBLE
            }
        }.exhaustive
    }

    // Maps the XML enum attribute value to a start style; unknown values fall back to DOUBLELABEL.
    private fun getStyleStart(id: Int): StyleStart {
        return when (id) {
            // XML value 0 becomes ICONDOUBLELABEL, which setViewStart treats exactly like
            // DOUBLELABEL.
            0 -> StyleStart.ICONDOUBLELABEL
            1 -> StyleStart.DOUBLELABEL
            2 -> StyleStart.ICONLABEL
            3 -> StyleStart.LABEL
            else -> StyleStart.DOUBLELABEL
        }
    }

    // Maps the XML enum attribute value to an end style; unknown values fall back to DOUBLELABEL.
    private fun getStyleEnd(id: Int): StyleEnd {
        return when (id) {
            // XML value 0 becomes DOUBLELABELICON, so setViewEnd shows both the double label and
            // the icon.
            0 -> StyleEnd.DOUBLELABELICON
            1 -> StyleEnd.DOUBLELABEL
            2 -> StyleEnd.LABELICON
            3 -> StyleEnd.LABEL
            4 -> StyleEnd.ICON
            else -> StyleEnd.DOUBLELABEL
        }
    }

    /**
     * Declaration order matches the numbers in getStyleStart, which the ordinal defaults in init
     * rely on; reordering would change which style the defaults pick.
     */
    enum class StyleStart {
        ICONDOUBLELABEL, DOUBLELABEL, ICONLABEL, LABEL
    }

    /**
     * Declaration order matches the numbers in getStyleEnd for the same reason.
     */
    enum class StyleEnd {
        DOUBLELABELICON, DOUBLELABEL, LABELICON, LABEL, ICON
    }

    /**
     * The listener is attached only if the icon is visible at call time, so call this after
     * setViewEnd or setImageEnd; otherwise the action is never registered.
     */
    fun setOnClickIconEndAction(action: (View) -> Unit) {
        if (findViewById<AppCompatImageView>(R.id.listItemLarge_iconEnd).visibility == VISIBLE) {
            findViewById<AppCompatImageView>(R.id.listItemLarge_iconEnd)
                .setOnClickListener { action(it) }
        }
    }
}
