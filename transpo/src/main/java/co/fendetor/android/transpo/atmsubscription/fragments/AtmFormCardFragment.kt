/*
 * Shows a card form that is prefilled from scan results held in an activity-scoped
 * AtmInfoViewModel, with a privacy switch that enables the next button and records consent. The
 * host activity must implement ATMFragmentListener, and it supplies the shared CompositeDisposable
 * and the navigation. The order of calls matters: onAttach stores the listener, onCreate injects
 * the repositories, and onViewCreated then builds the view model from both. Pressing next asks the
 * host to show AtmRecapFragment.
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
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentFormCardBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.designsystem.components.listitem.ListItemSwitch
import com.quaderio.android.designsystem.utils.configureToolbar
import com.quaderio.android.designsystem.utils.openWebActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AtmFormCardFragment : Fragment(), ListItemSwitch.SwitchCustomViewListener, View.OnClickListener {

	private lateinit var binding: TranspoAtmSubsFragmentFormCardBinding
	private lateinit var listener: ATMFragmentListener
	private var viewModel: AtmInfoViewModel? = null

	/**
	 * Lazy because listener only exists after onAttach, and this is first read in onViewCreated
	 * when the factory runs.
	 */
	internal val compositeDisposable: CompositeDisposable by lazy {
		listener.compositeDisposable
	}

	@Inject
	lateinit var localRepository: ATMRepositoryLocal

	@Inject
	lateinit var remoteRepository: ATMRepositoryRemote

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The repositories are injected here, before onViewCreated, where the view model factory
		// reads them.
		TranspoDaggerWrapper.transpoComponent?.inject(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = TranspoAtmSubsFragmentFormCardBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		activity?.apply {
			configureToolbar(binding.atmToolbar.toolbar, getString(R.string.atm_form_card_title), displayHomeAsUp = true)
		}

		// Scoping to the activity returns the existing instance if one exists, so values set by
		// earlier steps are visible here. The factory only runs when no instance exists yet. With
		// no activity, viewModel stays null and every later safe call is skipped.
		viewModel = activity?.let {
			ViewModelProvider(it, object : ViewModelProvider.Factory {
				override fun <T : ViewModel> create(aClass: Class<T>): T {
					return AtmInfoViewModel(ATMRepositoryImpl(localRepository, remoteRepository, compositeDisposable), compositeDisposable) as T
				}
			}).get(AtmInfoViewModel::class.java)
		}

		binding.apply {
			// Fields are filled only when an earlier step stored a bitmap or scan data.
			viewModel?.scannedBitmap?.let {
				formCard.cardPhoto.setImageBitmap(it)
			}
			viewModel?.scannedData?.let {
				formCard.atmCardName.setText(it.name)
				formCard.atmCardSurname.setText(it.surname)
			}
			formPrivacySwitch.setListener(this@AtmFormCardFragment)
			nextButton.setOnClickListener(this@AtmFormCardFragment)
		}

		UAnalyticsTracker.logScreenViewEvent("tpu_consensi", AtmFormCardFragment::class.simpleName.toString(), "tpu")
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// Failing here stops every later use of listener from meeting an unset lateinit.
		if (context !is ATMFragmentListener) {
			throw RuntimeException("$context must implement ATMFragmentListener")
		}

		listener = context
	}

	override fun onInfoClicked(index: Int) {
	}

	/**
	 * Switching off both disables next and clears the stored consent, so the two always match.
	 */
	override fun onSwitchActivated(activated: Boolean, index: Int) {
		binding.nextButton.isEnabled = activated
		viewModel?.privacyAccepted = activated
	}

	override fun onTextClicked(index: Int) {
		requireContext().openWebActivity("https://www.atm.it/it/ViaggiaConNoi/Abbonamenti/Pagine/Privacy.aspx", true, getString(R.string.privacy_policy))
	}

	override fun onClick(view: View?) {
		binding.apply {
			// The view is matched by identity against the bound button, so clicks from other views
			// do nothing.
			when (view) {
				nextButton -> listener.goTo(AtmRecapFragment.newInstance())
			}
		}
	}

	companion object {

		private val TAG = AtmFormCardFragment::class.java.simpleName

		fun newInstance(): AtmFormCardFragment {
			return AtmFormCardFragment()
		}
	}
}
