/*
 * Bundles callbacks and a class reference supplied from outside; each callback defaults to null,
 * so callers must check it before invoking.
 */
package co.fendetor.android.tripo.models

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.utility.java.error.ErrorResponseBase
import com.quaderio.android.model.v3.ShopOrder

data class TripoInitObject(
    val getPaymentMode:((activity: FragmentActivity, dialogProtocol: ServiceEnableListener, shopOrder : ShopOrder)->((UrbiPayPaymentMode, paymentMean: String, (Boolean) -> Unit)->Unit))? = null,
    val goTologin: ((boolean: Boolean, bundle: Bundle) -> Unit)? = null,
    val getDialogueError: ((Context, ErrorResponseBase) -> AlertDialog?)? = null,
    val scaContractClass: Class<*>?
)
