/*
 * Wraps a NetverifySDK instance set up for plastic driving licences. Outside callers go through
 * initAndStartScan, which stores the success and failure actions in static fields and starts
 * IdScanActivity with the user, callback and reference as extras. The activity then drives initSDK
 * and the permission helpers and reports through those static actions. destroy releases the
 * instance and clears the field.
 */
package co.fendetor.android.urbiscan.idscan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import co.fendetor.android.urbiscan.R
import co.fendetor.android.urbiscan.idscan.model.DocumentData

import com.ixrerex.MobileSDK
import com.ixrerex.core.enums.IxrerexDataCenter
import com.ixrerex.core.exceptions.PlatformNotSupportedException
import com.ixrerex.nv.NetverifySDK
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.nv.data.document.NVDocumentVariant

public class IdScanSDK {

    private val NETVERIFY_API_TOKEN = "YOUR_NETVERIFY_API_TOKEN"
    private val NETVERIFY_API_SECRET = "YOUR_NETVERIFY_API_SECRET"
    private val NETVERIFY_DATACENTER = IxrerexDataCenter.EU

    /**
     * This field is null until initSDK creates an instance, and again after destroy. Every member
     * using it goes through ?., so calls made before init or after destroy do nothing, and
     * getStartIntent then returns null.
     */
    private var netverifySDK: NetverifySDK? = null

    fun initSDK(
        activity: Activity,
        userId: String? = null,
        preselectItaly: Boolean = false,
        callback: String? = null,
        customerInternalReference: String? = null
    ) {
        // The platform and root checks here only log and initialisation continues; scanIsSupported
        // is where these conditions actually stop a scan.
        try {
            if (!NetverifySDK.isSupportedPlatform(activity)) {
                Log.w(TAG, "Device not supported")
            }
            if (MobileSDK.isRooted(activity)) {
                Log.w(TAG, "Device is rooted")
            }

            // If create throws, the assignment never happens and netverifySDK keeps its previous
            // value.
            netverifySDK = NetverifySDK.create(
                activity,
                NETVERIFY_API_TOKEN,
                NETVERIFY_API_SECRET,
                NETVERIFY_DATACENTER
            )
            netverifySDK?.setEnableVerification(true)
            // The country is preselected only when the flag is set, and IdScanActivity never
            // passes it, so it stays false there.
            if (preselectItaly) {
                netverifySDK?.setPreselectedCountry("ITA")
            }
            netverifySDK?.setPreselectedDocumentTypes(arrayListOf(NVDocumentType.DRIVER_LICENSE))
            netverifySDK?.setPreselectedDocumentVariant(NVDocumentVariant.PLASTIC)
            // Each optional value is applied only when it is non-null; otherwise its setter is not
            // called.
            customerInternalReference?.let { netverifySDK?.setCustomerInternalReference(it) }
            userId?.let { netverifySDK?.setUserReference(it) }
            callback?.let { netverifySDK?.setCallbackUrl(it) }
            netverifySDK?.setEnableIdentityVerification(true)
        } catch (e: PlatformNotSupportedException) {
            Log.e(TAG, "Error in initializeNetverifySDK: ", e)
            // Only the unsupported-platform case shows a toast, while a NullPointerException is
            // just logged.
            Toast.makeText(activity.applicationContext, activity.getString(R.string.not_supported), Toast.LENGTH_LONG).show()
            return
        } catch (e: NullPointerException) {
            Log.e(TAG, "Error in initializeNetverifySDK: ", e)
        }
    }

    fun scanIsSupported(context: Context): Boolean {
        // A scan is supported only when the device is both not rooted and a supported platform.
        return !MobileSDK.isRooted(context) && NetverifySDK.isSupportedPlatform(context)
    }

    fun getStartIntent(): Intent? = netverifySDK?.intent

    fun hasAllRequiredPermissions(context: Context): Boolean = MobileSDK.hasAllRequiredPermissions(context)

    fun getMissingPermissions(context: Context): Array<String> = MobileSDK.getMissingPermissions(context)

    fun checkDeallocation(deallocationCallback: IdScanDeallocationCallback) {
        netverifySDK?.checkDeallocation {
            deallocationCallback.onNetverifyDeallocated()
        }
    }

    /**
     * The instance is destroyed before the deallocation check, whose callback only logs, and the
     * field is cleared afterwards so the next initSDK starts from a new instance.
     */
    fun destroy() {
        netverifySDK?.destroy()
        netverifySDK?.checkDeallocation {
            Log.d(TAG, "SDK deallocated")
        }

        netverifySDK = null
    }

    companion object {
        const val TAG = "IdScanSDK"
        const val USER_ID = "user_id"
        const val CALLBACK = "callback"
        const val CUSTOMER_INTERNAL = "CustomerInternal"


        /**
         * Because these are static, only one pair of actions is held at a time, and each
         * initAndStartScan call replaces it, even with null.
         */
        var scanSuccessAction: ((DocumentData) -> Unit)? = null
        var scanFailAction: ((String, Boolean) -> Unit)? = null

        fun initAndStartScan(
            context: Context,
            userId: String,
            callback: String? = null,
            customerInternalReference: String? = null,
            scanSuccessAction: ((DocumentData) -> Unit)? = null,
            scanFailAction: ((String, Boolean) -> Unit)? = null
        ) {
            this.scanSuccessAction = scanSuccessAction
            this.scanFailAction = scanFailAction

            // Null callback or reference values are still put as extras, so the activity's
            // getStringExtra reads null for them.
            val intent = Intent(context, IdScanActivity::class.java)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(CALLBACK, callback)
            intent.putExtra(CUSTOMER_INTERNAL, customerInternalReference)
            context.startActivity(intent)
        }
    }
}
