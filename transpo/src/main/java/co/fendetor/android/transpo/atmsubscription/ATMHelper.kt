/*
 * Static helpers for the ATM subscription flow. They launch ATMBaseActivity with its start
 * parameter and supply fixed document-type and gender choices. They map those choices to the codes
 * sent in registration data, format prices, and pick the order with the latest validity end.
 */
package co.fendetor.android.transpo.atmsubscription

import android.content.Context
import android.content.Intent

import co.fendetor.android.transpo.util.DateUtils

import com.quaderio.android.model.atm.DocType
import com.quaderio.android.model.v3.AtmMilanoOrder
import com.quaderio.android.model.v3.AtmMilanoRegistrationInfo

import java.text.DecimalFormat

internal class ATMHelper {
    companion object {

        fun startATMFlow(context: Context, extraParam:Int = -1) {
            context.startActivity(Intent(context, ATMBaseActivity::class.java).apply {
                putExtra("EXTRA_PARAM",extraParam)
            })
        }

        fun getDocTypes() = listOf(
            DocType(
                "Carta d'identità",
                "C"
            ),
            DocType(
                "Passaporto",
                "P"
            )
        )

        /**
         * Only "C" (any case) maps to "CI". Every other non-null value, such as "P" or "X", maps
         * to "PP".
         */
        fun getDocTypeForAtm(type: String?): String? {
            if (type == null) return null
            return if (type.equals("C",true)) "CI" else "PP"
        }


        fun getGenderList() = listOf(
            "M",
            "F"
        )

        /**
         * Only values accepted by isMale give M. Any other non-null value, including unknown ones,
         * gives F; isFemale is not consulted.
         */
        fun getGenderForAtm(docType: String?) : AtmMilanoRegistrationInfo.Sesso? {
            return if (docType == null) null else if (isMale(docType)) AtmMilanoRegistrationInfo.Sesso.M else AtmMilanoRegistrationInfo.Sesso.F
        }

        fun isMale(value: String) =
            value.equals("M", true) || value.equals("male", true)

        fun isFemale(value: String) =
            value.equals("F", true) || value.equals("female", true)

        /**
         * Whole numbers drop the decimals, so 5.0 gives "5". Others get two decimals, so 5.5 gives
         * "5.50". Because of the "##" pattern, 0.5 gives ".50", and the separator follows the
         * default locale.
         */
        fun transformDecimal(value: Double) =
            DecimalFormat("##.00").let {
                if (value % 1.0 == 0.0) value.toInt().toString() else it.format(value)
            }


        /**
         * Returns the order with the greatest validityEnd timestamp, where a missing plan or
         * validityEnd counts as 0. The strict comparison keeps the earlier order on ties, so
         * validities 100, none, 300, 300 return the third order. A single-element list returns
         * that element and an empty list returns null.
         */
        fun getLastOrder(list: List<AtmMilanoOrder>): AtmMilanoOrder? {
            return if (list.size > 1) {
                val iterator = list.iterator()
                if (iterator.hasNext()) {
                    var order = iterator.next()
                    var maxValidityTimestamp =
                        order.orderMetadata.paymentPlan?.validityEnd?.let { DateUtils.getTimeFromList(it) } ?: 0L
                    while (iterator.hasNext()) {
                        val newOrder = iterator.next()
                        val newOrderValidity =
                            newOrder.orderMetadata.paymentPlan?.validityEnd?.let { DateUtils.getTimeFromList(it) } ?: 0L
                        if (maxValidityTimestamp < newOrderValidity) {
                            order = newOrder
                            maxValidityTimestamp = newOrderValidity
                        }
                    }
                    order
                } else {
                    null
                }
            } else {
                list.firstOrNull()
            }
        }
    }
}
