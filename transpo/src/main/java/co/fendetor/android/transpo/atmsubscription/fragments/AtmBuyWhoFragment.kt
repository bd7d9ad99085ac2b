/*
 * Shows the step of the subscription purchase where the user chooses whether the subscription is
 * for themselves or for someone else. The host activity must implement ATMFragmentListener and
 * supplies the navigation callbacks and the disposable container. Dagger fills the two
 * repositories in onCreate, and onViewCreated uses them to build an AtmInfoViewModel scoped to the
 * activity, so the choice is shared with later steps. A tap stores the choice in isForMe, logs an
 * analytics event and asks the host to show AtmBuyHowFragment.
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
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentBuyWhoBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.designsystem.utils.configureToolbar
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class AtmBuyWhoFragment : Fragment(), View.OnClickListener {

    @Inject
    lateinit var localRepository: ATMRepositoryLocal

    @Inject
    lateinit var remoteRepository: ATMRepositoryRemote

    /**
     * Read lazily because listener is only set in onAttach; the first access happens inside the
     * view-model factory, after attachment. The same container goes to both the repository and the
     * view model, so their subscriptions belong to the host.
     */
    private val compositeDisposable by lazy {
        listener.compositeDisposable
    }
    private lateinit var listener: ATMFragmentListener
    private lateinit var binding: TranspoAtmSubsFragmentBuyWhoBinding
    /**
     * Stays null when there is no activity in onViewCreated; every use goes through a safe call,
     * so a click then still navigates without recording a choice.
     */
    private var viewModel: AtmInfoViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework does not call onCreateOptionsMenu, and the cancel action
        // would not appear.
        setHasOptionsMenu(true)
        TranspoDaggerWrapper.transpoComponent?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TranspoAtmSubsFragmentBuyWhoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the fragments of the flow that ask the same activity for
        // AtmInfoViewModel share one instance, and the factory runs only when none exists yet. The
        // lazy value is read at once, so creation happens here.
        viewModel = activity?.let { activity ->
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                ViewModelProvider(
                    activity,
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            return AtmInfoViewModel(
                                ATMRepositoryImpl(
                                    localRepository,
                                    remoteRepository,
                                    compositeDisposable
                                ),
                                compositeDisposable
                            ) as T
                        }
                    }
                ).get(AtmInfoViewModel::class.java)
            }.value
        }
        activity?.configureToolbar(binding.atmToolbar.toolbar, getString(R.string.atm), true)
        buildLayout()

        // Runs on each onViewCreated, so the screen view is logged again whenever the view is
        // recreated, for example when returning from the back stack.
        UAnalyticsTracker.logScreenViewEvent(
                "tpu_intestatario_abbonamento",
                AtmBuyWhoFragment::class.simpleName.toString(),
                "tpu"
        )
    }

    private fun buildLayout() {
        val userInformation = TranspoLib.userSupport?.getUserProfile()
        binding.buyForMeName.setText(getString(
                R.string.atm_complete_name,
                userInformation?.name,
                userInformation?.surname
        ))
        // When the owner option is disabled, the row is only dimmed to half opacity and gets no
        // click listener, so taps on it do nothing while the other option stays active.
        if(viewModel?.disableOwnerSubscriptionAction == true){
            binding.buyForMe.alpha = 0.5f
        }else{
            binding.buyForMe.setOnClickListener(this)
        }
        binding.buyForOther.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.transpo_menu_cancel, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Cancel closes the whole flow through the host and consumes the event; any other item falls
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_cancel -> {
                listener.closeFlow()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host lacks the callback interface, since later code reads
        // listener without checking.
        if (context is ATMFragmentListener) {
            listener = context
        } else {
            throw RuntimeException(
                "$context must implement ATMFragmentListener"
            )
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.buyForMe) {
            viewModel?.isForMe = true
            UAnalyticsTracker.trackEvent(UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_CTA,
                    mapOf("event_custom_name" to "tpu_tap_personale")
            ))
        } else if (v == binding.buyForOther) {
            viewModel?.isForMe = false
            UAnalyticsTracker.trackEvent(UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_CTA,
                    mapOf("event_custom_name" to "tpu_tap_familiare")
            ))
        }
        // This call sits outside both branches, so every click this fragment receives moves on to
        // AtmBuyHowFragment after isForMe has been set.
        listener.goTo(AtmBuyHowFragment.newInstance())
    }

    companion object {

        fun newInstance(): AtmBuyWhoFragment {
            return AtmBuyWhoFragment()
        }
    }


}
