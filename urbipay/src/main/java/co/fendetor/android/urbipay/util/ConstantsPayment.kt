/*
 * Holds the Google Pay wallet environment and the card networks, authentication methods, countries
 * and tokenization settings for a payment request. The environment follows HelperNetwork.DEV, so
 * development builds get the test wallet and all others get production.
 */
package co.fendetor.android.urbipay.util

import com.quaderio.android.core.network.utility.HelperNetwork
import com.google.android.gms.wallet.WalletConstants

object ConstantsPayment {
    /**
     * Evaluated once, on first access to ConstantsPayment, so a later change to HelperNetwork.DEV
     * does not switch the environment.
     */
    val PAYMENTS_ENVIRONMENT  = if(HelperNetwork.DEV)
        WalletConstants.ENVIRONMENT_TEST
    else
        WalletConstants.ENVIRONMENT_PRODUCTION


    /**
     * Card networks supported by your app and your gateway
     */
    private val SUPPORTED_NETWORKS = listOf(
        "AMEX",
        "DISCOVER",
        "JCB",
        "MASTERCARD",
        "VISA"
    )

    /**
     * PAN_ONLY covers cards stored in the Google account, and CRYPTOGRAM_3DS covers device tokens
     * that carry a 3DS cryptogram.
     */
    private val SUPPORTED_METHODS = listOf(
        "PAN_ONLY",
        "CRYPTOGRAM_3DS"
    )

    private val SUPPORTED_COUNTRIES = listOf(
        "US",
        "GB"
    )

    private const val gateway = "example"
    private const val gatewayMerchantId = "exampleGatewayMerchantId"

    // Check with your payment gateway on the parameters to pass.
    private val gatewayTokenizationParameters = mapOf(
        "gateway" to gateway,
        "gatewayMerchantId" to gatewayMerchantId
    )

    private val directTokenizationParameters = mapOf(
        "protocolVersion" to "ECv1",
        "publicKey" to "REPLACE_ME"
    )
}
