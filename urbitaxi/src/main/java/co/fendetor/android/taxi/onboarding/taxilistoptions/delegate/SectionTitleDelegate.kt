/*
 * Renders SectionTitle entries of the TaxiListOptions list as section dividers. isForViewType
 * picks positions by subtype, onCreateViewHolder inflates a layout that holds a SectionDivider,
 * and bind maps the item's SectionTitleDivider value to a localized string that becomes the
 * divider's title.
 */
package co.fendetor.android.taxi.onboarding.taxilistoptions.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.onboarding.taxilistoptions.SectionTitleDivider
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListOptions
import co.fendetor.android.taxi.util.exhaustive
import com.quaderio.android.designsystem.SectionDivider
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class SectionTitleDelegate : AdapterDelegate<List<TaxiListOptions>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.taxi_list_options_pay_running_rideitem, parent, false)
        return PayRunningRideViewHolder(view)
    }

    override fun isForViewType(items: List<TaxiListOptions>, position: Int): Boolean =
        items[position] is TaxiListOptions.SectionTitle

    override fun onBindViewHolder(
        items: List<TaxiListOptions>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having matched SectionTitle at this position, since the
        // delegates manager sends the bind only to the delegate that claimed the view type.
        val item = items[position] as TaxiListOptions.SectionTitle
        (holder as PayRunningRideViewHolder).bind(item)
    }

    inner class PayRunningRideViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: TaxiListOptions.SectionTitle) {
            // The when is used as an expression with no else branch, so every SectionTitleDivider
            // value needs a branch here or the code does not compile; PayRunningRide maps to the
            // al volo title and OrderTaxiHeader to the providers title.
            val type = when (item.type) {
                SectionTitleDivider.PayRunningRide -> containerView.context.getString(R.string.taxi_options_taxi_al_volo_title)
                SectionTitleDivider.OrderTaxiHeader -> containerView.context.getString(R.string.taxi_options_taxi_providers_title)
            }.exhaustive

            // The inflated layout must contain a SectionDivider with id pay_running_ride,
            // otherwise findViewById returns null and the setTitle call throws.
            containerView.findViewById<SectionDivider>(R.id.pay_running_ride)
                .setTitle(type)
        }
    }
}
