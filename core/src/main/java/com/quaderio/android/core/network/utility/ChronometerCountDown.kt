package com.quaderio.android.core.network.utility

import android.os.CountDownTimer
import android.view.View

import com.quaderio.android.core.network.listener.OperationChronomether

/**
 * Counts down a reservation, ticking every second: each tick goes to chronomether, and at the end
 * the panel is hidden and the expired reservation removed.
 */
class ChronometerCountDown(
    private val panelButton: View?,
    private val opening: Class<*>?,
    private val view: String?,
    private val chronomether: OperationChronomether?,
    private val removeExpiredReservation: () -> Unit,
    remaningMillisec: Long
) : CountDownTimer(remaningMillisec, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        chronomether?.onTickChronometer(millisUntilFinished)
    }

    override fun onFinish() {
        panelButton?.visibility = View.GONE
        removeExpiredReservation.invoke()
    }
}

/**
 * Counts down into textChrono as mm:ss, ticking every second; at the end calls
 * donEndCountDownTimer, then removeExpiredReservation.
 */
class ChronometerTextCountDown(
    private val textChrono: androidx.appcompat.widget.AppCompatTextView?,
    private val donEndCountDownTimer: () -> Unit,
    private val removeExpiredReservation: (() -> Unit)?,
    remaningMillisec: Long
) : CountDownTimer(remaningMillisec, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        textChrono?.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onFinish() {
        donEndCountDownTimer.invoke()
        removeExpiredReservation?.invoke()
    }
}
