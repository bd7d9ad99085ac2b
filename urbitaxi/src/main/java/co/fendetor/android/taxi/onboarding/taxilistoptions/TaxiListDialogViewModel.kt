package co.fendetor.android.taxi.onboarding.taxilistoptions

import android.content.Context
import androidx.lifecycle.ViewModel
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.model.entity.Location

class TaxiListDialogViewModel : ViewModel() {

    /**
     * The rows for the city holding the location: its title, the taxi providers with their info,
     * then, when asked, how to pay a taxi hailed on the street. Empty when no city holds it.
     */
    fun getTaxiOptions(context: Context, location: Location, showTaxiAlVolo: Boolean): List<TaxiListOptions> {
        val city = ConfigUtil.getCityWithThisLocation(location, context) ?: return emptyList()
        val options = mutableListOf<TaxiListOptions>(
            TaxiListOptions.Title(city.name ?: ""),
            TaxiListOptions.SectionTitle(SectionTitleDivider.OrderTaxiHeader),
            TaxiListOptions.InfoTaxi
        )
        ConfigUtil.getProvidersUrbanRide(city).forEach {
            options.add(TaxiListOptions.TaxiCompanyHeader(it, city))
            options.add(TaxiListOptions.TaxiCompanyInfo(it, city))
        }
        if (showTaxiAlVolo) {
            options.add(TaxiListOptions.SectionTitle(SectionTitleDivider.PayRunningRide))
            options.add(TaxiListOptions.InfoTaxiAlVolo)
        }
        return options
    }
}
