/*
 * Shows the payment-mode choice step of a subscription flow run by a host activity. The host must
 * implement ATMFragmentListener; it is captured in onAttach and then used for navigation, closing
 * the flow and supplying the shared disposable container. The view model is scoped to the
 * activity, so the payment plan chosen in earlier steps is read here to fill the alert with its
 * validity start date. Tapping the instalments button opens AtmInsertDataFragment, while the
 * dimmed single-purchase button only logs analytics.
 */
package co.fendetor.android.transpo.atmsubscription.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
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
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentBuyHowBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.util.DateUtils
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.designsystem.utils.configureToolbar
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AtmBuyHowFragment : Fragment(), View.OnClickListener {
    @Inject
    lateinit var localRepository: ATMRepositoryLocal

    @Inject
    lateinit var remoteRepository: ATMRepositoryRemote

    private var viewModel: AtmInfoViewModel? = null
    private lateinit var listener: ATMFragmentListener
    private lateinit var binding: TranspoAtmSubsFragmentBuyHowBinding
    /**
     * Lazy, so the listener is read on first access, which comes after onAttach has set it. The
     * repository and view model built below share this same container from the host.
     */
    internal val compositeDisposable: CompositeDisposable by lazy {
        listener.compositeDisposable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // This fills both repository fields. If the component is null, the fields stay unset, and
        // the factory below would throw when it first reads them.
        TranspoDaggerWrapper.transpoComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater and ignores container. The root is returned
        // unattached for the framework to add.
        binding = TranspoAtmSubsFragmentBuyHowBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, the provider returns any existing AtmInfoViewModel. The factory,
        // with its unchecked cast, runs only when none exists yet.
        activity?.let { activity ->
            viewModel = ViewModelProvider(activity, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return AtmInfoViewModel(
                        ATMRepositoryImpl(localRepository, remoteRepository, compositeDisposable),
                        compositeDisposable
                    ) as T
                }
            }).get(AtmInfoViewModel::class.java)
        }


        activity?.let {
            it.configureToolbar(
                toolbar = binding.atmToolbar.toolbar,
                title = getString(R.string.atm),
                displayHomeAsUp = true
            )
        }

        binding.buyInstalments.setOnClickListener(this)
        binding.buySingle.setOnClickListener(this)

        // Half alpha only dims the button. It keeps its click listener and still reaches onClick.
        binding.buySingle.alpha = 0.5f

        // If there is no view model or no selected plan, the alert keeps the text from the layout.
        viewModel?.let {
            it.selectedPaymentPlan?.let { paymentPlan ->
                binding.alert.text = getString(
                    R.string.atm_buy_how_alert,
                    DateUtils.getStringDateFromList(paymentPlan.validityStart)
                )
            }
        }

        UAnalyticsTracker.logScreenViewEvent(
            screenName = "tpu_modalita_pagamento",
            screenClass = AtmBuyHowFragment::class.simpleName.toString(),
            moduleName = "tpu"
        )

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transpo_menu_cancel, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Cancel hands closing to the host and returns true, so the superclass never sees this
            // item.
            R.id.action_cancel -> {
                listener.closeFlow()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here means every later listener use can assume the host implements the
        // interface.
        if (context is ATMFragmentListener)
            listener = context
        else
            throw RuntimeException("$context must implement ATMFragmentListener")
    }

    override fun onClick(view: View?) {
        // Matches the clicked view against the bound button instances; any other view does
        // nothing.
        when (view) {
            binding.buyInstalments -> {
                // The host performs the navigation. The analytics event is logged after the
                // navigation request.
                listener.goTo(AtmInsertDataFragment.newInstance())

                UAnalyticsTracker.trackEvent(
                    UTrackerEvent.UAnalyticsEvent(
                        event = ANALYTICS_EVENT_TAP_CTA,
                        params = mapOf(
                            "event_custom_name" to
                                    "tpu_tap_istantaneo"
                        )
                    )
                )
            }
            binding.buySingle -> {
                // This branch only logs analytics and starts no navigation.
                UAnalyticsTracker.trackEvent(
                    UTrackerEvent.UAnalyticsEvent(
                        event = ANALYTICS_EVENT_TAP_CTA,
                        params = mapOf(
                            "event_custom_name" to
                                    "tpu_tap_dilazionato"
                        )
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so this step depends on the shared view model rather than on a
         * Bundle.
         */
        fun newInstance(): AtmBuyHowFragment {
            return AtmBuyHowFragment()
        }
    }
}
