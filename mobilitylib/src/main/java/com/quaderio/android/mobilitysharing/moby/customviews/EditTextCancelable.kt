/*
 * A TextInputEditText that shows a clear icon at its right edge while it is focused and not empty,
 * and empties the field when that icon is tapped. It registers itself, through super, as its own
 * touch, focus and text listener. Its overrides of setOnTouchListener and setOnFocusChangeListener
 * only store outside listeners, which are called after its own handling. The icon comes from the
 * cancelImage styleable attribute, optionally tinted by colorImage.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import androidx.core.graphics.drawable.DrawableCompat

import com.quaderio.android.mobilitysharing.R
import com.google.android.material.textfield.TextInputEditText

class EditTextCancelable(context: Context, attrs: AttributeSet) : TextInputEditText(context, attrs), View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * 30dp converted to pixels and recomputed on each read; at density 2.0 it gives 60.
     */
    private val cancelHeight: Int
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics).toInt()

    private lateinit var mClearTextIcon: Drawable
    /**
     * -1 is also the default passed to getColor, and it means no tint.
     */
    private var colorImg = -1
    private var cancelImg: Drawable? = null
    private var mOnFocusChangeListener: OnFocusChangeListener? = null
    private var mOnTouchListener: OnTouchListener? = null

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.EditTextCancelable, 0, 0)
        try {
            cancelImg = array.getDrawable(R.styleable.EditTextCancelable_cancelImage)
            colorImg = array.getColor(R.styleable.EditTextCancelable_colorImage, -1)
        } finally {
            array.recycle()
        }
        // cancelImage must be set in XML; a missing drawable throws here while the view is being
        // built.
        val wrappedDrawable = DrawableCompat.wrap(cancelImg!!)
        val tintColor = colorImg
        if (tintColor != -1) { DrawableCompat.setTint(wrappedDrawable, tintColor) }
        mClearTextIcon = wrappedDrawable!!
        // setCompoundDrawables uses these bounds as given, so the icon is drawn as a square
        // cancelHeight pixels wide.
        mClearTextIcon.setBounds(0, 0, cancelHeight, cancelHeight)
        setClearIconVisible(false)
        // Calls super, because the overrides below only store the listener and would not register
        // this view.
        super.setOnTouchListener(this)
        super.setOnFocusChangeListener(this)
        addTextChangedListener(this)
    }

    private fun setClearIconVisible(visible: Boolean) {
        mClearTextIcon.setVisible(visible, false)
        val compoundDrawables = compoundDrawables
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], if (visible) mClearTextIcon else null, compoundDrawables[3])
    }

    private fun deleteText() {
        error = null
        setText("")
    }

    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        // Passing null keeps the listener stored earlier.
        if (onFocusChangeListener != null) { mOnFocusChangeListener = onFocusChangeListener }
    }

    override fun setOnTouchListener(onTouchListener: OnTouchListener?) {
        if (onTouchListener != null) { mOnTouchListener = onTouchListener }
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * A touch counts as hitting the icon when x is past width minus paddingRight minus the icon
     * width; with width 400, padding 16 and icon 60, that means x above 324. Down and move events
     * there are consumed too, so the gesture does not reach the text, and the field is cleared
     * only on release.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (motionEvent != null) {
            val x = motionEvent.x.toInt()
            if (mClearTextIcon.isVisible && x > width - paddingRight - mClearTextIcon.intrinsicWidth) {
                if (motionEvent.action == MotionEvent.ACTION_UP) { deleteText() }
                return true
            }
        }
        return mOnTouchListener?.onTouch(view, motionEvent) ?: false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Updates the icon only while the field has focus, so text set from code without focus
        // does not show it.
        if (isFocused && s != null) { setClearIconVisible(s.isNotEmpty()) }
    }

    override fun afterTextChanged(editable: Editable?) {}
    override fun onFocusChange(view: View?, isFocusGained: Boolean) {
        // Focus loss always hides the icon; the outside listener runs afterwards in both cases.
        if (isFocusGained) { setClearIconVisible(text?.isNotEmpty() == true) } else { setClearIconVisible(false) }
        mOnFocusChangeListener?.onFocusChange(view, isFocusGained)
    }
}
