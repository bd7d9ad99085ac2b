/*
 * Supplies the row shown for a TripBookingStart.NoTrip item. isForViewType claims that type and
 * onCreateViewHolder inflates tripo_notrip_item. The view holder's bind takes no item data, so the
 * row displays what the layout itself contains.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

internal class TripBookingStartNoTripDelegate :
    AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean {
        return items[position] is TripBookingStart.NoTrip
    }

    /**
     * Inflated with attachToRoot set to false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        NoTripViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_notrip_item, parent, false)
        )

    /**
     * Neither items nor position is read here, so every NoTrip row binds the same way.
     */
    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as NoTripViewHolder).bind()
    }

    class NoTripViewHolder(
        private val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind() {
            //TODO Fill view
        }
    }
}
