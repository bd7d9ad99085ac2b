/*
 * Small UI and collection helpers: hiding the soft keyboard, picking a location label, replacing
 * list elements, showing a dialog with slide animations, and opening URLs. A URL opens either in
 * an external browser through a chooser or in TripoWebActivity with numbered extras. The helpers
 * share no state and work only on their arguments.
 */
package co.fendetor.android.tripo.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoWebActivity

import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.BookingLocation

fun hideKeyboardFrom(context: Context, view: View) {
    val imm: InputMethodManager = context.getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Prefers shortName, then name, then the placeholder string; a null location gives the
 * placeholder.
 */
fun Context.getLocationShortName(location: BookingLocation?): String {
    return location?.shortName
        ?: location?.name
        ?: getString(R.string.tripo_default_no_value)
}

/**
 * Returns a new list in which every element equal to curr is replaced, not just the first one.
 */
fun <E> Iterable<E>.replace(curr: E, replacement: E): List<E> {
    return this.map { if (it == curr) replacement else it }
}

fun FragmentManager.showDialogFragRightLeft(dialogFragment: DialogFragment) {
    val ft = this.beginTransaction()
    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
    // The class name is used as the fragment tag, and the animations apply to the transaction that
    // show commits.
    dialogFragment.show(ft, dialogFragment.javaClass.canonicalName)
}

fun showWebExternal(activity: Activity, myUrl: String) {
    val webpage: Uri = Uri.parse(myUrl)
    val launchWeb = Intent(Intent.ACTION_VIEW, webpage)
    var intent = Intent.createChooser(launchWeb, activity.getString(R.string.choose))
    // The handler check runs on the plain intent, not the chooser; if nothing can handle it, a
    // toast is shown instead.
    if (launchWeb.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(intent)
    } else {
        Helper.showToast(
            activity,
            activity.getString(com.quaderio.android.core.R.string.error_no_browser)
        )
    }
}

fun showWebActivity(
    activity: Activity,
    url: String,
    requestCode: Int = 2,
    title: String = "",
    provider: String = "",
    bookingVoyageId: Int = 0
) {
    val intent = Intent(activity, TripoWebActivity::class.java)
    intent.putExtra("EXTRA_PARAMS", url)
    intent.putExtra("EXTRA_PARAMS2", title)
    intent.putExtra("EXTRA_PARAMS3", "")
    intent.putExtra("EXTRA_PARAMS4", "")

    // Only one of these two extras is sent: the voyage id when it is non-zero, otherwise
    // EXTRA_PARAMS7 set to false.
    if (bookingVoyageId != 0)
        intent.putExtra("EXTRA_PARAMS5", bookingVoyageId)
    else
        intent.putExtra("EXTRA_PARAMS7", false)

    intent.putExtra("EXTRA_PARAMS8", provider)
    activity.startActivityForResult(
        intent,
        requestCode
    )
}

// Exhaustive method to force exhaustive "when" statement
val <T> T.exhaustive: T
    get() = this
