package com.quaderio.android.core.network.listener;

/**
 * Receives the ticks of a reservation countdown.
 */
public interface OperationChronomether {

    void onTickChronometer(long millisUntilFinished);
}
