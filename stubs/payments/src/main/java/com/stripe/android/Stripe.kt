// Stand-in for Stripe's Android SDK (payments are not rebuilt). No Stripe server is reached:
// card tokens and payment confirmations are declined, unless a test sets `approve`.
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import com.stripe.android.model.Token
import java.util.UUID

class Stripe(context: Context, val publishableKey: String) {

    private val main = Handler(Looper.getMainLooper())

    fun createCardToken(
        cardParams: CardParams,
        idempotencyKey: String? = null,
        stripeAccountId: String? = null,
        callback: ApiResultCallback<Token>
    ) {
        main.post {
            if (approve) callback.onSuccess(Token("tok_" + UUID.randomUUID().toString().replace("-", "")))
            else callback.onError(Exception(DECLINED))
        }
    }

    /**
     * The confirmation's result comes back through the fragment's onActivityResult, as Stripe's own screen returns it:
     * after that screen has been shown, never in the same instant as the call.
     */
    fun confirmPayment(fragment: Fragment, confirmPaymentIntentParams: ConfirmPaymentIntentParams, stripeAccountId: String? = null) {
        val data = Intent().putExtra(EXTRA_CLIENT_SECRET, confirmPaymentIntentParams.clientSecret)
        main.postDelayed({ fragment.onActivityResult(PAYMENT_REQUEST_CODE, Activity.RESULT_OK, data) }, CONFIRMATION_SCREEN_MILLIS)
    }

    fun onPaymentResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null) return false
        val secret = data.getStringExtra(EXTRA_CLIENT_SECRET)
        val intent = if (approve) PaymentIntent(secret, StripeIntent.Status.Succeeded, null)
        else PaymentIntent(secret, StripeIntent.Status.RequiresPaymentMethod, PaymentIntent.Error(DECLINED))
        callback.onSuccess(PaymentIntentResult(intent))
        return true
    }

    companion object {
        /** Only a test sets this: then tokens are created and payments succeed. */
        @JvmStatic
        var approve = false
        const val PAYMENT_REQUEST_CODE = 50000
        private const val CONFIRMATION_SCREEN_MILLIS = 1000L
        private const val EXTRA_CLIENT_SECRET = "client_secret"
        private const val DECLINED = "Your card was declined."
    }
}
