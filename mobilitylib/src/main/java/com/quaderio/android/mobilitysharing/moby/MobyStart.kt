/*
 * Holds the process-wide state and the entry points used to open MobyActivity. The internal fields
 * let code within the module read it. initMoby stores the payment-mode callback. startMoby stores
 * the shop item and listener and then launches the activity. showMobyTicket stores a ticket and
 * launches the same activity with the SHOWTICKETDETAIL extra set to true.
 */
package com.quaderio.android.mobilitysharing.moby

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.utility.java.pdf.OpenPdfFileContract
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopOrder

object MobyStart {
    internal var shopItem: ShopItem? = null
    /**
     * Takes an activity, a listener and an order, and returns a function that takes a payment
     * mode, a string and a Boolean callback.
     */
    internal var getPaymentMode: ((FragmentActivity, ServiceEnableListener, ShopOrder) -> ((UrbiPayPaymentMode, String, (Boolean) -> Unit) -> Unit))? = null
    internal var urbiPayListener: UrbiListenerActivityResult? = null
    internal val openPdfFileContract = OpenPdfFileContract()
    internal var openPdfFileContractResult: ActivityResultLauncher<Uri?>? = null
    internal val SHOWTICKETDETAIL = "SHOWTICKETDETAIL"
    internal var mobyTicket: ShowMobyTickets? = null

    @JvmStatic
    fun startMoby(context: Context, shopItem: ShopItem? = null, urbiPayListener: UrbiListenerActivityResult? = null) {
        // Both fields are overwritten on each call, with null when the arguments are left out, so
        // values from an earlier call do not carry over.
        this.shopItem = shopItem
        this.urbiPayListener = urbiPayListener
        context.startActivity(Intent(context, MobyActivity::class.java))
    }

    @JvmStatic
    fun showMobyTicket(context: Context, mobyTicket: ShowMobyTickets) {
        // startMoby does not clear this field, so the ticket stays stored after this call.
        this.mobyTicket = mobyTicket
        Intent(context, MobyActivity::class.java).apply {
            putExtra(SHOWTICKETDETAIL, true)
            context.startActivity(this)
        }
    }

    @JvmStatic
    fun initMoby(getPaymentMode: ((FragmentActivity, ServiceEnableListener, ShopOrder) -> ((UrbiPayPaymentMode, String, (Boolean) -> Unit) -> Unit))?) {
        this.getPaymentMode = getPaymentMode
    }

}
