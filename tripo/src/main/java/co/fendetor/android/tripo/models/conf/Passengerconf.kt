/*
 * Holds passenger-count settings for each passenger category (adult, child and infant) plus a cap
 * on the total across categories. Each category has default, minimum and maximum counts, flags for
 * selection and display, an optional info link and its PaxType tag.
 */
package co.fendetor.android.tripo.models.conf

data class Passengerconf(
        val adult: Adult,
        val child: Child,
        val infant: Infant,
        val totalPassengerMaxAmount: Int,
) {

    data class Child(
            val defaultAmount: Int,
            val infoLink: String?,
            val isSelectable: Boolean,
            val isToshow: Boolean,
            val maxAmount: Int,
            val minAmount: Int,
            val showInfo: Boolean,
            val type: PaxType,
    )

    data class Infant(
            val defaultAmount: Int,
            val infoLink: String?,
            val isSelectable: Boolean,
            val isToshow: Boolean,
            val maxAmount: Int,
            val minAmount: Int,
            val showInfo: Boolean,
            val type: PaxType,
    )

    /**
     * Has the same fields as Child and Infant, but infoLink is declared last, so positional
     * construction and componentN order differ from those two.
     */
    data class Adult(
            val defaultAmount: Int,
            val isSelectable: Boolean,
            val isToshow: Boolean,
            val maxAmount: Int,
            val minAmount: Int,
            val showInfo: Boolean,
            val type: PaxType,
            val infoLink: String?,
    )

    enum class PaxType {
        ADULT,
        CHILD,
        INFANT,
    }

}
