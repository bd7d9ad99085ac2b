/*
 * Checks whether the device can use biometrics and shows the androidx biometric prompt from an
 * activity or a fragment, reporting the outcome through BiometricUtilResult. Both prompt methods
 * build the same PromptInfo, using app strings when no title or subtitle is given. They hand the
 * caller's bundle back untouched, so the caller can tell which request finished. Callbacks run
 * through a Handler-backed executor, so they arrive on the thread whose Looper was current when
 * this object was built.
 */
package com.quaderio.android.core.utility

import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quaderio.android.core.R
import com.quaderio.android.model.utility.java.Helper
import java.util.concurrent.Executor

class BiometricUtil {

    /**
     * Handler() binds to the Looper of the thread that constructs it, so instances must be created
     * on a thread that has one, normally the main thread.
     */
    private val handler = Handler()
    private val executor = Executor { handler.post(it) }
    private val LOG_TAG = "BiometricUtil"

    /**
     * Returns true only for BIOMETRIC_SUCCESS. The three known failure statuses are logged through
     * Helper, and any other status returns false without a log.
     */
    fun checkBiometricAvailable(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                // Device has biometric hardware, and a biometric credential is enrolled.
                true
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                Helper.traceE(LOG_TAG, "The user hasn't associated any biometric credentials \" +\n" +
                                "with their account.", true)
                false
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Helper.traceE(LOG_TAG, "No biometric features available on this device.", true)
                false
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Helper.traceE(LOG_TAG, "Biometric features are currently unavailable.", true)
                false
            }
            else -> false
        }

    }

    /**
     * A three-argument Kotlin call resolves to this overload rather than the one with defaults. It
     * passes null title and subtitle, so the string resources are used.
     */
    fun showBiometricPrompt(activity: FragmentActivity, bundle: Bundle?, callBack: BiometricUtilResult) {
        showBiometricPrompt(activity, bundle, callBack, null, null)
    }

    fun showBiometricPrompt(activity: FragmentActivity, bundle: Bundle?, callBack:BiometricUtilResult, title: String? = null, subtitle: String? = null) {
        // build() requires a negative button text when device credentials are not allowed.
        // Pressing that button arrives as ERROR_NEGATIVE_BUTTON, which falls to the toast branch
        // below.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title ?: activity.getString(R.string.need_for_authentication))
            .setSubtitle(subtitle ?: activity.getString(R.string.log_by_biometric))
            .setNegativeButtonText(activity.getString(android.R.string.cancel))
            .build()
        BiometricPrompt(activity, executor,
            object : BiometricPrompt.AuthenticationCallback() {

                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {

                    // Other codes, such as user cancellation, lockout or timeout, only show a
                    // toast and the caller gets no callback, so it must not wait for a result in
                    // those cases.
                    when (errorCode) {
                        // Biometrics not usable on this device: nobody was verified, so the caller gets an error
                        BiometricPrompt.ERROR_NO_BIOMETRICS,
                        BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL,
                        BiometricPrompt.ERROR_HW_NOT_PRESENT,
                        BiometricPrompt.ERROR_HW_UNAVAILABLE,
                        -> callBack.onError(bundle)
                        else -> Helper.showToast(activity, errString)
                    }
                    super.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    // The bundle given to showBiometricPrompt is returned as is.
                    callBack.onAuthenticated(bundle)
                    super.onAuthenticationSucceeded(result)
                }

                // Called for each biometric the system does not recognise while the prompt stays
                // open, so one prompt can report onError several times.
                override fun onAuthenticationFailed() {
                    callBack.onError(bundle)
                    super.onAuthenticationFailed()
                }
            }).authenticate(promptInfo)
    }

    /**
     * Same flow as the activity version, except that the prompt is tied to the fragment and the
     * toast needs a context.
     */
    fun showBiometricPrompt(fragment: Fragment, bundle: Bundle?, callBack:BiometricUtilResult, title: String? = null, subtitle: String? = null) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title ?: fragment.getString(R.string.need_for_authentication))
            .setSubtitle(subtitle ?: fragment.getString(R.string.log_by_biometric))
            .setNegativeButtonText(fragment.getString(android.R.string.cancel))
            .build()

        BiometricPrompt(fragment, executor,
            object : BiometricPrompt.AuthenticationCallback() {

                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {

                    when (errorCode) {
                        // Biometrics not usable on this device: nobody was verified, so the caller gets an error
                        BiometricPrompt.ERROR_NO_BIOMETRICS,
                        BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL,
                        BiometricPrompt.ERROR_HW_NOT_PRESENT,
                        BiometricPrompt.ERROR_HW_UNAVAILABLE,
                            -> callBack.onError(bundle)
                        else -> {
                            // The fragment may be detached when the error arrives, and
                            // requireContext would then throw, so the toast is skipped.
                            if (fragment.context != null)
                                Helper.showToast(fragment.requireContext(), errString)
                        }
                    }
                    super.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    callBack.onAuthenticated(bundle)
                    super.onAuthenticationSucceeded(result)
                }

                override fun onAuthenticationFailed() {
                    callBack.onError(bundle)
                    super.onAuthenticationFailed()
                }
            }).authenticate(promptInfo)
    }

    //region INTERFACES

    interface BiometricUtilResult {
        fun onError(b: Bundle?)
        fun onAuthenticated(b: Bundle?)
    }

    //endregion
}
