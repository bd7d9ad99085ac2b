/*
 * Converts trip offers into Service entries and reduces a group's offers to one service per name,
 * keeping the cheaper offer when statuses match. The result is sorted by price.
 */
package co.fendetor.android.tripo.util

import co.fendetor.android.tripo.models.sealedclassadapter.Service

import com.quaderio.android.model.v3.TripGroup
import com.quaderio.android.model.v3.TripOffer

/**
 * A missing service id becomes an empty string, and isSelectable is always true.
 */
fun TripOffer.toService(groupId: String,isSell: Boolean) = Service(
    id = service?.id ?: "",
    price = totalAmount,
    name = service?.name,
    status = status,
    groupId = groupId,
    isSellable = isSell,
    isSelectable = true
)

fun List<TripOffer>.getOrderedServiceListFromOffers(
    tripGroup: TripGroup
): List<Service> {
    val serviceList = arrayListOf<Service>()
    // Services are matched by name. A later offer replaces the stored one only when its status is
    // equal and its price is strictly lower, so 40 replaces 50 but 50 never replaces 40. The list
    // is then rebuilt from the result of replace.
    this.forEach { top->


        //check if all offers in this group with this service type are sell able
        val sameOffesGrouped  = this.filter { it.service?.id == top.service?.id}
        val isAllSame = sameOffesGrouped.all { it.sellability == TripOffer.Sellability.SELLABLE }

        if (serviceList.isNotEmpty() && serviceList.any { it.name == top.service?.name }) {
            val service = serviceList.first { it.name == top.service?.name }
            if (top.status == service.status && top.totalAmount < service.price) {
                val replacedList = serviceList.replace(service, top.toService(tripGroup.id, isAllSame))
                serviceList.clear()
                serviceList.addAll(replacedList)
            }
        } else {
            serviceList.add(top.toService(tripGroup.id, isAllSame))
        }
    }
    return serviceList.sortedBy { it.price }
}
