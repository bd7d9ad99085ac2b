package com.quaderio.android.designsystem.utils

import android.os.SystemClock
import android.view.View

/**
 * A click listener that drops clicks coming less than [defaultInterval] ms after the last one
 * it passed on, so a double tap does not start an action twice.
 */
class SafeClickListener(
    private val defaultInterval: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastTimeClicked != 0L && now - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = now
        onSafeClick(v)
    }
}
