/*
 * Shows the departure and arrival search row of the booking start list and turns taps on its two
 * fields and its switch button into TripBookingStartAction callbacks. isForViewType claims
 * RouteSelectorWithSwitch items, onCreateViewHolder inflates the row, and onBindViewHolder casts
 * and passes the item and the shared callback to the holder's bind. bind builds the content of
 * both fields from item.locations, with the flag true for the first field and false for the
 * second. It then installs a new listener, shows the switch and applies each field's own style.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.getSearchData
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction

import com.quaderio.android.designsystem.components.SearchDouble
import com.quaderio.android.designsystem.utils.Visibility
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TripoStartSearchSelectorDelegate(
    private val tripBookingStartAction: (TripBookingStartAction) -> Unit
) :
    AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean {
        // The unchecked cast in onBindViewHolder is valid only because this check lets through
        // nothing but RouteSelectorWithSwitch items.
        return items[position] is TripBookingStart.RouteSelectorWithSwitch
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return RouteSelectorWithSwitchViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.tripo_search_item,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        // The holder cast matches the type that onCreateViewHolder returns for this delegate.
        val rsws: TripBookingStart.RouteSelectorWithSwitch =
            items[position] as TripBookingStart.RouteSelectorWithSwitch
        (holder as RouteSelectorWithSwitchViewHolder).bind(rsws, tripBookingStartAction)
    }

    class RouteSelectorWithSwitchViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        fun bind(
            item: TripBookingStart.RouteSelectorWithSwitch,
            tripBookingStartAction: (TripBookingStartAction) -> Unit
        ) {
            containerView.findViewById<SearchDouble>(R.id.tripbooking_search_stations).also { sd ->

                val searchSelectorListener = object : SearchDouble.SearchDoubleListener {
                    // The row does not swap the fields itself; they change only when an item with
                    // new locations is bound again.
                    override fun onSwitchCLicked(position: Int) {
                        tripBookingStartAction(TripBookingStartAction.SwitchPlacesAction)
                    }

                    // The first field is tied to the departure action and the second field to the
                    // arrival action, which matches the true and false flags passed below.
                    override fun onSearchOneClicked(position: Int) {
                        tripBookingStartAction(TripBookingStartAction.DeparturePlaceAction)
                    }

                    override fun onSearchTwoClicked(position: Int) {
                        tripBookingStartAction(TripBookingStartAction.ArrivalPlaceAction)
                    }

                    override fun onSearchOneIconEndClicked(position: Int) {
                        TODO("not implemented")
                    }

                    override fun onSearchTwoIconEndClicked(position: Int) {
                        TODO("not implemented")
                    }

                }


                // Both fields come from the same locations object, and only the boolean decides
                // which side each one shows.
                val firstItemSearch = item.locations.getSearchData(true, containerView.context)
                val secondItemSearch = item.locations.getSearchData(false, containerView.context)
                sd.setViews(firstItemSearch, secondItemSearch)
                sd.setListener(searchSelectorListener)
                // Visibility is set on every bind so that a recycled view always shows the switch.
                sd.setSwitchVisible(Visibility.VISIBLE)
                // Each style comes from the search data built above rather than from the layout,
                // so a field's look follows its location data.
                sd.setStyleOnFirst(firstItemSearch.style)
                sd.setStyleOnSecond(secondItemSearch.style)
            }

        }
    }
}
