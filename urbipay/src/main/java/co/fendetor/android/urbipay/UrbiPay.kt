/*
 * Holds process-wide settings for a Stripe-backed payment module, plus helpers that read and save
 * the user's payment modes and subscriptions. initialize must run first: it can store a Stripe
 * key, builds the Stripe client, records the caller's hook lambdas and passes a map from fragment
 * to binding constructor, along with the main-thread scheduler, to the Dagger wrapper. Later calls
 * reach shared state through QuadeRioApp.urbiCoreComponent. That component's service holds the
 * payment modes, and subscriptions are stored as encrypted JSON under a fixed key. The query
 * methods catch any exception, log it and return false or null.
 */
package co.fendetor.android.urbipay

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.fragment.app.FragmentActivity
import co.fendetor.android.urbipay.binding.UrbiPayListRepositoriesViewBinding
import co.fendetor.android.urbipay.binding.UrbiPayRepositoriesViewBinding
import co.fendetor.android.urbipay.module.UrbiPayDaggerWrapper
import co.fendetor.android.urbipay.util.traceE
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.Subscription
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.google.gson.reflect.TypeToken
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class UrbiPay {
    companion object {
        /**
         * Stays null until initStripe runs, and each call to initStripe replaces it with a new
         * client.
         */
        var stripe: Stripe? = null
        var isDev = false
        var getSelectPaymentMode: (() -> PaymentMode?) ? = null
        var listProvider: List<PaymentModeProvider> = listOf()


        /**
         * Given an activity, a listener and an order, the hook returns a function that takes the
         * chosen mode, an email and a Boolean callback; it stays null when initialize receives
         * none.
         */
        var paymentModeHook: ((context: FragmentActivity, serviceEnableListener: ServiceEnableListener, shopOrder: ShopOrder) -> ((select: UrbiPayPaymentMode, email: String, selectSomethingElse:  (Boolean) -> Unit) -> Unit))? = null

        fun setGetPaymentMode(getPaymentMode: ((context: FragmentActivity, serviceEnableListener: ServiceEnableListener, shopOrder: ShopOrder) -> ((select: UrbiPayPaymentMode, email: String, selectSomethingElse:  (Boolean) -> Unit) -> Unit))?) {
            paymentModeHook = getPaymentMode
        }

        fun setUseEncryption(decrypt: Boolean) {
        }



        /**
         * @param app: la classe Application presente nel Manifest.xml
         * */
        fun initialize(app: Application,
                       isDev: Boolean = false,
                       getPaymentMode: ((context: FragmentActivity, serviceEnableListener: ServiceEnableListener, shopOrder: ShopOrder) -> ((select: UrbiPayPaymentMode, email: String, selectSomethingElse:  (Boolean) -> Unit) -> Unit))? = null,
                       selectPaymentMode: (() -> PaymentMode?)? = null,
                       stripeKey: String? = null
        ) {
            // Saving comes before initStripe because initStripe reads the key back through
            // getStripeKey, so a key passed here is the one Stripe is configured with; otherwise
            // the earlier saved key or the resource key is used.
            if (stripeKey != null) {
                saveStripeKey(stripeKey, app)
            }
            initStripe(app)
            setUseEncryption(!isDev)
            // The class name is needed because the isDev parameter shadows the companion property.
            UrbiPay.isDev = isDev
            setGetPaymentMode(getPaymentMode)
            getSelectPaymentMode = selectPaymentMode
            // Each fragment's screen binding is built from its root view and view model.
            val classComponentsMap = mapOf<Class<*>, (ViewGroup, ViewModel) -> Any>(
                    UrbiPayDialogueFragment::class.java to ::UrbiPayRepositoriesViewBinding,
                    UrbiPayListPaymentDialogueFragment::class.java to ::UrbiPayListRepositoriesViewBinding
            )
            UrbiPayDaggerWrapper.initComponent(app, classComponentsMap, AndroidSchedulers.mainThread())
        }


        fun initStripe(context: Context) {
            PaymentConfiguration.init(
                    context,
                    getStripeKey(context)
            )
            // The publishable key is read back from the PaymentConfiguration just initialised, so
            // it matches what getStripeKey returned.
            stripe = Stripe(context, PaymentConfiguration.getInstance(context).publishableKey)
        }

        fun getStripeKey(context: Context) : String {
            // A saved encrypted key wins; only when it is null does this fall back to the test or
            // live string resource, chosen by HelperNetwork.DEV rather than by isDev. The saved
            // key is looked up with the core component's context, not the argument.
            return ConfigUtil.getCryptedKey(QuadeRioApp.urbiCoreComponent.context(), "stripe_saved_key") ?: context.getString(if (HelperNetwork.DEV) R.string.stripe_key_test else R.string.stripe_key_live)
        }

        fun saveStripeKey(value: String, context: Context) {
            ConfigUtil.saveCryptedKey(context, "stripe_saved_key", value)
        }

        fun isPaymentMethodSet() : Boolean {
            return try {
                val selected = QuadeRioApp.urbiCoreComponent
                        ?.urbiPaymentModeServicesImpl()
                        ?.getSelectUrbiPaymentMode()
                        ?.first
                val subscriptions = getSubscriptionsPayment(QuadeRioApp.urbiCoreComponent.context())
                // True when the first value of the selected mode is non-empty, or when any stored
                // subscription has a cap above zero; for example caps 0.0 and 5.0 give true. A
                // null selection with no subscriptions gives false.
                selected.isNullOrEmpty().not()
                        || subscriptions?.firstOrNull { it.cap > 0.0 } != null
            } catch (e: Exception) {
                traceE("UrbiPay", Log.getStackTraceString(e))
                false
            }
        }

        fun getPaymentMethodSelected() : UrbiPayPaymentMode? {
             return try {
                 QuadeRioApp.urbiCoreComponent
                        ?.urbiPaymentModeServicesImpl()
                        ?.getSelectUrbiPaymentModeOnlyToken()
             } catch (e: Exception) {
                 traceE("UrbiPay", Log.getStackTraceString(e))
                 null
             }
        }

        @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
        fun savePaymentMethod(context: Context, urbiPayPaymentModeList: List<UrbiPayPaymentMode>, listSubscriptions: List<Subscription>) {
            // Payment modes are saved before subscriptions, so if this call throws, the
            // subscriptions are not written.
            QuadeRioApp.urbiCoreComponent
                    .urbiPaymentModeServicesImpl()
                    .saveListPaymentMode(urbiPayPaymentModeList.map {
                        it.toPaymentMode()
                    })
            saveSubscriptionsPayment(listSubscriptions)
        }

        fun saveSubscriptionsPayment(listSubscriptions: List<Subscription>) {
            // The whole list is serialised with the core component's Gson and replaces any value
            // under SUBSCRIPTIONSKEY; an empty list is stored as "[]".
            ConfigUtil.saveEnCryptedKey(QuadeRioApp.urbiCoreComponent.context(), "SUBSCRIPTIONSKEY", QuadeRioApp.urbiCoreComponent.gson().toJson(listSubscriptions))
        }

        fun getSubscriptionsPayment(context: Context): List<Subscription>? {
            // Returns null when nothing is stored or the stored string is empty; otherwise the
            // TypeToken gives Gson the List<Subscription> element type for parsing.
            return ConfigUtil.getEnCryptedKey(context, "SUBSCRIPTIONSKEY")
                    ?.let {
                        if (it.isNotEmpty()) {
                            QuadeRioApp.urbiCoreComponent.gson().fromJson(
                                    it,
                                    object : TypeToken<List<Subscription>>() {}.type
                            ) as List<Subscription>
                        } else {
                            null
                        }
                    }
        }
    }
}
