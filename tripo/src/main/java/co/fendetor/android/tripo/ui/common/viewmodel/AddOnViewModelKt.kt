/*
 * Returns the saved quantity of the first selection matching an add-on id, or 0.
 */
@file:JvmName("AddOnViewModelKt")

package co.fendetor.android.tripo.ui.common.viewmodel

import co.fendetor.android.tripo.models.QuantifiedAddOnSelection

fun Set<QuantifiedAddOnSelection>.readQuantityFromAddOnSelection(id: String): Int =
        find { it.addOn.addOnId == id }?.quantity ?: 0
