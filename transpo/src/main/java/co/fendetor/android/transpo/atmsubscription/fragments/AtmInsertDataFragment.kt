/*
 * Lets the user pick one of three ways to enter the holder's data. It stores the matching
 * DataEntryMode.Type on an AtmInfoViewModel that belongs to the host activity, then moves on to
 * AtmForm1Fragment through the listener. Calls must come in order: onAttach checks the host and
 * keeps it as the listener, onCreate injects the two repositories, and onViewCreated builds the
 * view model from both. The ID card and passport rows store the same ocr mode, so the next form
 * opens the camera for either one.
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
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentInsertDataBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.designsystem.utils.configureToolbar
import com.quaderio.android.model.v3.DataEntryMode
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Asks how the holder's data is entered: read from an electronic identity card or passport
 * (the form opens on the camera), or typed by hand. The choice is kept in the shared view model
 * and sent with the order.
 */
class AtmInsertDataFragment : Fragment() {

    private lateinit var binding: TranspoAtmSubsFragmentInsertDataBinding
    private lateinit var listener: ATMFragmentListener
    private var viewModel: AtmInfoViewModel? = null

    /**
     * Lazy, so the listener is read only when the factory first runs, after onAttach has set it.
     * Reading it earlier would throw, because listener is lateinit. The same container is handed
     * to both the repository and the view model.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        listener.compositeDisposable
    }

    @Inject
    lateinit var localRepository: ATMRepositoryLocal

    @Inject
    lateinit var remoteRepository: ATMRepositoryRemote

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because the factory reads the two lateinit repositories
        // and would throw if they were not injected. If transpoComponent is null, nothing is
        // injected.
        TranspoDaggerWrapper.transpoComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TranspoAtmSubsFragmentInsertDataBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.configureToolbar(binding.atmToolbar.toolbar, getString(R.string.atm_form_data), true)

        // The view model belongs to the activity, so every fragment in the flow that asks this
        // activity's provider for AtmInfoViewModel gets the same instance. This factory runs only
        // when no instance exists yet. If there is no activity, viewModel stays null and choose
        // only navigates.
        viewModel = activity?.let {
            ViewModelProvider(it, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    // The cast is unchecked because the factory always builds an AtmInfoViewModel,
                    // whatever class is asked for.
                    return AtmInfoViewModel(ATMRepositoryImpl(localRepository, remoteRepository, compositeDisposable), compositeDisposable) as T
                }
            }).get(AtmInfoViewModel::class.java)
        }

        binding.elecID.setTitleOne(getString(R.string.atm_insert_data_id_card))
        binding.elecPassport.setTitleOne(getString(R.string.atm_insert_data_passport))
        binding.manual.setTitleOne(getString(R.string.atm_insert_data_manual))
        // The ID card and passport rows differ only in their titles; both store ocr.
        binding.elecID.setOnClickListener { choose(DataEntryMode.Type.ocr) }
        binding.elecPassport.setOnClickListener { choose(DataEntryMode.Type.ocr) }
        binding.manual.setOnClickListener { choose(DataEntryMode.Type.manual) }

        UAnalyticsTracker.logScreenViewEvent("tpu_inserimento_dati", AtmInsertDataFragment::class.simpleName.toString(), "tpu")
    }

    /**
     * The mode is stored before navigating, so the next screen finds it in the shared model.
     * openCamera is true only for ocr; for manual it is false.
     */
    private fun choose(mode: DataEntryMode.Type) {
        viewModel?.insertDataMode = mode
        listener.goTo(AtmForm1Fragment.newInstance(openCamera = mode == DataEntryMode.Type.ocr), true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host cannot act as the listener, so listener is always set
        // before any click can reach choose.
        if (context !is ATMFragmentListener) {
            throw RuntimeException("$context must implement ATMFragmentListener")
        }
        listener = context
    }

    companion object {
        fun newInstance(): AtmInsertDataFragment = AtmInsertDataFragment()
    }
}
