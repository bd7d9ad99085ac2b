/*
 * Shows a list of the user's purchased tickets and subscriptions and lets them open one or start a
 * new purchase. The list comes from the activity-scoped view model and is rebuilt whenever a
 * ticket or subscription state arrives. States are rendered by a coroutine that collects the view
 * model's shared state stream; it is started in onViewCreated and onResume and cancelled in
 * onPause. Each resume asks the view model to check the login, a logged-in state triggers a ticket
 * fetch, and the fetched results rebuild the list.
 */
package co.fendetor.android.transpo.atm.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atm.model.AtmPurchasedAbo
import co.fendetor.android.transpo.atm.model.AtmPurchasedTicket
import co.fendetor.android.transpo.atm.presentation.ui.home.AtmHomeAdapter
import co.fendetor.android.transpo.atm.presentation.ui.home.AtmHomeUiAction
import co.fendetor.android.transpo.atm.presentation.viewmodel.AtmViewModel
import co.fendetor.android.transpo.atmsubscription.ATMHelper
import co.fendetor.android.transpo.common.presentation.state.AtmUiState
import co.fendetor.android.transpo.common.presentation.state.STATE_LOG_TAG
import co.fendetor.android.transpo.common.presentation.state.TranspoUiState
import co.fendetor.android.transpo.common.ui.BaseTranspoFragment
import co.fendetor.android.transpo.databinding.FragmentAtmHomeBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.exhaustive
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.utils.showSnackbar
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import javax.inject.Inject

class AtmHomeFragment : BaseTranspoFragment() {
    @Inject
    lateinit var viewModelFactory : ViewModelProvider.Factory
    /**
     * Handle of the running state collection; it stays set after cancellation, so collectStates
     * checks isActive rather than null.
     */
    private var renderJob : Job? = null
    private lateinit var binding: FragmentAtmHomeBinding
    private lateinit var viewModel : AtmViewModel
    /**
     * Makes the automatic jump to the purchase screen happen at most once for each fragment
     * instance.
     */
    private var checkEmptyTicket = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(TranspoDaggerWrapper) {
            // The component must already exist here, otherwise the lateinit factory is still unset
            // when the view model is created below.
            transpoComponent?.inject(this@AtmHomeFragment)
        }
        setHasOptionsMenu(true)
        // Scoping to requireActivity() shares this view model instance with other fragments of the
        // same activity.
        viewModel = ViewModelProvider(requireActivity(),viewModelFactory).get(AtmViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAtmHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun setView() {
        // A new adapter is built from the current list on each call instead of updating the old
        // one, so every ticket or subscription state replaces the whole list.
        val listHomeAtm = viewModel.createHomeList()
        val adapterAtmHome = AtmHomeAdapter(listHomeAtm) { action ->
            getAdapterActionDone(action)
        }
        binding?.atmHomeRv!!.layoutManager = LinearLayoutManager(activity!!)
        binding?.atmHomeRv!!.adapter = adapterAtmHome
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transpo_done_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun configureToolbar() {
        setToolbarTitle("")
        showBack(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.transpo_action_close -> {
                // Closing finishes the hosting activity, not only this fragment.
                activity?.finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return false

    }

    private fun getAdapterActionDone(action: AtmHomeUiAction) {
        when (action) {
            is AtmHomeUiAction.AtmOpenTicket -> openTicket(action.ticket)
            is AtmHomeUiAction.AtmOpenAbo -> openAbo(action.ticket)
            is AtmHomeUiAction.AtmPurchaseNewTicket -> newTicket()
            is AtmHomeUiAction.AtmPurchaseSubscription -> newSubscription()
        }.exhaustive
    }

    private fun newTicket() {
        goTo(AtmBuyTicketFragment.newInstance())
    }

    private fun newSubscription() {
        // The agreement is shown only when it is known to be not yet accepted
        val showAgreement = TranspoLib.isServiceAgreementAccepted?.invoke("ATM_44") == false
        return if (showAgreement) {
            // When the agreement is shown, the subscription flow is not started from this call.
            TranspoLib.showAgreement?.invoke(
                requireContext(),
                "https://terms.example/atm-abbonamento.html",
                44,
                "ATM"
            )
            return
        } else {
            ATMHelper.startATMFlow(requireContext())
            return
        }
    }

    private fun openTicket(ticket: AtmPurchasedTicket) {
        goTo(AtmPurchasedTicketFragment.newInstance(ticket), tag = AtmPurchasedTicketFragment.TAG)
    }

    private fun openAbo(abo: AtmPurchasedAbo) {
        // A subscription with a null id is passed on as -1.
        ATMHelper.startATMFlow(requireContext(), abo.id ?: -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts collecting before setView, so states emitted from now on are rendered.
        collectStates()
        configureToolbar()
        setView()
    }

    override fun onResume() {
        super.onResume()
        collectStates()
        // Runs on every resume, so the ticket data is requested again each time the screen returns
        // to the foreground.
        viewModel.checkLogin()
    }


    override fun onPause() {
        super.onPause()
        renderJob?.cancel()
    }

    /** Starts rendering the states unless it runs already; the job is kept so onPause can cancel it. */
    private fun collectStates() {
        // Both onViewCreated and onResume call this, and this check stops the second call from
        // starting another collector while the first is still running.
        if (renderJob?.isActive != true) {
            renderJob = lifecycleScope.launch {
                viewModel.uiStateShare
                    .onEach {
                        renderUIState(it)
                    }
                    .collect()
            }
        }
    }

    private fun renderUIState(state: TranspoUiState) {
        Helper.traceD(
            STATE_LOG_TAG + " - " + "STATE HOME",
            state::class.java.name,
            TranspoLib.isDebug
        )
        // Every state hides the progress bar first, so only an OperationLoading state with
        // isLoading true leaves it visible.
        showLoading(false)
        when (state) {
            is AtmUiState.UserLogged -> {
                // The resulting ticket and subscription states arrive through this same collector
                // and rebuild the list below.
                viewModel.retrieveTickets()
            }
            is TranspoUiState.ErrorMessage -> {
                // A null message falls back to the default error text.
                requireContext().showSnackbar(binding.viewContainer, state.message ?: requireContext().getString(R.string.transpo_default_error))
            }
            is TranspoUiState.InfoMessage -> {
                requireContext().showSnackbar(binding.viewContainer, state.message)
            }
            is TranspoUiState.OperationLoading -> {
                (activity as AtmActivity).lockView(state.isLoading)
                showLoading(state.isLoading)
            }
            is AtmUiState.LocalPurchasedTickets -> {
                setView()
            }
            is AtmUiState.RemotePurchasedTickets -> {
                setView()
                // Opens the purchase screen once when no ticket has been bought yet
                if(state.tickets.isNullOrEmpty()&&HelperKotlinNetwork.isUrbi() && checkEmptyTicket == true){
                    newTicket()
                    checkEmptyTicket = false
                }
            }
            is AtmUiState.LocalPurchasedAbo -> {
                setView()
            }
            is AtmUiState.RemotePurchasedAbo -> {
                setView()
            }
            else -> Unit
        }
    }

    private fun showLoading(isLoading: Boolean) {
        binding.atmHomeProgress.visible(isLoading)
    }


    companion object {
        fun newInstance() = AtmHomeFragment()

        val TAG = AtmHomeFragment::class.java.canonicalName ?: "AtmHomeFragment"
    }
}
