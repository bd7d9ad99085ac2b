/*
 * Renders the InfoTaxi entries of a TaxiListOptions list as an adapter delegate: isForViewType
 * claims a position by its subtype, onCreateViewHolder inflates the info layout, and
 * onBindViewHolder casts the item and holder before calling bind.
 */
package co.fendetor.android.taxi.onboarding.taxilistoptions.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class InfoTaxiDelegate : AdapterDelegate<List<TaxiListOptions>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.taxi_list_options_taxi_info, parent, false)
        return InfoTaxiViewHolder(view)
    }

    override fun isForViewType(items: List<TaxiListOptions>, position: Int): Boolean =
        items[position] is TaxiListOptions.InfoTaxi

    override fun onBindViewHolder(
        items: List<TaxiListOptions>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Both casts hold because the delegates manager binds a holder only at positions where
        // this delegate's isForViewType returned true; any other pairing would throw
        // ClassCastException.
        val item = items[position] as TaxiListOptions.InfoTaxi
        (holder as InfoTaxiViewHolder).bind(item)
    }

    inner class InfoTaxiViewHolder(private val containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        /**
         * Sets nothing on the view, so the row shows the inflated layout as it is.
         */
        fun bind(item: TaxiListOptions.InfoTaxi) {
        }
    }
}
