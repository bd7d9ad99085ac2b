/*
 * A header view that shows three text rows through an embedded Selection child with id content,
 * plus two images. After inflating its layout, it reads the compact attribute; when that is true
 * it calls hideRowThree on the Selection once, at construction. The row setters pass their
 * arguments straight to the Selection. The image setters resolve a drawable resource into the
 * matching image view.
 */
package com.quaderio.android.designsystem.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.Selection

class SelectionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(
            R.layout.component_selection_header,
            this,
            true
        )

        // This reads the SelectionHeader styleable, not the DesignSystem one used by SegmentedBar.
        context.obtainStyledAttributes(attrs, R.styleable.SelectionHeader, defStyleAttr, 0).apply {
            if (hasValue(R.styleable.SelectionHeader_compact)) {
                val compact =
                    getBoolean(R.styleable.SelectionHeader_compact, false)
                // When compact is absent or false, row three is left as the layout defines it, and
                // nothing here shows it again later.
                if (compact) {
                    findViewById<Selection>(R.id.content).hideRowThree()
                }
            }

            recycle()
        }
    }

    /**
     * All arguments default to null, so callers can use named arguments to pass only some of them,
     * such as setRowOne(text = "A").
     */
    fun setRowOne(
        text: String? = null,
        first: Int? = null,
        second: Int? = null
    ) {
        findViewById<Selection>(R.id.content)
            .setRowOne(text, first, second)
    }

    fun setRowTwo(
        text: String? = null,
        first: Int? = null,
        second: Int? = null
    ) {
        findViewById<Selection>(R.id.content)
            .setRowTwo(text, first, second)
    }

    /**
     * Row three takes a third Int that the other two rows do not.
     */
    fun setRowThree(
        text: String? = null,
        first: Int? = null,
        second: Int? = null,
        third: Int? = null
    ) {
        findViewById<Selection>(R.id.content)
            .setRowThree(text, first, second, third)
    }

    fun setImageOne(resId: Int) {
        // The drawable is resolved against this view's context, so theme attributes inside it
        // follow that context. An unknown id makes ContextCompat.getDrawable throw
        // Resources.NotFoundException.
        findViewById<AppCompatImageView>(R.id.imageOne)
            .setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    fun setImageTwo(resId: Int) {
        findViewById<AppCompatImageView>(R.id.imageTwo)
            .setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

}
