// Stand-in for the SimpleRangeView library (me.bendik.simplerangeview, served by no registry here): a track of
// count positions (android:max + 1) with two thumbs. Dragging a thumb reports it through OnTrackRangeListener;
// lifting the finger reports the range through OnChangeRangeListener. Labels come from OnRangeLabelsListener.
package me.bendik.simplerangeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SimpleRangeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    enum class State { NORMAL, SELECTED }

    interface OnTrackRangeListener {
        fun onStartRangeChanged(rangeView: SimpleRangeView, rangeIndex: Int)
        fun onEndRangeChanged(rangeView: SimpleRangeView, rangeIndex: Int)
    }

    interface OnChangeRangeListener {
        fun onRangeChanged(rangeView: SimpleRangeView, leftIndex: Int, rightIndex: Int)
    }

    interface OnRangeLabelsListener {
        fun getLabelTextForPosition(rangeView: SimpleRangeView, rangeIndex: Int, state: State): String?
    }

    private val count = (attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 9) ?: 9) + 1
    var start = 0
    var end = count - 1
    private var dragging: Boolean? = null // true: start thumb, false: end thumb
    private var trackListener: OnTrackRangeListener? = null
    private var changeListener: OnChangeRangeListener? = null
    private var labelsListener: OnRangeLabelsListener? = null
    private val density = resources.displayMetrics.density
    private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 4 * density }
    private val active = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0, 90, 170); strokeWidth = 4 * density }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 12 * density; textAlign = Paint.Align.CENTER }

    fun setOnTrackRangeListener(listener: OnTrackRangeListener?) { trackListener = listener }
    fun setOnChangeRangeListener(listener: OnChangeRangeListener?) { changeListener = listener }
    fun setOnRangeLabelsListener(listener: OnRangeLabelsListener?) { labelsListener = listener; invalidate() }

    private fun xOf(index: Int): Float {
        val pad = 16 * density
        return pad + (width - 2 * pad) * index / (count - 1).coerceAtLeast(1)
    }

    private fun indexAt(x: Float): Int = (0 until count).minByOrNull { Math.abs(xOf(it) - x) } ?: 0

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val index = indexAt(event.x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> dragging = Math.abs(index - start) <= Math.abs(index - end) && index <= end
            MotionEvent.ACTION_MOVE -> moveTo(index)
            MotionEvent.ACTION_UP -> {
                moveTo(index)
                dragging = null
                changeListener?.onRangeChanged(this, start, end)
            }
            MotionEvent.ACTION_CANCEL -> dragging = null
        }
        return true
    }

    private fun moveTo(index: Int) {
        when (dragging) {
            true -> if (index != start && index <= end) { start = index; trackListener?.onStartRangeChanged(this, index) }
            false -> if (index != end && index >= start) { end = index; trackListener?.onEndRangeChanged(this, index) }
            null -> return
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        canvas.drawLine(xOf(0), y, xOf(count - 1), y, line)
        canvas.drawLine(xOf(start), y, xOf(end), y, active)
        for (i in 0 until count) {
            val selected = i == start || i == end
            canvas.drawCircle(xOf(i), y, (if (selected) 8 else 3) * density, if (i in start..end) active else line)
            labelsListener?.getLabelTextForPosition(this, i, if (selected) State.SELECTED else State.NORMAL)
                ?.let { canvas.drawText(it, xOf(i), y + 24 * density, text) }
        }
    }
}
