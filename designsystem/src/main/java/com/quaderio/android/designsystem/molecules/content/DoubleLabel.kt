/*
 * Two stacked text views, a title and a subtitle, inflated from a layout and configured from the
 * shared DesignSystem XML attributes. The init block applies text first, then ellipsizing, line
 * limit and alignment, and last the text appearances, each only when its attribute is present. The
 * public setters let code apply the same settings later. Every setter except setSubTitle changes
 * formatting only; setSubTitle also shows the subtitle.
 */
package com.quaderio.android.designsystem.molecules.content

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setAlignement
import com.quaderio.android.designsystem.utils.setVisible

@Suppress("UNUSED")
class DoubleLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Custom getter, so each access runs findViewById again instead of caching a reference; it
     * only resolves after the layout below has been inflated.
     */
    private val textTitle: AppCompatTextView
        get() = findViewById(R.id.textTitle)

    private val textSubtitle: AppCompatTextView
        get() = findViewById(R.id.textSubtitle)

    init {
        // Attaches the inflated layout to this view; it must run before the attribute block,
        // because the setters there reach the children through the lookup getters.
        LayoutInflater.from(context).inflate(R.layout.molecules_content_doublelabel, this, true)

        // Each attribute is applied only when hasValue reports it, so the fallback defaults passed
        // to the getters never reach the views and unset attributes keep the layout's own values.
        context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0).apply {
            // The XML subtitle is assigned directly rather than through setSubTitle, so its
            // visibility stays as the layout declares it.
            if (hasValue(R.styleable.DesignSystem_title)) textTitle.text = getString(R.styleable.DesignSystem_title)
            if (hasValue(R.styleable.DesignSystem_subTitle)) textSubtitle.text = getString(R.styleable.DesignSystem_subTitle)
            if (hasValue(R.styleable.DesignSystem_ellipsize)) setEllipsize(getBoolean(R.styleable.DesignSystem_ellipsize, false))
            if (hasValue(R.styleable.DesignSystem_maxLines)) setMaxLines(getInteger(R.styleable.DesignSystem_maxLines, 4))
            if (hasValue(R.styleable.DesignSystem_align)) setAlignement(getInt(R.styleable.DesignSystem_align, -1))
            if (hasValue(R.styleable.DesignSystem_style)) {
                setStyleTitle(getResourceId(R.styleable.DesignSystem_style, -1))
            }
            if (hasValue(R.styleable.DesignSystem_styleTwo)) {
                setStylesSubTitle(getResourceId(R.styleable.DesignSystem_styleTwo, -1))
            }
            // The TypedArray has to be recycled after the last read and must not be used
            // afterwards.
            recycle()
        }

    }

    fun setTitle(text: String) {
        textTitle.text = text
    }

    fun setSubTitle(text: String) {
        textSubtitle.text = text
        // Setting subtitle text also makes it visible, so a subtitle hidden earlier reappears.
        setVisibilitySubTitle(Visibility.VISIBLE)
    }

    fun setStyleTitle(res: Int) {
        TextViewCompat.setTextAppearance(textTitle, res)
    }

    fun setStylesSubTitle(res: Int) {
        TextViewCompat.setTextAppearance(textSubtitle, res)
    }


    fun setVisibilitySubTitle(type: Visibility) {
        textSubtitle.setVisible(type)
    }


    /**
     * Ellipsizing affects both lines together: true truncates with an ellipsis at the end, false
     * clears truncation.
     */
    fun setEllipsize(ellipsize: Boolean) {
        if (ellipsize) {
            textTitle.ellipsize = TextUtils.TruncateAt.END
            textSubtitle.ellipsize = TextUtils.TruncateAt.END

        } else {
            textTitle.ellipsize = null
            textSubtitle.ellipsize = null
        }
    }

    fun setEllipsizeForSubtitle(ellipsize: Boolean) {
        if (ellipsize) {
            textSubtitle.ellipsize = TextUtils.TruncateAt.END

        } else {
            textSubtitle.ellipsize = null
        }
    }


    /**
     * One limit is shared by title and subtitle.
     */
    fun setMaxLines(maxLines: Int) {
        textTitle.maxLines = maxLines
        textSubtitle.maxLines = maxLines
    }

    fun setAlignement(alignement: Int) {
        textTitle.setAlignement(alignement)
        textSubtitle.setAlignement(alignement)
    }

}
