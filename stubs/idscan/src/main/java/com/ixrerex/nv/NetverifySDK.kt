// Stand-in for the ID-verification SDK (document camera plus cloud extraction), which is not
// rebuilt: its scan screen is a plain form where the document data is typed in, and it returns
// that data as the SDK's result. Only the members IdScanSDK calls.
package com.ixrerex.nv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.ixrerex.core.enums.IxrerexDataCenter
import com.ixrerex.core.exceptions.PlatformNotSupportedException
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.nv.data.document.NVDocumentVariant
import com.ixrerex.nv.enums.NVExtractionMethod
import com.ixrerex.nv.enums.NVGender
import kotlinx.parcelize.Parcelize
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun interface NetverifyDeallocationCallback {
    fun onNetverifyDeallocated()
}

class NetverifySDK private constructor(private val activity: Activity) {
    private var country: String? = null
    private var documentTypes: ArrayList<NVDocumentType> = arrayListOf()
    private var destroyed = false

    /**
     * These setters have empty bodies, so verification, identity verification, document variant,
     * references and callback URL change nothing here, unlike the SDK, which passes them on to the
     * scan.
     */
    fun setEnableVerification(enable: Boolean) = Unit
    fun setEnableIdentityVerification(enable: Boolean) = Unit
    fun setPreselectedCountry(country: String) { this.country = country }
    fun setPreselectedDocumentTypes(types: ArrayList<NVDocumentType>) { documentTypes = types }
    fun setPreselectedDocumentVariant(variant: NVDocumentVariant) = Unit
    fun setCustomerInternalReference(reference: String) = Unit
    fun setUserReference(reference: String) = Unit
    fun setCallbackUrl(url: String) = Unit

    /**
     * Only the first preselected document type reaches the form, while the SDK can offer the user
     * every type that was set.
     */
    val intent: Intent
        get() = Intent(activity, NetverifyActivity::class.java)
            .putExtra(EXTRA_COUNTRY, country)
            .putExtra(EXTRA_DOCUMENT_TYPE, documentTypes.firstOrNull())

    fun destroy() { destroyed = true }

    fun checkDeallocation(callback: NetverifyDeallocationCallback) {
        if (destroyed) callback.onNetverifyDeallocated()
    }

    companion object {
        const val EXTRA_SCAN_DATA = "com.ixrerex.nv.NetverifySDK.EXTRA_SCAN_DATA"
        internal const val EXTRA_COUNTRY = "country"
        internal const val EXTRA_DOCUMENT_TYPE = "documentType"

        /** A scan needs a camera. */
        @JvmStatic
        fun isSupportedPlatform(context: Context): Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

        /**
         * apiToken, apiSecret and dataCenter are ignored here, whereas the SDK uses them to reach
         * its cloud service; this stub checks only for a camera.
         */
        @JvmStatic
        fun create(activity: Activity, apiToken: String, apiSecret: String, dataCenter: IxrerexDataCenter): NetverifySDK {
            if (!isSupportedPlatform(activity)) throw PlatformNotSupportedException("No camera on this device")
            return NetverifySDK(activity)
        }
    }
}

@Parcelize
class NetverifyMrzData : Parcelable

@Parcelize
class NetverifyImageData : Parcelable

@Parcelize
data class NetverifyDocumentData(
    val firstName: String?,
    val lastName: String?,
    val expiryDate: Date?,
    val selectedCountry: String?,
    val selectedDocumentType: NVDocumentType?,
    val mrzData: NetverifyMrzData? = null,
    val idNumber: String? = null,
    val personalNumber: String? = null,
    val issuingDate: Date? = null,
    val issuingCountry: String? = null,
    val nameSuffix: String? = null,
    val dob: Date? = null,
    val gender: NVGender? = null,
    val originatingCountry: String? = null,
    val addressLine: String? = null,
    val city: String? = null,
    val subdivision: String? = null,
    val postCode: String? = null,
    val optionalData1: String? = null,
    val optionalData2: String? = null,
    val placeOfBirth: String? = null,
    val extractionMethod: NVExtractionMethod? = NVExtractionMethod.MANUAL,
    val imageData: NetverifyImageData? = null
) : Parcelable

/** The scan screen: first name, last name and expiry date (yyyy-MM-dd) typed in; back cancels. */
class NetverifyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fields = listOf("first name", "last name", "expiry date (yyyy-MM-dd)").map { EditText(this).apply { hint = it } }
        val confirm = Button(this).apply { text = "Confirm" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            fields.forEach { addView(it) }
            addView(confirm)
        })
        confirm.setOnClickListener {
            val (first, last, expiry) = fields.map { it.text.toString().trim().ifEmpty { null } }
            val data = NetverifyDocumentData(
                firstName = first,
                lastName = last,
                expiryDate = expiry?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it, ParsePosition(0)) },
                selectedCountry = intent.getStringExtra(NetverifySDK.EXTRA_COUNTRY),
                selectedDocumentType = intent.getSerializableExtra(NetverifySDK.EXTRA_DOCUMENT_TYPE) as NVDocumentType?
            )
            setResult(RESULT_OK, Intent().putExtra(NetverifySDK.EXTRA_SCAN_DATA, data))
            finish()
        }
    }
}
