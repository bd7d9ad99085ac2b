/*
 * Turns a fixed list of home-screen items into RecyclerView rows and passes row taps back through
 * one callback. getItemViewType reports each item's id, onCreateViewHolder builds a matching view
 * and holder for that id, and onBindViewHolder fills the holder, casting the item at that position
 * to the type its id implies. The purchase cards and the static layouts ignore item data, while
 * the ticket, subscription and header rows read it.
 */
package co.fendetor.android.transpo.atm.presentation.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.transpo.R
import com.quaderio.android.designsystem.SectionDivider
import com.quaderio.android.designsystem.components.CardList
import com.quaderio.android.designsystem.components.listitem.ListItemThreeLabel

class AtmHomeAdapter(
    private val items: List<AtmHomeUiItem>,
    private val getActionDone: (action: AtmHomeUiAction) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // View types match the ids of the AtmHomeUiItem subclasses
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        // Design-system views built in code carry no layout params, so each one is given full
        // width and content height here. Ids 3, 5, 6 and 0 repeat this pattern.
        1 -> AtmNewTicketViewHolder(
            CardList(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
        2 -> {
            // Id 2 (AtmMainHeader) and id 4 (AtmNoTickets) are plain inflated layouts. Passing
            // parent with attachToRoot false lets the XML layout params resolve while RecyclerView
            // does the attaching.
            val containerView =
                LayoutInflater.from(parent.context).inflate(R.layout.transpo_atm_header_item, parent, false)
            AtmSimpleViewHolder(containerView)
        }
        3 -> AtmPurchasedTicketViewHolder(
            ListItemThreeLabel(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
        4 -> {
            val containerView = LayoutInflater.from(parent.context).inflate(R.layout.transpo_noticket_item, parent, false)
            AtmSimpleViewHolder(containerView)
        }
        5 -> AtmNewSubscriptionViewHolder(
            CardList(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
        6 -> AtmPurchasedAboViewHolder(
            ListItemThreeLabel(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )

        0 -> AtmHeaderViewHolder(
            SectionDivider(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
        else -> {
            // Any id not listed above falls back to an empty placeholder layout instead of
            // throwing.
            val containerView =
                LayoutInflater.from(parent.context).inflate(R.layout.transpo_noview_item, parent, false)
            AtmSimpleViewHolder(containerView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the id-to-holder mapping. A holder built for view type 3 only
        // appears at positions whose item reports id 3, and AtmTicket is the only subclass with
        // that id.
        when (holder) {
            is AtmNewTicketViewHolder -> holder.bind(getActionDone)
            is AtmPurchasedTicketViewHolder -> holder.bind(items[position] as AtmHomeUiItem.AtmTicket, getActionDone)
            is AtmPurchasedAboViewHolder -> holder.bind(items[position] as AtmHomeUiItem.AtmAbo, getActionDone)
            is AtmSimpleViewHolder -> {
            }
            is AtmHeaderViewHolder -> holder.bind(items[position] as AtmHomeUiItem.AtmHeader)
            is AtmNewSubscriptionViewHolder -> holder.bind(getActionDone)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].id
    }
}
