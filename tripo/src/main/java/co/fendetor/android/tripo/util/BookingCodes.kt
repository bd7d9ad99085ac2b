/*
 * Companion constants: three passenger-type codes as strings and three integer codes, all declared
 * as plain val.
 */
package co.fendetor.android.tripo.util

class BookingCodes {
    companion object {
        val ADULTCODE = "0"
        val CHILDRENCODE = "1"
        val INFANTSCODE = "2"
        val TRIPO_TEC_CODE_RESPONSE = 995
        val TRAIN_PAX_COST_SELECTION = 996
        val passengersInfoLinkCodeResponse = 997
    }
}
