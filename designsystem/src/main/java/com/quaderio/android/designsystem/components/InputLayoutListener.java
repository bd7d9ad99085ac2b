/*
 * Callback receiving the entered value when the input's action is confirmed.
 */
package com.quaderio.android.designsystem.components;

public interface InputLayoutListener {
    void onConfirmAction(String value);
}
