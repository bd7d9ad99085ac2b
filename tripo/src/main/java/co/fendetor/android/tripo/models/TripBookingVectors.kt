/*
 * Maps transport carriers and train classifications to the drawable icons shown for a booking.
 * Each object in the sealed hierarchy pairs a drawable resource id with the label used to
 * recognize it. The companion turns incoming strings into one of those ids. Lookup runs in two
 * stages: revolveImageIdByString first compares the carrier name against a short list of carriers.
 * Only when that fails does it compare the classification name against every known type, ending at
 * a generic train drawable. Input strings and labels both pass through
 * toLowerCaseWipeOutAllWhitespaces before any comparison.
 */
package co.fendetor.android.tripo.models

import co.fendetor.android.tripo.R

sealed class TripBookingVectors {
    /**
     * Drawable resource id, which is not unique per object: Autobus, Bus and FrecciaLink all use
     * ic_bus_generic, and ItaBus and ItaBusTwo share ic_itabus.
     */
    abstract val imageId: Int
    /**
     * Label compared with incoming strings after the same normalization as the input, so this
     * string and not the object identifier decides matching; for example, Frecciaargento matches
     * "Frecciargento".
     */
    abstract val name: String

    object Regionale : TripBookingVectors() {
        override val imageId = R.drawable.ic_train_regionale
        override val name = "Regionale"
    }

    object RegVeloce : TripBookingVectors() {
        override val imageId = R.drawable.ic_train_regionaleveloce
        override val name = "RegionaleVeloce"
    }

    object Autobus : TripBookingVectors() {
        override val imageId = R.drawable.ic_bus_generic
        override val name = "Autobus"
    }

    object Intercity : TripBookingVectors() {
        override val imageId = R.drawable.ic_train_intercity
        override val name = "Intercity"
    }

    object Bus : TripBookingVectors(){
        override val imageId = R.drawable.ic_bus_generic
        override val name = "Bus"
    }

    object IntercityNotte : TripBookingVectors() {
        override val imageId = R.drawable.ic_intercitynotte
        override val name = "IntercityNotte"
    }

    object Eurocity : TripBookingVectors() {
        override val imageId = R.drawable.ic_train_eurocity
        override val name = "Eurocity"
    }

    object EuroNight : TripBookingVectors() {
        override val imageId = R.drawable.ic_train_euronight
        override val name = "EuroNight"
    }

    object Frecciabianca : TripBookingVectors() {
        override val imageId = R.drawable.ic_train_frecciabianca
        override val name = "Frecciabianca"
    }

    object Frecciaargento : TripBookingVectors() {
        override val imageId = R.drawable.ic_frecciargento
        override val name = "Frecciargento"
    }

    object Frecciarossa : TripBookingVectors() {
        override val imageId = R.drawable.ic_train_frecciarossa
        override val name = "Frecciarossa"
    }

    object Thello : TripBookingVectors() {
        override val imageId = R.drawable.ic_train_thello
        override val name = "Thello"
    }

    /**Other types**/
    object ItaBus : TripBookingVectors(){
        override val imageId = R.drawable.ic_itabus
        override val name = "ITABUS"
    }

    object ItaBusTwo : TripBookingVectors(){
        override val imageId = R.drawable.ic_itabus
        override val name = "ITABUS2"
    }

    object ThelloSAS : TripBookingVectors(){
        override val imageId = R.drawable.ic_train_thello
        override val name = "Thello Sas"
    }

    object Terravision : TripBookingVectors(){
        override val imageId = R.drawable.terravision
        override val name = "Terravision"
    }

    object FrecciaLink : TripBookingVectors(){
        override val imageId = R.drawable.ic_bus_generic
        override val name = "FrecciaLink"
    }

    companion object {

        /** Matches the carrier name first, then falls back to the train classification name. */
        fun revolveImageIdByString(name: String?, classificationName: String?): Int {
            // Normalizes the carrier name and compares it with the normalized names of ItaBus,
            // ItaBusTwo and ThelloSAS, where the first equal branch wins; the safe call lets a
            // null name reach the comparisons without throwing.
            return when (name?.toLowerCaseWipeOutAllWhitespaces()) {
                // Both ITABUS labels return ItaBusTwo.imageId, which is the same ic_itabus
                // drawable that ItaBus holds.
                ItaBus.name.toLowerCaseWipeOutAllWhitespaces() -> ItaBusTwo.imageId
                ItaBusTwo.name.toLowerCaseWipeOutAllWhitespaces() -> ItaBusTwo.imageId
                ThelloSAS.name.toLowerCaseWipeOutAllWhitespaces() -> ThelloSAS.imageId
                else -> resolveImageIdByClassificationName(classificationName)
            }
        }

        /**
         * Compares the normalized classification against each type's normalized name and returns
         * that type's drawable; anything unmatched gets ic_train_generic, so a classification of
         * "ITABUS" falls to the generic train icon because the ITABUS labels are only checked
         * against the carrier name.
         */
        private fun resolveImageIdByClassificationName(classificationName: String?):Int{
            return when(classificationName?.toLowerCaseWipeOutAllWhitespaces()){
                RegVeloce.name.toLowerCaseWipeOutAllWhitespaces() -> RegVeloce.imageId
                Regionale.name.toLowerCaseWipeOutAllWhitespaces() -> Regionale.imageId
                Autobus.name.toLowerCaseWipeOutAllWhitespaces() -> Autobus.imageId
                Bus.name.toLowerCaseWipeOutAllWhitespaces() -> Bus.imageId
                Intercity.name.toLowerCaseWipeOutAllWhitespaces() -> Intercity.imageId
                IntercityNotte.name.toLowerCaseWipeOutAllWhitespaces() -> IntercityNotte.imageId
                Eurocity.name.toLowerCaseWipeOutAllWhitespaces() -> Eurocity.imageId
                EuroNight.name.toLowerCaseWipeOutAllWhitespaces() -> EuroNight.imageId
                Frecciabianca.name.toLowerCaseWipeOutAllWhitespaces() -> Frecciabianca.imageId
                Frecciarossa.name.toLowerCaseWipeOutAllWhitespaces() -> Frecciarossa.imageId
                Frecciaargento.name.toLowerCaseWipeOutAllWhitespaces() -> Frecciaargento.imageId
                Thello.name.toLowerCaseWipeOutAllWhitespaces() -> Thello.imageId
                // ThelloSAS is checked here too, so a "Thello Sas" classification still gets the
                // Thello drawable when the carrier name did not match.
                ThelloSAS.name.toLowerCaseWipeOutAllWhitespaces() -> ThelloSAS.imageId
                Terravision.name.toLowerCaseWipeOutAllWhitespaces() -> Terravision.imageId
                FrecciaLink.name.toLowerCaseWipeOutAllWhitespaces() -> FrecciaLink.imageId

                else -> R.drawable.ic_train_generic
            }
        }
    }
}
