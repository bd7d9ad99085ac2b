/*
 * Declares three callbacks a host implements: showing the standard layout with an optional error,
 * receiving forwarded activity results, and a polling signal.
 */
package com.quaderio.android.mobilitysharing.listeners

import android.content.Intent

interface UrbiFragmentListner {
    fun showStandardLayout(error: String? = null)
    fun onActivityResultFragment(requestCode: Int, resultCode: Int, data: Intent?):Unit
    fun donePolling()
}
