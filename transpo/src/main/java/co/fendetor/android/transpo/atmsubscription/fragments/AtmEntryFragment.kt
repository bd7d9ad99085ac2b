/*
 * Entry screen of the ATM subscription flow: it loads the current items and sends the user either
 * to the purchase screen or to the subscriptions list. The host activity must implement
 * ATMFragmentListener. The host supplies navigation through goTo and a CompositeDisposable that
 * the view model and repository share. Dagger injection in onCreate must run before onViewCreated,
 * because the view model factory builds ATMRepositoryImpl from the injected repositories. Current
 * items are fetched again on every resume, and the swipe-refresh spinner stays on until a Success
 * or Failure outcome or an exception clears it.
 */
package co.fendetor.android.transpo.atmsubscription.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atmsubscription.listeners.ATMFragmentListener
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryImpl
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote
import co.fendetor.android.transpo.atmsubscription.viewmodel.AtmInfoViewModel
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentEntryBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.toErrorResponseBase
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.configureToolbar
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse
import com.quaderio.android.model.v3.AtmMilanoOrder
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AtmEntryFragment : Fragment() {
    private lateinit var binding: TranspoAtmSubsFragmentEntryBinding
    /**
     * Assigned in onAttach from the host context, so it is set before onCreate and everything
     * after it.
     */
    private lateinit var listener: ATMFragmentListener

    @Inject
    lateinit var localRepository: ATMRepositoryLocal

    @Inject
    lateinit var remoteRepository: ATMRepositoryRemote

    /**
     * Lazy, so it is first read in the view model factory, after onAttach has set listener; the
     * disposable belongs to the host activity, not this fragment.
     */
    private val compositeDisposable: CompositeDisposable by lazy { listener.compositeDisposable }

    /**
     * Stays null if activity is null in onViewCreated; every use goes through safe calls, so
     * nothing is fetched or observed in that case.
     */
    private var viewModel: AtmInfoViewModel? = null

    companion object {
        private val TAG = AtmEntryFragment::class.java.simpleName
        fun newInstance() = AtmEntryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If transpoComponent is null, injection is skipped and the factory's first read of the
        // repositories throws UninitializedPropertyAccessException.
        TranspoDaggerWrapper.transpoComponent?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = TranspoAtmSubsFragmentEntryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity, so the factory runs only when the activity's
        // store has no AtmInfoViewModel yet; otherwise the existing instance is reused. The
        // factory ignores aClass and always builds AtmInfoViewModel.
        viewModel = activity?.let {
            ViewModelProvider(it, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return AtmInfoViewModel(
                        ATMRepositoryImpl(localRepository, remoteRepository, compositeDisposable),
                        compositeDisposable
                    ) as T
                }
            })[AtmInfoViewModel::class.java]
        }
        viewModel?.fetchPlafond()
        manageObservers()
        activity?.configureToolbar(binding.atmToolbar.toolbar, getString(R.string.atm), true)
    }

    override fun onResume() {
        super.onResume()
        // The spinner is turned on before the request; only a Success, a Failure or a caught
        // exception in the observer turns it off.
        showProgress(true)
        viewModel?.getCurrentItems()
    }

    private fun showProgress(show: Boolean) {
        binding.swipeRefresh.isRefreshing = show
    }

    private fun manageObservers() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // re-added in the next onViewCreated.
        viewModel?.currentItems?.observe(viewLifecycleOwner, {
            try {
                when (it) {
                    is Outcome.Progress -> {
                        Helper.traceE(TAG, "Progress", true)
                    }
                    is Outcome.Success -> {
                        showProgress(false)
                        Helper.traceE(TAG, "Success", true)
                        // If data is not an AtmMilanoCurrentItemsResponse, the cast throws, and
                        // the catch below hides the spinner and logs the trace without navigating.
                        manageCurrent(it.data as AtmMilanoCurrentItemsResponse)
                    }
                    is Outcome.Failure -> {
                        showProgress(false)
                        manageError(it.data)
                        Helper.traceE(TAG, "Failure", true)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                showProgress(false)
                Helper.traceE(TAG, Log.getStackTraceString(e), true)
            }
        })
    }

    private fun manageError(bundle: Bundle) {
        // A missing value or a value of another type goes to the generic error dialog.
        val errorServer = bundle.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2")
        if (errorServer is ErrorServer) {
            // When getDialogueError is null, the safe call yields null and the image error dialog
            // is shown instead, with an empty message if the server message is null.
            TranspoLib.getDialogueError?.invoke(
                requireContext(),
                errorServer.toErrorResponseBase()
            ) ?: DialogUtilsBase.showImageErrorDialog(
                requireContext(),
                getString(R.string.error),
                errorServer.message.orEmpty()
            )
        } else {
            DialogUtilsBase.showImageGenericErrorDialog(requireContext())
        }
    }

    private fun manageCurrent(response: AtmMilanoCurrentItemsResponse) {
        // Only a non-null empty list leads to purchase; a null list fails this check and goes to
        // the subscriptions list.
        if (response.currentItems?.isEmpty() == true) {
            listener.goTo(AtmBuyWhatFragment.newInstance(), false, false)
        } else {
            val fiscalCode = TranspoLib.userSupport?.getUserProfile()?.fiscalCode
            if (fiscalCode != null) {
                // Only the first item whose codiceFiscale matches the profile's fiscal code,
                // ignoring case, is checked.
                val item = response.currentItems?.firstOrNull {
                    it.itemMetadata.codiceFiscale.equals(fiscalCode, ignoreCase = true)
                }
                // Owner actions stay disabled while any of the owner's orders is not expired
                if (item != null)
                    // Orders [EXPIRED, VALID] give true; all EXPIRED or no orders give false. With
                    // no match or no fiscal code, the flag keeps its earlier value in the shared
                    // view model.
                    viewModel?.disableOwnerSubscriptionAction =
                        item.orders.any { it.validityStatus != AtmMilanoOrder.ValidityStatus.EXPIRED }
            }
            showSubscriptions()
        }
    }

    private fun showSubscriptions() {
        listener.goTo(AtmSubscriptionsFragment.newInstance(), true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails fast here, before any lifecycle step
        // reads listener.
        if (context !is ATMFragmentListener) {
            throw RuntimeException("$context must implement ATMFragmentListener")
        } else {
            listener = context
        }
    }
}
