/*
 * Renders TaxiCompanyHeader entries as a large list item titled with a ride provider's display
 * name. The delegate matches positions by subtype and inflates the company layout; bind then looks
 * up the ride configuration for the item's provider and city through ConfigUtil and writes the
 * chosen title into the ListItemLarge.
 */
package co.fendetor.android.taxi.onboarding.taxilistoptions.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListOptions
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.designsystem.R.style
import com.quaderio.android.designsystem.components.listitem.ListItemLarge
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TaxiCompanyDelegate : AdapterDelegate<List<TaxiListOptions>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.taxi_list_options_taxi_company_delegate, parent, false)
        return TaxiCompanyHeaderViewHolder(view)
    }

    override fun isForViewType(items: List<TaxiListOptions>, position: Int): Boolean =
        items[position] is TaxiListOptions.TaxiCompanyHeader

    override fun onBindViewHolder(
        items: List<TaxiListOptions>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The casts hold only because isForViewType matched TaxiCompanyHeader at this position
        // before the manager routed the bind here.
        val item = items[position] as TaxiListOptions.TaxiCompanyHeader
        (holder as TaxiCompanyHeaderViewHolder).bind(item)
    }

    inner class TaxiCompanyHeaderViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: TaxiListOptions.TaxiCompanyHeader) {
            val view =
                containerView.findViewById<ListItemLarge>(R.id.taxi_list_options_taxi_company)
            // The lookup runs on every bind, keyed by the pair of provider and city carried by the
            // item.
            val ride = ConfigUtil.getRideByProvider(item.provider, item.city)
            with(view) {
                setViewStart(ListItemLarge.StyleStart.ICONLABEL)
                // The title falls back from ride.name to ride.provider and then to a fixed
                // literal, so a row always gets a label; for example, a ride with a null name and
                // a non-null provider shows the provider value.
                setTitleStart(ride.name ?: ride.provider ?: "N.D.", style.Title1_Uma)
            }
        }
    }
}
