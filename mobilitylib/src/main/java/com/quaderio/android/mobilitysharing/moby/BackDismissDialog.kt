/*
 * A dialog opened over a FragmentActivity that dismisses itself when the system back button is
 * pressed.
 */
package com.quaderio.android.mobilitysharing.moby

import android.app.Dialog

import androidx.fragment.app.FragmentActivity

internal class BackDismissDialog(activity: FragmentActivity, theme: Int) : Dialog(activity, theme) {
    override fun onBackPressed() {
        dismiss()
    }
}
