/*
 * Immutable data holding titles, displayed values and integer styles for paired date and time
 * rows.
 */
package co.fendetor.android.tripo.ui.common.adapters.sealedclass

data class DateTimeContainer(
        val dateTitle: String,
        val dateValue: String,
        val titleStyle: Int,
        val timeTitle: String,
        val timeValue: String,
            val subTitleStyle: Int,
        private val isReturn: Boolean)
