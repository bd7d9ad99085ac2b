/*
 * Shows the stations in a LocationContainer as RecyclerView rows. Each row is inflated from the
 * station selection layout, wrapped in a RouteViewHolder and bound to its BookingLocation, the
 * shared listener and the container's image id. The row count is read from the container on each
 * call, so it follows the current size of its location list.
 */
package co.fendetor.android.tripo.ui.common.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.LocationContainer

import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.BookingLocation

/**
 * Adapter to show a list of stations.
 */
class StationsAdapter(
    private val locationContainer: LocationContainer,
    private val listener: ((BookingLocation) -> Unit),
 ) : RecyclerView.Adapter<RouteViewHolder>() {
    private fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean): View {
        return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val view = parent.inflate(R.layout.tripo_station_selection, false)
        return RouteViewHolder(view)
    }

    override fun getItemCount(): Int { return locationContainer.locationList.size }

    /**
     * Exceptions thrown while binding are caught, so one bad row is reported to the crash reporter
     * from Helper, when one is set, instead of stopping the list.
     */
    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        try {
            val location = if (locationContainer.locationList.isEmpty()) null else locationContainer.locationList[position]
            holder.bind(location, listener, locationContainer.imageIdToShow)
        } catch (ex: Exception) {
            // An empty list sends no extra data; otherwise the map's "List" key holds every
            // location joined with ", ".
            Helper.getCrashReport()?.invoke("StationsAdapter", ex, if(locationContainer.locationList.isEmpty()) null else hashMapOf("List" to locationContainer.locationList.joinToString()))
        }
    }
}
