/*
 * Beyond the padding behaviour described on the class, two static helpers drive the soft keyboard
 * and need no instance: showKeyboard sets the dialog's soft-input mode, focuses the view and then
 * asks the input method manager to show it, while hideKeyboard closes it through the view's window
 * token.
 */
package com.quaderio.android.mobilitysharing.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Keeps contentView above the soft keyboard: while the keyboard covers part of the window, the
 * view gets that much bottom padding.
 */
class KeyboardUtil(activity: Activity, private val contentView: View) {

    private val decorView: View = activity.window.decorView

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            decorView.getWindowVisibleDisplayFrame(visible)
            // The part of the root view below the visible frame is what the keyboard hides. For
            // example, a root height of 2000 with visible.bottom at 1200 gives 800 pixels of
            // padding.
            val covered = decorView.rootView.height - visible.bottom
            // Negative values are clamped to 0. The padding is set again on every layout pass, so
            // it drops back to 0 when the keyboard closes. Any left, top or right padding is
            // always replaced with 0.
            contentView.setPadding(0, 0, 0, if (covered > 0) covered else 0)
        }
    }

    companion object {

        fun showKeyboard(view: View, dialog: Dialog, activity: Activity) {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            // showSoftInput acts on a view that holds input focus, so focus is requested before
            // the call.
            view.requestFocus()
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        fun hideKeyboard(context: Context, view: View) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
