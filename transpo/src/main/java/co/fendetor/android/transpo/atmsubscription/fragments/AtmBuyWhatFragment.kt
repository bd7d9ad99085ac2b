/*
 * Shows a choice between two subscription types and a footer that opens a web page. Dagger injects
 * the repositories in onCreate, and onAttach takes the navigation listener from the host.
 * onViewCreated then gets the activity-scoped AtmInfoViewModel, whose isRenewal flag picks the
 * toolbar title and the info text. Taps go through onClick, which either asks the listener to show
 * AtmTariffsFragment and logs an analytics event, or opens the web page.
 */
package co.fendetor.android.transpo.atmsubscription.fragments

import android.content.Context
import android.os.Bundle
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
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentBuyWhatBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.designsystem.utils.configureToolbar
import com.quaderio.android.designsystem.utils.openWebActivity
import com.quaderio.android.designsystem.utils.underline
import javax.inject.Inject

class AtmBuyWhatFragment : Fragment(), View.OnClickListener {
    companion object {
        fun newInstance() = AtmBuyWhatFragment()
    }

    /**
     * Nullable because it is set only in onViewCreated and stays null when no activity is
     * attached; every read uses ?. so a null model is treated as not a renewal.
     */
    private var viewModel: AtmInfoViewModel? = null
    private lateinit var binding: TranspoAtmSubsFragmentBuyWhatBinding
    @Inject
    lateinit var remoteRepository: ATMRepositoryRemote
    @Inject
    lateinit var localRepository: ATMRepositoryLocal
    /**
     * Assigned in onAttach, so it is available to every later lifecycle callback and click.
     */
    private lateinit var listener: ATMFragmentListener

    /**
     * Lazy so the listener is read on first use, after onAttach; reading it earlier would throw
     * because listener is lateinit.
     */
    private val compositeDisposable by lazy {
        listener.compositeDisposable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Fills both repository fields, which the view model factory in onViewCreated reads; if
        // transpoComponent is null, nothing is injected and that factory would hit uninitialised
        // lateinit fields.
        TranspoDaggerWrapper.transpoComponent?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets binding before onViewCreated, which relies on it for the toolbar, listeners and
        // texts.
        binding = TranspoAtmSubsFragmentBuyWhatBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the hosting activity
        viewModel = activity?.let { hostActivity ->
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                // The factory runs only when the activity's store has no AtmInfoViewModel yet;
                // otherwise the existing instance is returned, so the repository and disposable
                // container come from whichever fragment first created it. The surrounding lazy is
                // read at once through value, so it is evaluated here.
                ViewModelProvider(hostActivity, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(aClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return AtmInfoViewModel(
                            ATMRepositoryImpl(
                                localRepository,
                                remoteRepository,
                                compositeDisposable
                            ),
                            compositeDisposable
                        ) as T
                    }
                })[AtmInfoViewModel::class.java]
            }
        }?.value

        // The title is the renewal string when isRenewal is true, otherwise the ATM string.
        activity?.configureToolbar(
            binding.atmToolbar.toolbar,
            if (viewModel?.isRenewal == true) getString(R.string.renewal) else getString(
                R.string.atm
            ),
            true
        )

        binding.run {
            aboUrban.setOnClickListener(this@AtmBuyWhatFragment)
            aboZones.setOnClickListener(this@AtmBuyWhatFragment)
            footer.setOnClickListener(this@AtmBuyWhatFragment)
            // Replaces the footer's layout text with an underlined copy of the same text.
            footer.text = underline(footer.text)
            infoMessage.text = if (viewModel?.isRenewal == true)
                getString(R.string.atm_abo_zones_validity_desc_renewal)
            else getString(R.string.atm_abo_zones_validity_desc)

        }

        // Logged on every view creation, so returning from the back stack logs the screen again.
        UAnalyticsTracker.logScreenViewEvent("tpu_scelta_abbonamento", AtmBuyWhatFragment::class.simpleName.toString(),"tpu")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ATMFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ATMFragmentListener")
        }
    }

    /**
     * Matches by comparing the clicked view with the binding's views; any other view is ignored.
     */
    override fun onClick(view: View?) {
        if (view == binding.aboUrban) {
            // The urban choice passes true, while the zones choice below uses the factory's
            // default argument.
            listener.goTo(AtmTariffsFragment.newInstance(true))
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_CTA,
                    mapOf("event_custom_name" to "tpu_tap_abb_urbano")
                )
            )
        } else if (view == binding.aboZones) {
            listener.goTo(AtmTariffsFragment.newInstance())
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_CTA,
                    mapOf("event_custom_name" to "tpu_tap_abb_extra_urbano")
                )
            )
        }else if (view == binding.footer){
            requireContext().openWebActivity("https://nuovosistematariffario.atm.it/",true,getString(R.string.atm),true)
        }
    }


}
