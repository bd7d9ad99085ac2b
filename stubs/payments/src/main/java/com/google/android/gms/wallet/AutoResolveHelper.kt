// Stand-in for Google Pay (com.google.android.gms.wallet; payments are not rebuilt): hands a task's
// outcome to the activity's onActivityResult, as RESULT_OK with the PaymentData or RESULT_ERROR with the status.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val data = Intent()
            // Any failure goes straight back as RESULT_ERROR here, while the real helper first
            // shows the resolution of a ResolvableApiException, such as the Google Pay sheet.
            val result = if (done.isSuccessful) {
                data.putExtra(PaymentData.EXTRA, (done.result as PaymentData).toJson())
                Activity.RESULT_OK
            } else {
                val status = (done.exception as? ApiException)?.status ?: Status(CommonStatusCodes.INTERNAL_ERROR)
                data.putExtra(EXTRA_STATUS, status)
                RESULT_ERROR
            }
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }.invoke(activity, requestCode, result, data)
        }
    }

    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? = data?.getParcelableExtra(EXTRA_STATUS)
}
