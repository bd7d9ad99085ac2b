/*
 * Supplies the "more results" button row for a voyage-solution list built from adapter delegates.
 * The adapter calls isForViewType to pick this delegate for Button items, onCreateViewHolder to
 * inflate the button layout, and onBindViewHolder to pass the item and the callback to the holder.
 * A tap sends a MoreResult action carrying that item's page to the callback given to the
 * constructor.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.voyagesolution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionAction
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionSelectionItem

import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * One callback is shared by every holder this delegate binds, so the receiver tells rows apart
 * only by the page inside the action.
 */
class VoyageSolutionsButtonDelegate(
    private val onCLick: (TripBookingVoyageSolutionAction) -> Unit
) : AdapterDelegate<List<TripBookingVoyageSolutionSelectionItem>>() {
    override fun isForViewType(items: List<TripBookingVoyageSolutionSelectionItem>, position: Int): Boolean {
        // Handles only Button rows.
        return items[position] is TripBookingVoyageSolutionSelectionItem.Button
    }

    /**
     * Builds an empty holder; nothing item-specific is set until bind runs.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return VoyageLineViewHolder(
            inflater.inflate(
                R.layout.tripo_train_voyage_solution_button,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingVoyageSolutionSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Safe cast, because this position already passed isForViewType.
        val item = items[position] as TripBookingVoyageSolutionSelectionItem.Button
        (holder as VoyageLineViewHolder).bind(item, onCLick)
    }

    class VoyageLineViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        fun bind(
            item: TripBookingVoyageSolutionSelectionItem.Button,
            onClick: (TripBookingVoyageSolutionAction) -> Unit
        ) {
            with(containerView) {
                val button = findViewById<View>(R.id.more_results)
                // Re-assigned on every bind so the callback carries this row's item, not one from
                // an earlier binding of the recycled holder.
                button.setSafeOnClickListener {
                    // The page is passed on unchanged, so whatever value the Button item holds is
                    // the one the callback receives.
                    onClick(TripBookingVoyageSolutionAction.MoreResult(item.page))
                }
            }
        }
    }
}
