/*
 * Runs a driving-licence scan without setting any content view of its own. It reads the user,
 * callback and reference extras, makes sure the SDK's permissions are granted, launches the scan
 * through IdDataExtractionContract, and reports the outcome through the static actions on
 * IdScanSDK. Control runs from onCreate to checkPermissions, optionally through the permission
 * request, then to startScan and idScanLauncher.
 */
package co.fendetor.android.urbiscan.idscan

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import co.fendetor.android.urbiscan.R
import co.fendetor.android.urbiscan.idscan.contract.IdDataExtractionContract
import co.fendetor.android.urbiscan.idscan.model.DocumentData

internal class IdScanActivity : ComponentActivity() {

    /**
     * The same instance is handed to the contract below, so the contract and startScan work on one
     * object.
     */
    private val idScanSDK = IdScanSDK()
    private var userId: String? = null
    private var customerInternalReference: String? = null
    private var callback: String? = null
    private lateinit var requestPermissionsLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var idScanLauncher: ActivityResultLauncher<Int?>
    /**
     * This flag blocks a second launch while a scan is running and is set back to true once the
     * contract returns.
     */
    private var sdkAvailable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userId = intent?.getStringExtra(IdScanSDK.USER_ID)
        callback = intent?.getStringExtra(IdScanSDK.CALLBACK)
        customerInternalReference = intent?.getStringExtra(IdScanSDK.CUSTOMER_INTERNAL)
        // Initialize the request permissions launcher
        requestPermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                startScan()
            } else {
                finish()
            }
        }
        // Initialize the ID scan launcher
        idScanLauncher = registerForActivityResult(IdDataExtractionContract(idScanSDK)) { data: DocumentData? ->
            sdkAvailable = true
            if (data != null) {
                IdScanSDK.scanSuccessAction?.invoke(data)
                finish()
            } else {
                IdScanSDK.scanFailAction?.invoke(getString(R.string.id_scan_error_message), true)
                finish()
            }
        }
        // The flow is started only on a fresh start; after recreation the launchers registered
        // above receive the pending result, so the flow is not restarted.
        if (savedInstanceState == null) {
            checkPermissions()
        }
    }

    /**
     * Starts the ID scan process using Netverify SDK.
     */
    private fun startScan() {
        // A rooted or unsupported device fails with false as the second argument, which sets it
        // apart from a scan that returned no data.
        if (idScanSDK.scanIsSupported(this)) {
            if (sdkAvailable) {
                sdkAvailable = false
                // initSDK has to run before the launch so the shared IdScanSDK holds a configured
                // instance.
                idScanSDK.initSDK(
                    activity = this,
                    userId = userId,
                    callback = callback,
                    customerInternalReference = customerInternalReference
                )
                idScanLauncher.launch(1)
            }
        } else {
            IdScanSDK.scanFailAction?.invoke(getString(R.string.id_scan_error_not_supported), false)
            finish()
        }
    }

    /**
     * Check if all required permissions are granted
     */
    private fun checkPermissions() {
        if (!idScanSDK.hasAllRequiredPermissions(this)) {
            val permissions = idScanSDK.getMissingPermissions(this)
            requestPermissionsLauncher.launch(permissions)
        } else {
            startScan()
        }
    }
}
