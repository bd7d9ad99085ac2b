/*
 * Shows TrenitaliaTicketDetailItem.EditTripItem entries as a list item that starts a booking
 * change. The holder sets the label, then styles the row by item.isActive. Active rows get primary
 * colours and a click listener that builds a ModifyBookingAction from the item's container and
 * passes it to the callback given to the delegate. Inactive rows get the Ughina colours and no
 * listener.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItemAction
import com.quaderio.android.designsystem.components.listitem.ListItem
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import java.util.Locale

/**
 * onItemClicked receives the action built on click; the delegate keeps it and hands it to each
 * bind.
 */
class TicketRecapClickableLabelDelegate(
    private val onItemClicked: (TrenitaliaTicketDetailItemAction) -> Unit,
) : AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        return items[position] is TrenitaliaTicketDetailItem.EditTripItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.components_listitem_with_image, parent, false)
        return LabelClickableViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val item = items[position] as TrenitaliaTicketDetailItem.EditTripItem

        (holder as LabelClickableViewHolder).bind(item, onItemClicked)
    }

    class LabelClickableViewHolder(
        private val containerView: View,
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(
            item: TrenitaliaTicketDetailItem.EditTripItem,
            onItemClicked: (TrenitaliaTicketDetailItemAction) -> Unit,
        ) {
            val listItem = containerView.findViewById<ListItem>(R.id.components_listitem_with_image_layout)

            listItem.apply {

                // Whole-voyage edits use the modify-whole-trip string, upper-cased for the default
                // locale; other edits use the change-trip string unchanged.
                val labelText =
                    if (item.isWholeVoyageEdit) containerView.context.getString(R.string.tripo_modify_whole_trip)
                        .uppercase(Locale.getDefault()) else containerView.context.getString(R.string.tripo_change_trip)

                this.setTitle(labelText)

                // The start image is hidden on every bind, whether or not the row is active.
                hideImageStart(Visibility.GONE)

                if (item.isActive) {

                    setTitleStyle(R.style.Title_Bold_Primary)

                    setImageTwo(
                        iconId = R.drawable.ds_ic_indicator_b,
                        colorId = containerView.context.getColorIdFromAttr(R.attr.dsColorPrimary),
                    )

                    this.setSafeOnClickListener {
                        // The action is built when the click happens, from the item captured in
                        // this bind, taking the shop item id, travel id and travel title from its
                        // container.
                        val action = TrenitaliaTicketDetailItemAction.ModifyBookingAction(
                            shopItemId = item.container.shopItemId,
                            travelId = item.container.travelId,
                            tripTitle = item.container.travelTitle,
                        )

                        onItemClicked(action)
                    }
                } else {
                    setTitleStyle(R.style.Title_Bold_Ughina)

                    // Holders are reused, so a listener set while showing an active item must be
                    // cleared here; otherwise an inactive row would still send a stale action.
                    setOnClickListener(null)

                    setImageTwo(
                        iconId = R.drawable.ds_ic_indicator_b,
                        colorId = containerView.context.getColorIdFromAttr(R.attr.dsColorUghina),
                    )
                }
            }
        }
    }
}
