/*
 * Fills the residence address and, when the switch is off, a separate domicile into the
 * scannedData of the AtmInfoViewModel that the activity holds, then moves on to the card form. The
 * host must implement ATMFragmentListener, which onAttach checks: it supplies the
 * CompositeDisposable and the navigation. onCreate injects the repositories that the view model
 * factory in onViewCreated needs. Fields start from any values already in scannedData. The switch
 * keeps residenceAsDomicile and the visibility of the domicile block in step. The next button
 * validates the fields and then writes them back.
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
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentForm2Binding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.urbiscan.model.PermanentAddress
import com.google.android.material.textfield.TextInputEditText
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.designsystem.components.listitem.ListItemSwitch
import com.quaderio.android.designsystem.utils.addErrorAndFocus
import com.quaderio.android.designsystem.utils.configureToolbar
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Residence address of the holder and, unless the switch says it is the same, the domicile. The
 * values go into the shared ScannedData, which the recap sends with the order.
 */
class AtmForm2Fragment : Fragment(), ListItemSwitch.SwitchCustomViewListener, View.OnClickListener {

    private lateinit var binding: TranspoAtmSubsFragmentForm2Binding
    private lateinit var listener: ATMFragmentListener
    private var viewModel: AtmInfoViewModel? = null

    /**
     * Lazy, so listener is read on first use, after onAttach has set it.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        listener.compositeDisposable
    }

    /**
     * Both repositories are set by the inject call in onCreate. If transpoComponent is null they
     * stay unset, and the factory would throw when it reads them.
     */
    @Inject
    lateinit var localRepository: ATMRepositoryLocal

    @Inject
    lateinit var remoteRepository: ATMRepositoryRemote

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TranspoDaggerWrapper.transpoComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TranspoAtmSubsFragmentForm2Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.configureToolbar(binding.atmToolbar.toolbar, getString(R.string.atm_form_address), true)

        // The factory runs only when the activity holds no AtmInfoViewModel yet. Otherwise the
        // existing instance comes back, with the scannedData that earlier form steps filled.
        viewModel = activity?.let {
            ViewModelProvider(it, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return AtmInfoViewModel(ATMRepositoryImpl(localRepository, remoteRepository, compositeDisposable), compositeDisposable) as T
                }
            }).get(AtmInfoViewModel::class.java)
        }

        binding.apply {
            // A null view model or scannedData leaves every field empty, and a null address leaves
            // the three residence fields empty.
            viewModel?.scannedData?.let {
                formStreet.setText(it.address?.street)
                formCity.setText(it.address?.city)
                formProvince.setText(it.address?.province)
                formHouseNumber.setText(it.houseNumber)
                formCap.setText(it.cap)
                formStreetD.setText(it.domStreet)
                formCityD.setText(it.domCity)
                formProvinceD.setText(it.domProvince)
                formHouseNumberD.setText(it.domHouseNumber)
                formCapD.setText(it.domCap)
            }
            formStreetSwitch.setTitle(getString(R.string.atm_form_domicile_same))
            // A null view model means the switch starts off and the domicile fields are shown.
            formStreetSwitch.setSwitch(viewModel?.residenceAsDomicile ?: false)
            homeAddressLayout.visibility = if (viewModel?.residenceAsDomicile == true) View.GONE else View.VISIBLE
            formStreetSwitch.setListener(this@AtmForm2Fragment)
            nextButton.setOnClickListener(this@AtmForm2Fragment)
        }

        UAnalyticsTracker.logScreenViewEvent("tpu_indirizzo", AtmForm2Fragment::class.simpleName.toString(), "tpu")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at attach time, so a host without the listener fails here rather than at the
        // first goTo.
        if (context !is ATMFragmentListener) {
            throw RuntimeException("$context must implement ATMFragmentListener")
        }
        listener = context
    }

    override fun onSwitchActivated(isActive: Boolean, viewId: Int) {
        // The view model keeps the switch state, so it is restored when the view is rebuilt.
        viewModel?.residenceAsDomicile = isActive
        binding.homeAddressLayout.visibility = if (isActive) View.GONE else View.VISIBLE
    }

    override fun onTextClicked(viewId: Int) {
    }

    override fun onInfoClicked(viewId: Int) {
    }

    /**
     * Every shown field is required. The first empty one gets the error and the focus.
     */
    private fun checkFields(): Boolean {
        // Fields are checked in this order. For example, with the street filled and the house
        // number blank, the house number gets the error and false is returned. The domicile fields
        // are added only when the switch is off.
        val fields = mutableListOf(binding.formStreet, binding.formHouseNumber, binding.formCity, binding.formProvince, binding.formCap)
        if (viewModel?.residenceAsDomicile != true) {
            fields += listOf(binding.formStreetD, binding.formHouseNumberD, binding.formCityD, binding.formProvinceD, binding.formCapD)
        }
        fields.firstOrNull { it.text.isNullOrBlank() }?.let {
            // Fields that are not TextInputEditText get only the error text, without the focus
            // change.
            if (it is TextInputEditText) it.addErrorAndFocus(requireContext()) else it.error = getString(R.string.error_param)
            return false
        }
        return true
    }

    override fun onClick(view: View?) {
        // Clicks on other views, and a failed check, change nothing.
        if (view != binding.nextButton || !checkFields()) return
        binding.apply {
            viewModel?.scannedData?.run {
                address = PermanentAddress(formStreet.text.toString(), formCity.text.toString(), formProvince.text.toString())
                houseNumber = formHouseNumber.text.toString()
                cap = formCap.text.toString()
                // With the switch on, each domicile value copies the residence value set just
                // above, so domCap equals cap. With it off, the values are read from the domicile
                // fields.
                val same = viewModel?.residenceAsDomicile == true
                domStreet = if (same) address?.street else formStreetD.text.toString()
                domHouseNumber = if (same) houseNumber else formHouseNumberD.text.toString()
                domCity = if (same) address?.city else formCityD.text.toString()
                domProvince = if (same) address?.province else formProvinceD.text.toString()
                domCap = if (same) cap else formCapD.text.toString()
            }
        }
        listener.goTo(AtmFormCardFragment.newInstance(), true)
    }

    companion object {
        fun newInstance(): AtmForm2Fragment = AtmForm2Fragment()
    }
}
