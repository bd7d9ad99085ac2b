/*
 * A mutable, serializable payment mode record, stored as a PreferenceModel, with helpers that
 * format it for display and convert it to the v3 PaymentMode. The owner field also marks Google
 * Pay and Satispay modes. The display helpers check it, case-insensitively, to show the owner
 * instead of masked card digits. toPaymentMode turns the free-text provider into a
 * PaymentModeProvider, and getMinimalFields makes a reduced copy.
 */
package com.quaderio.android.model.urbipay

import com.quaderio.android.model.utility.java.model.data.PreferenceModel
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3enum.PaymentModeProvider

import java.io.Serializable

/**
 * Every field except token and selected is nullable, so display and conversion code must tolerate
 * missing card data.
 */
open class UrbiPayPaymentMode(
    var token:String = "1",
    var number: String ?= null,
    var selected: Boolean = false,
    var brand: String ?= null,
    var cardId: String ?= null,
    var expirationMonth: Int ?= null,
    var expirationYear: Int ?= null,
    var id: Int ?= null,
    var last4: String ?= null,
    var owner: String ?= null,
    var provider: String ?= null,
    var securityCode: String ?= null,
    var customerId:String ?= null,
    var userId: Long ?= null,
    var gpayJson:String ?= null) : PreferenceModel, Serializable {

    companion object {
        const val SATISPAY= "Satispay"
        const val GOOGLE_PAY= "Google-PAY"
    }

    override fun toString(): String {
        // Number, securityCode and token are masked here, while owner, last4, cardId and
        // customerId are printed as they are.
        return "UrbiPayPaymentMode(number='****', selected=$selected, brand=$brand, cardId=$cardId, customerId=$customerId, expirationMonth=$expirationMonth, expirationYear=$expirationYear, id=$id, last4=$last4, owner=$owner, provider=$provider, securityCode=****, token=****, userId=$userId)"
    }

    /**
     * Google Pay and Satispay modes show a non-empty owner instead of masked digits; otherwise
     * "****" plus last4, which prints "null" if unset.
     */
    fun getLast4String(): String{
        if(isSpecialCard()){
            owner?.let {
                if(it.isNotEmpty()){
                    return it
                }
            }
        }
        // Also reached by a Google Pay or Satispay mode whose owner is null or empty.
        return "****$last4"
    }


    /**
     * No zero padding: month 3 and year 27 give "3/27"; unset parts print "null".
     */
    fun getDateExpiration(): String{
        return "$expirationMonth/$expirationYear"
    }

    fun isGoolePayCard(): Boolean{
        // Case-insensitive match against owner, not provider; a null owner gives false.
        return GOOGLE_PAY.equals(owner, true)
    }

    fun isSatisPayCard(): Boolean{
        // As with the Google Pay check, a null owner gives false.
        return SATISPAY.equals(owner, true)
    }

    fun isSpecialCard(): Boolean{
        return isGoolePayCard() || isSatisPayCard()
    }

    fun toPaymentMode(): PaymentMode{
        return PaymentMode(
            brand = brand,
            last4 = last4,
            owner = owner,
            provider = if(provider == PaymentModeProvider.stripe.toString()){
                            PaymentModeProvider.stripe
                    }else if(provider == PaymentModeProvider.cc.toString()){
                            PaymentModeProvider.cc
                    }else if(provider == PaymentModeProvider.satispay.toString()){
                            PaymentModeProvider.satispay
                    }else if(provider == PaymentModeProvider.sms.toString()){
                            PaymentModeProvider.sms
                    }else if(provider == PaymentModeProvider.voucher.toString()){
                            PaymentModeProvider.voucher
                    }else if(provider == PaymentModeProvider.telepass.toString()){
                            PaymentModeProvider.telepass
                    }else null,
            token = token)
    }

    /**
     * Copy keeps only provider, last4, brand, owner and token; the rest take constructor defaults.
     */
    fun getMinimalFields(): UrbiPayPaymentMode{
        return UrbiPayPaymentMode(provider = provider, last4 = last4, brand = brand, owner = owner, token = token)
    }
}
