/*
 * Robolectric tests that BiometricUtil.showBiometricPrompt, started from an activity or from a
 * fragment, calls only onError when the platform fails the prompt with ERROR_HW_UNAVAILABLE. The
 * callback appends one word per call to results, so the list shows both which callbacks ran and
 * how often.
 */
package com.quaderio.android.core.utility

import android.os.Bundle
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/** The prompt while the sensor is unavailable: the platform answers it with an error. */
@RunWith(RobolectricTestRunner::class)
class BiometricUtilTest {
    private val results = mutableListOf<String>()
    private val callBack = object : BiometricUtil.BiometricUtilResult {
        override fun onError(b: Bundle?) { results += "error" }
        override fun onAuthenticated(b: Bundle?) { results += "authenticated" }
    }

    private fun resultsOfPromptWithSensorUnavailable(show: (FragmentActivity) -> Unit): List<String> {
        show(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        // Idling the main looper runs the prompt's posted work, so a session exists before the
        // error is injected.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_HW_UNAVAILABLE, "busy")
        // Idles again so any callback posted to the main looper has run before results is read.
        shadowOf(Looper.getMainLooper()).idle()
        return results
    }

    @Test
    fun activityPromptWithSensorUnavailableDoesNotAuthenticate() {
        assertEquals(listOf("error"), resultsOfPromptWithSensorUnavailable { BiometricUtil().showBiometricPrompt(it, null, callBack) })
    }

    @Test
    fun fragmentPromptWithSensorUnavailableDoesNotAuthenticate() {
        assertEquals(listOf("error"), resultsOfPromptWithSensorUnavailable {
            // commitNow attaches the fragment at once, before the prompt is shown from it.
            val fragment = Fragment().also { f -> it.supportFragmentManager.beginTransaction().add(f, null).commitNow() }
            BiometricUtil().showBiometricPrompt(fragment, null, callBack)
        })
    }
}
