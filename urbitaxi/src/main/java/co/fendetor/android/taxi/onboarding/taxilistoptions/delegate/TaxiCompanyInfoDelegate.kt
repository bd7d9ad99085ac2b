/*
 * Renders TaxiCompanyInfo entries as one text block describing a taxi provider. The delegate
 * matches positions by subtype and inflates the company info layout; bind picks a
 * provider-specific description, looks up the ride configuration for the item's provider and city,
 * and joins the description with a formatted cooperative line into a single TextView.
 */
package co.fendetor.android.taxi.onboarding.taxilistoptions.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListOptions
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.model.v3.Provider
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TaxiCompanyInfoDelegate : AdapterDelegate<List<TaxiListOptions>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.taxi_list_options_taxi_company_info, parent, false)
        return TitleViewHolder(view)
    }

    override fun isForViewType(items: List<TaxiListOptions>, position: Int): Boolean =
        items[position] is TaxiListOptions.TaxiCompanyInfo

    override fun onBindViewHolder(
        items: List<TaxiListOptions>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having matched TaxiCompanyInfo at this position.
        val item = items[position] as TaxiListOptions.TaxiCompanyInfo
        (holder as TitleViewHolder).bind(item)
    }

    inner class TitleViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: TaxiListOptions.TaxiCompanyInfo) {
            // The item's provider string is compared with the names of three Provider constants;
            // any other value yields an empty description, so the final text then begins with the
            // newline.
            val infoText = when (item.provider) {
                Provider.ittaxi.name -> containerView.context.getString(R.string.taxi_options_ittaxi_info)
                Provider.apptaxi.name -> containerView.context.getString(R.string.taxi_options_apptaxi_info)
                Provider.wetaxi.name -> containerView.context.getString(R.string.taxi_options_wetaxi_info)
                else -> ""
            }

            val ride = ConfigUtil.getRideByProvider(item.provider, item.city)
            // The coop line is formatted with ride.company, or with an empty string when it is
            // null; for a wetaxi item the text is the wetaxi info, a newline, then the coop string
            // filled with that ride's company.
            val text = infoText + "\n" +
                    containerView.context.getString(R.string.taxi_options_coop, ride.company ?: "")

            containerView.findViewById<AppCompatTextView>(R.id.taxi_list_options_taxi_company_info).text = text
        }
    }
}
