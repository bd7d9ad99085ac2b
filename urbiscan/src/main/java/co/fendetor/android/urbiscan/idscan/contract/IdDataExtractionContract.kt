/*
 * Connects an Android activity-result launch to the ID scanning SDK. createIntent asks the
 * injected IdScanSDK for the intent that starts scanning. parseResult reads the SDK's document
 * extra from the returned intent and converts it into the app's own DocumentData.
 */
package co.fendetor.android.urbiscan.idscan.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import co.fendetor.android.urbiscan.idscan.IdScanSDK
import co.fendetor.android.urbiscan.idscan.model.DocumentData
import co.fendetor.android.urbiscan.idscan.model.toDocumentData

import com.ixrerex.nv.NetverifyDocumentData

class IdDataExtractionContract(val scanSdk: IdScanSDK) : ActivityResultContract<Int?, DocumentData?>() {

    override fun createIntent(context: Context, input: Int?): Intent {
        // When the SDK supplies no start intent, an empty Intent is launched instead.
        return scanSdk.getStartIntent() ?: Intent()
    }

    override fun parseResult(resultCode: Int, intent: Intent?): DocumentData? {
        var documentData: DocumentData? = null
        // Any result code other than RESULT_OK, for example RESULT_CANCELED, returns null without
        // reading the intent.
        if (resultCode == Activity.RESULT_OK) {
            // With the as? cast, a missing intent, a missing extra or an extra of another
            // Parcelable type all end as null instead of throwing.
            val scanData = intent?.getParcelableExtra<Parcelable>(SCAN_DATA) as? NetverifyDocumentData
            scanData?.let { documentData = it.toDocumentData() }
        }
        return documentData
    }

    companion object {
        const val SCAN_DATA = "com.ixrerex.nv.NetverifySDK.EXTRA_SCAN_DATA"
    }
}
