/*
 * A screen for buying a ticket, driven by the activity-scoped AtmViewModel. onViewCreated starts
 * collecting uiStateShare into renderUIState and then asks for the catalog. When CatalogLoaded
 * arrives, the first tariff matching isM1M3Ordinary is chosen and fills the quantity stepper
 * limit, the total and the description rows. Stepper clicks update selectedQuantity and the total.
 * The buy button reads selectedTariff and selectedQuantity to build a ShopOrder and opens
 * UrbiPayDialogueFragment, either as a checkout or straight to payment.
 */
package co.fendetor.android.transpo.atm.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atm.model.AtmTicketTariffModel
import co.fendetor.android.transpo.atm.presentation.viewmodel.AtmViewModel
import co.fendetor.android.transpo.atm.util.isM1M3Ordinary
import co.fendetor.android.transpo.common.presentation.state.AtmUiState
import co.fendetor.android.transpo.common.presentation.state.STATE_LOG_TAG
import co.fendetor.android.transpo.common.presentation.state.TranspoUiState
import co.fendetor.android.transpo.common.ui.BaseTranspoFragment
import co.fendetor.android.transpo.databinding.FragmentAtmBuyTicketBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.formatNumberToString
import co.fendetor.android.transpo.util.formatTextWithEuro
import co.fendetor.android.urbipay.UrbiPayDialogueFragment
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.utils.showBottomSheetDialogFragment
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.ShopItemType
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3enum.City
import com.quaderio.android.model.v3enum.Currency
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AtmBuyTicketFragment : BaseTranspoFragment() {

    companion object {
        /**
         * Falls back to the literal name when canonicalName is null.
         */
        val TAG: String = AtmBuyTicketFragment::class.java.canonicalName ?: "AtmBuyTicketFragment"

        fun newInstance() = AtmBuyTicketFragment()
    }

    /**
     * Kept so onPause can cancel the state collection started in onViewCreated.
     */
    private var renderJob: Job? = null
    private lateinit var viewModel: AtmViewModel

    /**
     * Filled by the Dagger injection in onCreate, which runs before onViewCreated reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: FragmentAtmBuyTicketBinding


    /**
     * MARK: - LIFECYCLE
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated builds the ViewModelProvider with
        // viewModelFactory.
        TranspoDaggerWrapper.transpoComponent?.inject(this)
        // Without this, the toolbar home item would not reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAtmBuyTicketBinding.inflate(
            layoutInflater
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to requireActivity() shares one AtmViewModel instance with other fragments of
        // the same activity. buyTicket relies on this when it stores the checkout fragment on it.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(AtmViewModel::class.java)

        // The collector is launched before retrieveCatalog, so the catalog state that the request
        // produces can reach renderUIState.
        renderJob = lifecycleScope.launch {
            viewModel.uiStateShare
                .onEach {
                    renderUIState(it)
                }.collect()
        }

        viewModel.retrieveCatalog()

        configureToolbar()
        setView()
    }

    override fun onPause() {
        super.onPause()
        renderJob?.cancel()
    }


    /**
     * MARK: - FRAGMENT CONFIGURATION
     */

    private fun configureToolbar() {
        setToolbarTitle(getString(R.string.transpo_atm_ticket))
        showBack(true)
    }

    private fun setView() {
        binding.buyTicketPrice.setTitle(getString(R.string.transpo_total))
        binding.buyTicketButton.setOnClickListener {
            buyTicket()
        }
        binding.atmQuantity.let { atmQuantity ->
            atmQuantity.setStyles(R.style.Body_Uma)
            // Stores the chosen quantity and recomputes the total only once a tariff exists. For
            // example, price 2 and quantity 3 give 6, which is formatted and suffixed by
            // formatTextWithEuro.
            atmQuantity.setClickAction { quantity ->
                selectedQuantity = quantity
                selectedTariff?.let { tariff ->
                    binding.buyTicketPrice.setTitleTwo(requireContext().formatNumberToString(
                        BigDecimal((tariff.price * quantity).toString())
                    ).formatTextWithEuro())
                }
            }
        }
        // The total stays blank until manageCatalog has a tariff to price.
        binding.buyTicketPrice.setTitleTwo("")
    }


    /**
     * MARK: - STATE HANDLING
     */

    fun renderUIState(uiState: TranspoUiState) {
        Helper.traceD("$STATE_LOG_TAG - STATE BUY", uiState.javaClass.name, TranspoLib.isDebug)
        // Only CatalogLoaded changes the screen; every other state is ignored here.
        when (uiState) {
            is AtmUiState.CatalogLoaded -> {
                manageCatalog(uiState.catalog)
            }
            else -> Unit
        }
    }


    /**
     * MARK: - CONTENT MANAGEMENT
     */

    private var selectedTariff: AtmTicketTariffModel? = null
    /**
     * Starts at 1, so the first total shown equals one ticket's price.
     */
    private var selectedQuantity: Int = 1

    private fun manageCatalog(catalog: List<AtmTicketTariffModel>) {
        // If no tariff matches, selectedTariff is null. The stepper and total are then left
        // untouched, the area row is blank and the duration passed to the string is null.
        selectedTariff = catalog.firstOrNull { it.isM1M3Ordinary() }
        selectedTariff?.let { tariff ->
            val price = tariff.price
            // Caps the quantity so that the total stays within 50
            binding.atmQuantity.setStepperValues(
                maxValue = (50.0 / price).toInt()
            )
            binding.buyTicketPrice.setTitleTwo(requireContext().formatNumberToString(
                BigDecimal((price * selectedQuantity).toString())
            ).formatTextWithEuro())
        }
        binding.atmTariffArea.setSubTitleOne(selectedTariff?.description ?: "")
        binding.atmTicketType.setSubTitleOne(
            getString(R.string.transpo_atm_tariff_area_type_ordinary,
                selectedTariff?.duration?.toString()
            )
        )
    }

    private fun buyTicket() {
        // The tariff price is scaled by 100, so price 2 becomes 200. With no tariff, both id and
        // price are null.
        val product = ShopItemType(
            currency = Currency.eur,
            id = selectedTariff?.shopItemTypeId,
            price = selectedTariff?.let { it.price * 100 }
        )
        val stubShopOrder = ShopOrder(
            quantity = selectedQuantity,
            shopItemType = product,
            city = City.milano,
            description = selectedTariff?.description
        )
        // Urbi builds open the full checkout sheet. Its onShopOrder callback replaces this screen
        // with AtmHomeFragment without adding to the back stack. The fragment is also kept on the
        // shared view model as urbiListenerActivityResult.
        if (HelperKotlinNetwork.isUrbi()) {
            // Goes to the checkout
            val fragment = UrbiPayDialogueFragment.newInstance(
                shopOrder = stubShopOrder,
                listProvider = selectedTariff?.paymentProviders ?: listOf(),
                onShopOrder = {
                    goTo(AtmHomeFragment.newInstance(), addToBackStack = false)
                },
                onPaymentMode = null
            )
            viewModel.urbiListenerActivityResult = fragment
            childFragmentManager.showBottomSheetDialogFragment(fragment)
        } else {
            // Skip to the final
            TranspoLib.userSupport?.getPaymentMode()?.toUrbiPaymentMode()?.let { urbiPayementMode ->
                val fragment = UrbiPayDialogueFragment.newInstanceAndPay(
                    shopOrder = stubShopOrder,
                    listProvider = selectedTariff?.paymentProviders ?: listOf(),
                    urbiPayPaymentMode = urbiPayementMode,
                    onShopOrder = {
                        goTo(AtmHomeFragment.newInstance(), addToBackStack = false)
                    })
                childFragmentManager.showBottomSheetDialogFragment(fragment)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar back arrow is forwarded to the activity's back handling.
                activity?.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

}
