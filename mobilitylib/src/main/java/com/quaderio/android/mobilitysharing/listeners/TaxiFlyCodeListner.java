/*
 * Callback contract of three no-argument void methods, left entirely to implementers.
 */
package com.quaderio.android.mobilitysharing.listeners;

public interface TaxiFlyCodeListner {

    void cancelBooking();

    void cancelFlow();

    void checkShowDialogueInsertPrice();
}
