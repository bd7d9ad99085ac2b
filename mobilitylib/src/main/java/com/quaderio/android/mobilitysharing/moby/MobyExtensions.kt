/*
 * Standalone extension and helper functions for the Moby screens. They cover showing a dialog with
 * slide animations, hiding or showing the soft keyboard, mapping a ShopItem to its UI model,
 * replacing list elements, and turning a timestamp into a year-month-day list. The functions share
 * no state and can be called in any order.
 */
package com.quaderio.android.mobilitysharing.moby

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.models.MobyShopItemUi
import com.quaderio.android.mobilitysharing.moby.util.deserializeBookingInfo
import com.quaderio.android.mobilitysharing.moby.util.deserializeBookingResponse
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.ShopItem
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

fun FragmentManager.showDialogFragRightLeft(dialogFragment: DialogFragment) {
    val ft = this.beginTransaction()
    // The animations must be set on the transaction before show() commits it. The tag is the
    // dialog's canonical class name, so two dialogs of the same class share a tag.
    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
    dialogFragment.show(ft, dialogFragment.javaClass.canonicalName)
}

fun Activity.hideKeyboard() {
    val mgr = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
    // Falls back to a new View when nothing has focus, so the window token is never read from
    // null.
    mgr.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

fun Context.showKeyboardImplicit(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.let {
        // The no-argument Handler uses the calling thread's Looper, so this must be called from a
        // thread that has one. The keyboard request runs 200 ms later.
        Handler().postDelayed({
            it.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }
}

fun ShopItem.ToMobyTicketUi(): MobyShopItemUi {
    Helper.traceD("MOBY-ACTIVE_TICKET-SINGLE", "-------------------------------", true)
    // Logs the whole item as JSON before mapping. Most fields are then copied one-to-one, while
    // bookingInfo and confirmOptionResponse are parsed from originalData.
    Helper.traceD("MOBY-ACTIVE_TICKET-SINGLE", QuadeRioApp.urbiCoreComponent.gson().toJson(this), true)
    Helper.traceD("MOBY-ACTIVE_TICKET-SINGLE", "-------------------------------", true)
    return MobyShopItemUi(
            barcode = this.barcode,
            companyId = this.companyId,
            created = this.created,
            documents = this.documents,
            expiration = this.expiration,
            extraFields = this.extraFields,
            id = this.id,
            orderId = this.orderId,
            pnr = this.pnr,
            quantity = this.quantity,
            shopItemType = this.shopItemType,
            status = this.status,
            userId = this.userId,
            vouchers = this.vouchers,
            bookingInfo = this.originalData.deserializeBookingInfo(),
            confirmOptionResponse = this.originalData.deserializeBookingResponse()
    )
}

fun <E> Iterable<E>.replace(old: E, new: E): List<E> {
    // Returns a new list and leaves the receiver unchanged. Every element equal to old by == is
    // swapped, so [1, 2, 1].replace(1, 3) gives [3, 2, 3].
    return map { if (it == old) new else it }
}

@Suppress("unused")
fun convertToArray(date: Date?): ArrayList<Int>? {
    if (date == null) {
        return null
    }
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = date.time
    val array: ArrayList<Int> = ArrayList()
    array.add(calendar.get(Calendar.YEAR))
    array.add(calendar.get(Calendar.MONTH) + 1)
    array.add(calendar.get(Calendar.DAY_OF_MONTH))
    return array
}

fun convertToArray(date: Long?): ArrayList<Int> {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = date!!
    val array: ArrayList<Int> = ArrayList()
    array.add(calendar.get(Calendar.YEAR))
    // Calendar months are zero-based, hence the +1. A timestamp in March gives [year, 3, day],
    // computed in the device's default time zone.
    array.add(calendar.get(Calendar.MONTH) + 1)
    array.add(calendar.get(Calendar.DAY_OF_MONTH))
    return array
}
