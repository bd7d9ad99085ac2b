/*
 * Shows the purchased-ticket list and moves the ticket flow forward by reacting to states from an
 * AtacViewModel shared across the host activity. onViewCreated gets the view model, starts
 * collecting uiStateShare and shows an empty list. onResume restarts collection and calls
 * checkLogin. Each rendered state triggers the next view-model call: update to login check, login
 * to ticket download, then reading stored tickets, which finally rebuilds the adapter. onPause
 * cancels the collecting job, so states are handled only while the fragment is resumed.
 */
package co.fendetor.android.transpo.atac.presentation.ui

import android.app.Activity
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
import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket
import co.fendetor.android.transpo.atac.presentation.state.AtacUiState
import co.fendetor.android.transpo.atac.presentation.ui.home.HomeAdapter
import co.fendetor.android.transpo.atac.presentation.ui.home.HomeUiAction
import co.fendetor.android.transpo.atac.presentation.viewmodel.AtacViewModel
import co.fendetor.android.transpo.common.ui.BaseTranspoFragment
import co.fendetor.android.transpo.databinding.FragmentAtacHomeBinding
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.goToTimeSettings
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.showSnackbar
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class AtacHomeFragment : BaseTranspoFragment() {

    //REGION: CLASS PROPERTY
    private lateinit var viewModel: AtacViewModel
    private lateinit var binding: FragmentAtacHomeBinding

    companion object {
        /**
         * canonicalName can be null, so a fixed literal keeps the tag non-null.
         */
        val TAG: String = AtacHomeFragment::class.java.canonicalName ?: "AtacHomeFragment"

        fun newInstance(): AtacHomeFragment {
            return AtacHomeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is assigned here and read later by showLoading and the snackbars, so those
        // must run only after the view exists.
        binding = FragmentAtacHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun setView(list:List<AtacPurchasedTicket>){

        // The view model turns the raw tickets into the rows the adapter shows.
        val finalList = viewModel.createHomeList(list)

        // Each call builds a new adapter, and row actions go to getAdapterActionDone.
        val adapter = HomeAdapter(finalList){ getAdapterActionDone(it)}
        binding.atacHomeRv.layoutManager = LinearLayoutManager(activity as Activity)
        binding.atacHomeRv.adapter = adapter
        // The swipe-refresh layout also works as the loading indicator, and a pull re-runs
        // checkLogin.
        binding.atacHomeProgress.setOnRefreshListener{this.checkLogin()}
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.transpo_done_menu, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    private fun configureToolbar() {
        setToolbarTitle("")
        showBack(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close item finishes the whole activity, not just this fragment.
        if (item.itemId == R.id.transpo_action_close) {
            activity?.finish()
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
        return false
    }

    //REGION: LIFECYCLE
    override fun onResume() {
        super.onResume()

        collectStates()
        checkLogin()
    }

    private fun checkLogin(){
        // Server calls are made only once the library reports it is updated. Otherwise loading is
        // hidden, and the snackbar appears only when no user profile is available.
        if(viewModel.libUpdated) {
            viewModel.checkServerTime()
            viewModel.checkLogin()
        } else {
            showLoading(false)
            if (TranspoLib.userSupport?.getUserProfile() == null){
                requireContext().showSnackbar(binding.viewContainer, getString(R.string.transpo_lib_init), duration = Snackbar.LENGTH_LONG)
            }
        }
    }

    private fun getAdapterActionDone(action: HomeUiAction){
        if (action is HomeUiAction.OpenTicket)
            openTicket(action.ticket)
        else if (action is HomeUiAction.PurchaseNewTicket){
            // The spinner stays visible until the next state is rendered, because renderUIState
            // always clears it.
            showLoading(true)
            viewModel.purchaseTickets()
        }

    }

    private fun openTicket (ticket: AtacPurchasedTicket){
        goTo(AtacPurchasedTicketFragment.newInstance(ticket), false, true, AtacPurchasedTicketFragment.TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity lets other fragments of AtacActivity share this view model and
        // its state stream.
        viewModel = ViewModelProvider(requireActivity()).get(AtacViewModel::class.java)
        // Collection starts on view creation, is cancelled in onPause and restarted in onResume.
        collectStates()

        configureToolbar()

        // An empty list attaches the adapter and the refresh listener before any tickets arrive.
        setView(listOf())
    }

    //REGION: LIFE CYCLE
    override fun onPause() {
        super.onPause()
        renderJob?.cancel()
    }

    //REGION: RENDERING
    private var renderJob: Job? = null
    private fun collectStates() {
        // This guard stops a second collector from starting. On the first resume the job started
        // in onViewCreated is still active, so onResume reuses it. After onPause cancels it, a new
        // job is launched.
        if (renderJob?.isActive != true) {
            renderJob = lifecycleScope.launch {
                viewModel.uiStateShare.onEach { renderUIState(it) }.collect()
            }
        }
    }
    private fun renderUIState(state: AtacUiState){
        // Every state, even one ignored by the else branch, clears loading and unlocks the
        // activity. The cast fails if the host is not AtacActivity.
        showLoading(false)
        (activity as AtacActivity).lockView(false)

        when (state) {
            is AtacUiState.LibUpdated -> { if (state.updated) viewModel.checkLogin() }

            is AtacUiState.UserLogged -> viewModel.downloadPurchasedTickets()

            is AtacUiState.TicketsReady ->
                viewModel.getStoredPurchasedTickets()

            is AtacUiState.ObtainedPurchasingUrl-> {
                goTo(AtacWebFragment.newInstance(state.url), false, true, AtacWebFragment.TAG)
            }

            is AtacUiState.ErrorMessage -> {
                requireContext().showSnackbar(binding.viewContainer, state.message, duration = Snackbar.LENGTH_LONG)
            }

            is AtacUiState.InfoMessage -> {
                requireContext().showSnackbar(binding.viewContainer, state.message, duration = Snackbar.LENGTH_LONG)
            }

            //view the tickets
            is AtacUiState.PurchasedTickets -> setView(state.tickets)

            is AtacUiState.TimeError ->
                DialogUtilsBase.showImageErrorNoCancelDialog(requireContext(), getString(R.string.attention),
                        getString(R.string.transpo_time_server_error), getString(R.string.transpo_settings)) {
                    // Confirming the dialog opens the device time settings and then closes the
                    // activity.
                    _, _ -> requireContext().goToTimeSettings()
                    requireActivity().finish()
                }
            else -> Unit
        }
    }

    private fun showLoading(loading:Boolean){
        binding.atacHomeProgress.isRefreshing = loading
    }
}
