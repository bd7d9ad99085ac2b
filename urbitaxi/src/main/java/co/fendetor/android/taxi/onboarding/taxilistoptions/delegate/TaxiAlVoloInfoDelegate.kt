/*
 * Renders InfoTaxiAlVolo entries of a TaxiListOptions list: isForViewType matches positions by
 * subtype, onCreateViewHolder inflates the al volo info layout, and onBindViewHolder casts the
 * item and holder and calls bind.
 */
package co.fendetor.android.taxi.onboarding.taxilistoptions.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TaxiAlVoloInfoDelegate : AdapterDelegate<List<TaxiListOptions>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.taxi_list_options_taxi_al_volo_info, parent, false)
        return InfoTaxiAlVoloViewHolder(view)
    }

    override fun isForViewType(items: List<TaxiListOptions>, position: Int): Boolean =
        items[position] is TaxiListOptions.InfoTaxiAlVolo

    override fun onBindViewHolder(
        items: List<TaxiListOptions>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Both casts depend on isForViewType having matched this position, because the delegates
        // manager routes the bind only to the delegate that claimed the view type.
        val item = items[position] as TaxiListOptions.InfoTaxiAlVolo
        (holder as InfoTaxiAlVoloViewHolder).bind(item)
    }

    inner class InfoTaxiAlVoloViewHolder(private val containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        /**
         * Sets nothing on the view, so the row's content comes entirely from the inflated layout.
         */
        fun bind(item: TaxiListOptions.InfoTaxiAlVolo) {
        }
    }
}
