/*
 * Supplies the payment-mode services as a no-argument function and fetches the instance from the
 * core component on each call.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.core.config.date.impl.UrbiPaymentModeServicesImpl
import com.quaderio.android.core.network.QuadeRioApp

internal object UrbiPaymentModeServicesProvider : () -> UrbiPaymentModeServicesImpl {
    override fun invoke(): UrbiPaymentModeServicesImpl = QuadeRioApp.urbiCoreComponent.urbiPaymentModeServicesImpl()
}
