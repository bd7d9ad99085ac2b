/*
 * Bundles a dialog's optional title and error text with an Int stringId.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.sealedclass

data class ShowDialogInfoContainer(
    val title: String?,
    val stringId: Int,
    val error: String?
)
