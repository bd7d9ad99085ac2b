/*
 * Pairs one add-on selection with its quantity and an integer price.
 */
package co.fendetor.android.tripo.models

import com.quaderio.android.model.v3.AddOnSelection

data class QuantifiedAddOnSelection (
    val quantity : Int,
    val addOn : AddOnSelection,
    val price: Int
)
