/*
 * Renders one tappable passenger row of the insert-data list for each InsertDataItem entry. The
 * item's passenger data is mapped to an InsertDataContainer through the shared
 * toInsertDataContainer extension, and the holder copies that container onto a
 * ListItemButtonDouble, with start and end icons. A tap emits PaxDataAction with the row's pax
 * through the callback passed to the delegate, leaving navigation or editing to the adapter's
 * owner.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.InsertDataType
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItemAction
import co.fendetor.android.tripo.util.toInsertDataContainer

import com.quaderio.android.designsystem.components.listitem.ListItemButtonDouble
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class InsertDataItemDelegate constructor(
    private val tripBookingInsertDataItemAction: (TripBookingInsertDataItemAction) -> Unit
) : AdapterDelegate<List<TripBookingInsertDataItem>>() {
    override fun isForViewType(items: List<TripBookingInsertDataItem>, position: Int): Boolean {
        return items[position] is TripBookingInsertDataItem.InsertDataItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripo_insert_data_item, parent, false)

        return InsertDataItemViewHolder(
            view
        )
    }

    /**
     * As with the other insert-data delegates, the cast holds because only positions accepted by
     * isForViewType reach this method. Payloads are not used for partial updates.
     */
    override fun onBindViewHolder(
        items: List<TripBookingInsertDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>
    ) {
        val item = items[position]
        item as TripBookingInsertDataItem.InsertDataItem
        (holder as InsertDataItemViewHolder).bind(item, tripBookingInsertDataItemAction)
    }

    class InsertDataItemViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(
            item: TripBookingInsertDataItem.InsertDataItem,
            tripBookingInsertDataItemAction: (TripBookingInsertDataItemAction) -> Unit
        ) {
            containerView.findViewById<ListItemButtonDouble>(R.id.tripbooking_insert_data_item)
                .apply {
                    // The mapping takes the passenger position, whether booking contacts are
                    // mandatory and the provider, so the same pax can render differently depending
                    // on these flags. The invoice delegate passes the same four values for its
                    // passenger case.
                    val insertDataContainer = item.type.pax.toInsertDataContainer(
                        containerView.context,
                        item.type.position,
                        item.type.areBookingContactsMandatory,
                        item.type.provider
                    )
                    setTitleOne(insertDataContainer.title)
                    setStyleTitleOne(insertDataContainer.titleStyle)
                    setSubTitleOne(insertDataContainer.subTitle)
                    setStyleSubtitleOne(R.style.Small_Uto)
                    // Unlike the invoice delegate, this row shows the passenger-type start icon
                    // and its color from the container.
                    setIconStart(
                        insertDataContainer.paxTypeImageId,
                        insertDataContainer.paxTypeColorImageId
                    )
                    // A null end-icon color is replaced by -1 before it reaches the component.
                    setIconEnd(
                        insertDataContainer.imageEndId,
                        insertDataContainer.imageEndColrId ?: -1
                    )

                    // The action carries the pax object from the bound item, so the listener
                    // reports the passenger of the item bound at the time this listener was set.
                    setSafeOnClickListener {
                        when (item.type) {
                            is InsertDataType.PaxDataType -> {
                                tripBookingInsertDataItemAction(
                                    TripBookingInsertDataItemAction.PaxDataAction(item.type.pax)
                                )
                            }
                        }
                    }
                }
        }
    }
}
