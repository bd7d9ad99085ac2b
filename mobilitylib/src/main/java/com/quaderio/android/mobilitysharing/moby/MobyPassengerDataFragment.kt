/*
 * Shows a booking's passengers and lets the user fill in each one's data before moving on to
 * contacts. The host activity supplies the navigation callbacks and the disposable container.
 * Injected repositories feed an activity-scoped OnboardingDataViewModel, whose passenger LiveData
 * drives both the list adapter and the continue button. Tapping a row opens
 * MobyInsertDataDialogFragment with this fragment as its listener. The order of steps matters:
 * onAttach sets the listener, onCreate injects the repositories, and onActivityCreated builds the
 * model, the observers and the list.
 */
package com.quaderio.android.mobilitysharing.moby

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.extensions.configureToolbar
import com.quaderio.android.mobilitysharing.moby.adapters.DataPassengerAdapter
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemTypeUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemUI
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.viewmodel.OnboardingDataViewModel

import io.reactivex.disposables.CompositeDisposable

class MobyPassengerDataFragment : Fragment(), MobyInsertDataDialogFragment.InsertDataListener {
    /**
     * Set in onAttach; because it is lateinit, reading it earlier, including through
     * compositeDisposable, throws.
     */
    private lateinit var fragmentListener: MobyFragmentListener
    private var model: OnboardingDataViewModel? = null

    /**
     * Filled in by the Dagger inject call in onCreate and read only when the ViewModel factory
     * runs.
     */
    lateinit var localRepository: BookingLocal
    lateinit var remoteRepository: BookingRemote
    lateinit var reservationRepository: ReservationRepository

    /**
     * Comes from the host listener, so the ViewModel and its repository register work in the
     * host's container rather than in one owned by this fragment.
     */
    internal val compositeDisposable: CompositeDisposable by lazy {
        fragmentListener.getCompositeDisposable()
    }

    /**
     * Label rows ignore taps. Any other row opens the insert dialog for that item and position,
     * and the dialog reports back through onDataInserted.
     */
    val onClickFunction = { tbDataModely: TBDataItemUI, position: Int ->
        if (tbDataModely.dataType != TBDataItemTypeUI.LABEL) {
            activity?.supportFragmentManager?.let {
                it.showDialogFragRightLeft(MobyInsertDataDialogFragment.newInstance(
                        tbDataModely,
                        position,
                        this
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onActivityCreated, because the factory below reads the injected
        // repositories.
        MobilitySharingLibDaggerWrapper.component?.inject(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.tripbooking_moby_fragment_passenger_data, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The model is scoped to the activity, so the factory runs only when the activity holds no
        // model yet; later fragments reuse the same instance and passenger list.
        model = activity?.let { act ->
            ViewModelProvider(
                act,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return OnboardingDataViewModel(
                            BookingRepositoryImpl(localRepository, remoteRepository, compositeDisposable),
                            reservationRepository,
                            compositeDisposable,
                            ContextProvider(requireContext())
                        ) as T
                    }

                }
            ).get(OnboardingDataViewModel::class.java)
        }
        activity?.configureToolbar(
            view?.findViewById<Toolbar>(R.id.toolbar)!!,
            R.string.moby_passenger_data,
            true
        )
        manageObservers()
        buildLayout()
        view?.findViewById<StandardButton>(R.id.blueButton)!!.setOnClickListener { checkPassengerDatas() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement MobyFragmentListener, otherwise attaching fails at once with a
        // RuntimeException.
        if (!(context is MobyFragmentListener)) {
            throw RuntimeException("$context must implement MobyPassengerDataListener")
        }
        fragmentListener = context
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the system back button.
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
                false
            }
        }
    }

    private fun buildLayout() {
        view?.findViewById<RecyclerView>(R.id.passengerList)!!.apply {
            layoutManager = LinearLayoutManager(this@MobyPassengerDataFragment.context)
        }

        model?.loadPassengers()
    }

    private fun manageObservers() {
        model?.allPassengers?.observe(viewLifecycleOwner, Observer {
            // Each emission rebuilds the adapter, and a null list is shown as empty.
            val adapter = DataPassengerAdapter(it?.toList() ?: arrayListOf(), listener = onClickFunction)
            view?.findViewById<RecyclerView>(R.id.passengerList)!!.adapter = adapter
            // Continue is enabled only when every passenger is complete and any required document
            // number is filled. A null list disables it, but an empty list enables it, since all()
            // over no items is true.
            view?.findViewById<StandardButton>(R.id.blueButton)!!.isEnabled =
                it?.all { tbDataModel -> tbDataModel.isComplete() && tbDataModel.isDocumentNumberRequiredAndFilled() } ?: false
        })

    }

    override fun onDataInserted() {
        // With exactly one passenger, saving that passenger's data runs the check and navigation
        // at once; with more passengers the user presses the button. A value that is not an
        // ArrayList does nothing.
        if (model?.allPassengers?.value is ArrayList<*> && (model?.allPassengers?.value as ArrayList<*>).size == 1) {
            checkPassengerDatas()
        }
    }

    private fun checkPassengerDatas() {
        // Uses the same rule as the button state. On success the contacts fragment is pushed
        // through the host, with a literal tag if canonicalName is null; otherwise a short toast
        // asks the user to fill in the data.
        if ((model?.allPassengers?.value as ArrayList<TBDataItemUI>?)?.all { tbDataModel -> tbDataModel.isComplete() && tbDataModel.isDocumentNumberRequiredAndFilled() } == true) {
            fragmentListener.goTo(
                MobyContactsFragment.newInstance(),
                tag = MobyContactsFragment::class.java.canonicalName ?: "MobyContactsFragment"
            )
        } else {
            Toast.makeText(requireContext(), getString(R.string.moby_fill_data), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        val TAG: String = MobyPassengerDataFragment::class.java.simpleName

        fun newInstance() = MobyPassengerDataFragment()
    }
}
