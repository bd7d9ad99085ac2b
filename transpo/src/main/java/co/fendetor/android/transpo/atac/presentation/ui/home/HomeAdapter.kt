/*
 * Drives the ATAC home RecyclerView from a fixed list of AtacHomeUiItem. getItemViewType returns
 * each item's id, onCreateViewHolder maps that id to a view and holder, and onBindViewHolder casts
 * the item at the position to the subclass that holder expects. Holders that react to taps receive
 * the getActionDone callback, which is passed HomeUiAction values.
 */
package co.fendetor.android.transpo.atac.presentation.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.transpo.R

import com.quaderio.android.designsystem.SectionDivider
import com.quaderio.android.designsystem.components.CardList
import com.quaderio.android.designsystem.components.listitem.ListItemThreeLabel

/**
 * The list is read on every count, type lookup and bind, and the adapter sends no change
 * notifications itself.
 */
class HomeAdapter(
    private val items: List<AtacHomeUiItem>,
    private val getActionDone: (HomeUiAction) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Id 0 (AtacHeader) inflates the header layout but wraps it in NoTicketViewHolder, so
            // onBindViewHolder binds nothing to it.
            0 -> {
                val defaultV = LayoutInflater.from(parent.context).inflate(
                    R.layout.transpo_atac_header_item,
                    parent,
                    false
                )
                NoTicketViewHolder(defaultV)
            }

            1 -> {
                // The view is built in code without a parent, so it needs explicit layout params:
                // full width, with height wrapped to its content.
                NewTicketViewHolder(CardList(parent.context, null, 0).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                })
            }

            2 -> {
                HeaderViewHolder(SectionDivider(parent.context, null, 0).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                })
            }

            3 -> {
                PurchasedTicketViewHolder(ListItemThreeLabel(parent.context, null, 0).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                })
            }

            // Id 4 (NoTickets) shows a static layout, and nothing is bound to it.
            4 -> {
                val defaultV = LayoutInflater.from(parent.context).inflate(
                    R.layout.transpo_noticket_item,
                    parent,
                    false
                )
                NoTicketViewHolder(defaultV)
            }

            else -> {
                // Reached only by an id outside 0 to 4, for example from a new subclass added
                // without a branch here.
                val defaultV =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.transpo_noview_item, parent, false)
                NoViewHolder(defaultV)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because the holder was created from the same item's id. An item whose id
        // maps to a different holder type would throw ClassCastException.
        when (holder) {
            is NoViewHolder -> {}
            is NoTicketViewHolder -> {}
            is PurchasedTicketViewHolder -> holder.bind(
                items[position] as AtacHomeUiItem.PurchasedTicket,
                getActionDone,
            )
            is HeaderViewHolder -> holder.bind(items[position] as AtacHomeUiItem.Header)
            is NewTicketViewHolder -> {
                holder.bind(getActionDone)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].id
    }
}
