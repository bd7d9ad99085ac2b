package co.fendetor.android.urbiscan.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import co.fendetor.android.urbiscan.camerax.CameraXBarcodeScanAsTextActivity

/**
 * Scans a barcode or QR code as text. Input: the toolbar title and the caller's dev flag; output:
 * the scanned text, or null when the scan was cancelled or refused.
 */
class BarCodeContract : ActivityResultContract<Pair<String, Boolean>, String?>() {
    override fun createIntent(context: Context, input: Pair<String, Boolean>): Intent =
        Intent(context, CameraXBarcodeScanAsTextActivity::class.java)
            .putExtra(CameraXBarcodeScanAsTextActivity.TOOLBAR_TITLE, input.first)

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK) intent?.getStringExtra("barcode_scan_result") else null
}
