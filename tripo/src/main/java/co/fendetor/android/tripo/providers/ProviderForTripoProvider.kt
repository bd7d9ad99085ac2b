package co.fendetor.android.tripo.providers

import co.fendetor.android.tripo.models.conf.Formconf
import co.fendetor.android.tripo.models.conf.Generalconf
import co.fendetor.android.tripo.models.conf.Passengerconf
import co.fendetor.android.tripo.models.conf.Provider
import co.fendetor.android.tripo.models.conf.Searchconf
import co.fendetor.android.tripo.models.conf.TripoProvider
import java.util.HashMap

/**
 * This class provider functions that returns config items or fallback values if no config available
 * */
class ProviderForTripoProvider(private val tripoProvider: TripoProvider, private val confMap: HashMap<String, Provider>) {

    /**
     * return selected provider
     * */
    val provider: TripoProvider get() = tripoProvider

    /**
     * return selected provider id
     * */
    val providerId: String get() = tripoProvider.id.id

    /**
     * return corresponding provider configs
     * @return is okay to return null
     * */
    private fun getConf(): Provider? = confMap[tripoProvider.id.id]

    ///////////////////////////////////////////////////////////////////////////
    // Search Conf
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @return provider search settings, or local defaults if no config available
     * */
    fun searchMode(): Searchconf = getConf()?.searchconf ?: Searchconf(true, 0, Searchconf.SearchType.FREE, false)

    /**
     * whether the trip hour can be selected, true if no config available
     */
    fun isTripHourSelectable(): Boolean = getConf()?.searchconf?.isTripHourSelectable ?: true

    /**
     * show recent searches on first tab when ui loads
     */
    fun showHistory(): Boolean = getConf()?.searchconf?.showRecentHistory ?: false

    /**
     * minChar is min number of characters to search and get suggestions
     * */
    fun searchModeMinChar(): Int = getConf()?.searchconf?.minChar ?: 0

    ///////////////////////////////////////////////////////////////////////////
    // General Conf
    ///////////////////////////////////////////////////////////////////////////

    /**
     * general conf is for app wide configurations
     * @return local defaults if no config set
     * */
    fun generalConf(): Generalconf = getConf()?.generalconf
            ?: Generalconf(covidPolicyLink = null, offerProviderLink = null, offerSelectionAllowed = false, privacyInfo = null, showActiveTicket = false, showMainTraveler = false, showNoChangeSelector = false, showTicketAtEnd = false, tAndCLink = null, postSaleLink = null)

    ///////////////////////////////////////////////////////////////////////////
    // Form conf
    ///////////////////////////////////////////////////////////////////////////

    /**
     * these settings are for showing or hiding personal form inputs
     * address ,address extras, phone fields can be switched of if not needed
     * @return all fields off if no config set
     * */
    fun formConf(): Formconf = getConf()?.formconf
            ?: Formconf(areBookingContactsMandatory = false, showAllPassengersForm = false, showInvoiceForm = false, showPassengerBirthDateForm = false, showPassengerLoyaltyCardForm = false)

    ///////////////////////////////////////////////////////////////////////////
    // Pax Conf
    ///////////////////////////////////////////////////////////////////////////

    fun paxTotalMaxAmount(): Int = getConf()?.passengerconf?.totalPassengerMaxAmount ?: 7

    /**
     * Each call looks the config up again by provider id, so later changes to the shared map show
     * through; null when the config or the link is missing.
     */
    fun paxInfoLink(type: Passengerconf.PaxType): String? = when (type) {
        Passengerconf.PaxType.ADULT -> getConf()?.passengerconf?.adult?.infoLink
        Passengerconf.PaxType.CHILD -> getConf()?.passengerconf?.child?.infoLink
        // Infants have no entry of their own and reuse the child config's info link.
        Passengerconf.PaxType.INFANT -> getConf()?.passengerconf?.child?.infoLink
    }

    /**
     * Unlike the other getters there is no local default here; null when the selected provider has
     * no config entry.
     */
    fun paxConf(): Passengerconf? = getConf()?.passengerconf

    /**
     * Keyed by the given provider's id rather than the selected one, so it can read another
     * provider's passenger settings; null if that provider has no entry.
     */
    fun paxConfForSelectedProvider(provider: TripoProvider): Passengerconf? = confMap[provider.id.id]?.passengerconf
}
