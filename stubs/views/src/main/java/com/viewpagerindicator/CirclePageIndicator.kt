// Stand-in for ViewPagerIndicator's CirclePageIndicator (an apklib built on the old support ViewPager, served for
// no androidx ViewPager): a row of dots, one a page of the ViewPager set with setViewPager, the current one filled.
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The filled dot jumps on page selection instead of following the scroll as the library's does by
 * default; colors and radius are fixed, and a pager without adapter is accepted where the library
 * throws.
 */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle), ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private var current = 0
    private val radius = 4 * resources.displayMetrics.density
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; style = Paint.Style.STROKE }

    fun setViewPager(view: ViewPager?) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = view
        view?.addOnPageChangeListener(this)
        current = view?.currentItem ?: 0
        invalidate()
    }

    private val pageCount: Int get() = viewPager?.adapter?.count ?: 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) return
        val step = radius * 3
        val start = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            canvas.drawCircle(start + i * step, height / 2f, radius, if (i == current) fill else stroke)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (paddingLeft + paddingRight + pageCount * radius * 3).toInt()
        val h = (paddingTop + paddingBottom + radius * 2 + 2).toInt()
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
