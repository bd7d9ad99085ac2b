/*
 * Taxi helpers that format a number for display, choose the create-button label by provider, and
 * check whether the user profile lacks fields that a ride requires.
 */
package co.fendetor.android.taxi.util

import android.content.Context

import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.UrbiTaxiLib

import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.v3.Provider
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3enum.TaxiUserFields

import java.text.DecimalFormat

class TaxiHelper {
    companion object {
        /* Transform the decimal value for display into integer if the decimal value is exactly 0. */
        fun transformDecimal(decimalValue: Double): String {
            val doubleFormat = "##.00"
            val df = DecimalFormat(doubleFormat)
            val integerToString = decimalValue.toInt().toString()
            // A whole value drops its decimals, so 5.0 gives "5". Otherwise two decimals are
            // shown, so 5.456 gives "5.46", using the default locale's separator.
            return if (decimalValue % 1.0 == 0.0) integerToString else df.format(decimalValue)
        }

        fun getCreateButtonStringByProvider(context: Context, provider: String?): String {
            // Only an exact match with the wetaxi name gets the scan label. A null or any other
            // provider gets the onboarding label.
            return if (provider == Provider.wetaxi.name) {
                context.getString(R.string.scan_code)
            } else {
                context.getString(R.string.taxialvolo_onboarding_cta)
            }
        }

        fun checkMissingExtraFields(newOrder: Ride, context: Context): Boolean {
            // Mock requests never report missing fields.
            if (HelperKotlinNetwork.getMockRequest()) return false
            // The profile from the library callback is preferred. The schema profile is used when
            // the callback is unset or returns null.
            val profile = UrbiTaxiLib.getUserProfileCopyLib?.invoke()
                ?: HelperKotlinNetwork.getProfileInterfaceBySchema()
            if (profile is UserMobility
                && newOrder.requiredFields != null
            ) {
                // there are some missing fields?
                val missingFields = newOrder.requiredFields!!.firstOrNull {
                    when (it) {
                        TaxiUserFields.firstName.name -> {
                            profile.name.isNullOrBlank()
                        }
                        TaxiUserFields.lastName.name -> {
                            profile.surname.isNullOrBlank()
                        }
                        TaxiUserFields.email.name -> {
                            profile.email.isNullOrBlank()
                        }
                        TaxiUserFields.mobilenum.name -> {
                            profile.mobileNum.isNullOrBlank()
                        }
                        TaxiUserFields.address.name -> {
                            profile.address?.street.isNullOrBlank()
                        }
                        TaxiUserFields.phone.name -> {
                            profile.mobileNum.isNullOrBlank()
                        }
                        else -> false
                    }
                }
                // True only when such a field was found. A ride with no required fields, or a
                // profile that is not UserMobility, yields false.
                return missingFields.isNullOrEmpty().not()
            }
            return false
        }
    }
}
