package co.fendetor.android.taxi.onboarding.taxilistoptions

import com.quaderio.android.core.config.City

/**
 * The rows of the taxi options list, one subtype a row kind, each drawn by its own delegate.
 */
sealed class TaxiListOptions {
    data class Title(val city: String) : TaxiListOptions()
    data class SectionTitle(val type: SectionTitleDivider) : TaxiListOptions()
    data class TaxiCompanyHeader(val provider: String, val city: City?) : TaxiListOptions()
    data class TaxiCompanyInfo(val provider: String, val city: City?) : TaxiListOptions()
    object InfoTaxi : TaxiListOptions()
    object InfoTaxiAlVolo : TaxiListOptions()
}

enum class SectionTitleDivider { PayRunningRide, OrderTaxiHeader }
