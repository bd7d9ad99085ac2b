/*
 * Immutable service entry in which price is an Int and name alone may be null.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import com.quaderio.android.model.v3.TripOffer

data class Service (
    val id: String,
    val price: Int,
    val name: String?,
    val status: TripOffer.Status,
    val groupId: String,
    val isSelectable: Boolean,
    val isSellable: Boolean
)
