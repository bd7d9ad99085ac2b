/*
 * Opens UrbiWebActivity on a URL. Its result reaches the caller's onActivityResult under
 * requestCode, which defaults to 2, and the title defaults to an empty string.
 */
@file:JvmName("WebActivityHelperKt")

package co.fendetor.android.taxi.util

import android.app.Activity
import android.content.Intent

import com.quaderio.android.designsystem.components.UrbiWebActivity

fun showWebActivity(
    activity: Activity,
    url: String,
    requestCode: Int = 2,
    title: String = ""
) {
    val intent = Intent(activity, UrbiWebActivity::class.java).apply {
        putExtra(UrbiWebActivity.ARG_URL, url)
        putExtra(UrbiWebActivity.EXTRA_PARAM_TITLE, title)
    }
    activity.startActivityForResult(intent, requestCode)
}
