// Stand-in for Satispay's intent helper library (payments are not rebuilt; it only builds and checks
// the intents that open the Satispay app). Without that app installed, nothing is paid.
package com.satispay.satispayintent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object SatispayIntent {

    @JvmStatic
    fun uriForPayChargeId(scheme: String, appId: String, chargeId: String): Uri =
        Uri.parse("$scheme:/$appId/charge?token=$chargeId")

    @JvmStatic
    fun payChargeId(scheme: String, appId: String, chargeId: String) =
        Intent(Intent.ACTION_VIEW, uriForPayChargeId(scheme, appId, chargeId))

    @JvmStatic
    fun isIntentSafe(context: Context, intent: Intent) =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    @JvmStatic
    fun isSatispayAvailable(context: Context, scheme: String) =
        isIntentSafe(context, Intent(Intent.ACTION_VIEW, Uri.parse("$scheme:")))

    @JvmStatic
    fun getApiStatus(context: Context, packageName: String, uri: Uri): ApiStatus = try {
        context.packageManager.getPackageInfo(packageName, 0)
        if (isIntentSafe(context, Intent(Intent.ACTION_VIEW, uri))) ApiStatus(true, 200, "OK")
        else ApiStatus(false, 400, "Satispay can't handle $uri")
    } catch (e: PackageManager.NameNotFoundException) {
        ApiStatus(false, 404, "Satispay is not installed")
    }

    @JvmStatic
    fun openPlayStore(context: Context, packageName: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))

    class ApiStatus(val isValidRequest: Boolean, val code: Int, val message: String?) {
        companion object {
            /** The Satispay app answers RESULT_OK, or an error code and message in the data. */
            @JvmStatic
            fun from(resultCode: Int, data: Intent?) =
                if (resultCode == Activity.RESULT_OK) ApiStatus(true, 200, "OK")
                else ApiStatus(false, data?.getIntExtra("code", resultCode) ?: resultCode, data?.getStringExtra("message") ?: "Payment cancelled")
        }
    }
}
