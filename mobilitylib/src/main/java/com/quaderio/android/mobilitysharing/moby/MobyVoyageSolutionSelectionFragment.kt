/*
 * Lists the trip solutions for either the outbound or the return leg of a booking and passes the
 * chosen one on to the details step. newInstance stores the leg flag in the arguments, and
 * onCreate injects the repositories and reads that flag back. onAttach requires the host to be a
 * MobyFragmentListener. onActivityCreated builds an activity-scoped view model, starts observing
 * its availability LiveData, fills the header and requests the trips. Each observed outcome shows
 * the progress bar, fills the list or shows an error dialog, and a click on a solution stores it
 * in the view model before navigating to the details fragment.
 */
package com.quaderio.android.mobilitysharing.moby

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.extensions.configureToolbar
import com.quaderio.android.mobilitysharing.moby.adapters.VoyageAdapter
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripSolutionSelectionItem
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.VoyageSolutionAction
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.ErrorUtils
import com.quaderio.android.mobilitysharing.moby.util.MobyDialogUtilsBase
import com.quaderio.android.mobilitysharing.moby.viewmodel.MobyVoyageSolutionSelectionViewModel
import com.quaderio.android.mobilitysharing.util.HelperMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AvailabilityTrip
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse
import javax.inject.Inject

class MobyVoyageSolutionSelectionFragment : Fragment() {
    private val TAG = "MobyVoyageSolutionSelectionFragment"
    private var isReturnTrip = false
    private lateinit var recyclerView: RecyclerView
    private lateinit var voyageAdapter: VoyageAdapter
    private lateinit var fragmentListener: MobyFragmentListener
    private var mobyVoyageSolutionSelectionViewModel: MobyVoyageSolutionSelectionViewModel? = null
    private lateinit var departurePlaces: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var goingTripDateTextView: TextView

    /**
     * Lazy, so fragmentListener is first read when the view model factory runs, after onAttach has
     * set it. Reading it before onAttach would throw UninitializedPropertyAccessException.
     */
    private val compositeDisposable by lazy { fragmentListener.getCompositeDisposable() }

    /**
     * These three fields are set only by the inject call in onCreate. If the Dagger component is
     * null they stay unset, and the view model factory throws when it reads them.
     */
    @Inject
    lateinit var reservationRepository: ReservationRepository
    @Inject
    lateinit var remoteRepository: BookingRemote
    @Inject
    lateinit var localRepository: BookingLocal

    companion object {

        private const val RETURNTRIP: String = "RETURNTRIP"

        fun newInstance(isReturnTrip: Boolean): MobyVoyageSolutionSelectionFragment {
            val fragment = MobyVoyageSolutionSelectionFragment()
            val args = Bundle()
            args.putBoolean(RETURNTRIP, isReturnTrip)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobilitySharingLibDaggerWrapper.component?.inject(this)
        // A missing bundle or key falls back to false, which means the outbound leg.
        isReturnTrip = arguments?.getBoolean(RETURNTRIP) ?: false
        // Without this call onOptionsItemSelected is not called for the toolbar home item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(
            R.layout.tripbooking_moby_fragment_departure_selection,
            container,
            false
        )
        departurePlaces = v.findViewById(R.id.departure_places)
        goingTripDateTextView = v.findViewById(R.id.going_trip_date_textview)
        progressBar = v.findViewById(R.id.departure_selection_progressbar)
        recyclerView = v.findViewById(R.id.voyage_solutions_rv)
        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MobyFragmentListener) {
            fragmentListener = context
        } else {
            throw RuntimeException("$context must implement SelectedCityListener")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The provider is keyed on the activity, so any fragment of the same activity asking for
        // this class gets the same instance. The factory runs only when none exists yet. If
        // activity is null the view model stays null and every later ?. call does nothing.
        mobyVoyageSolutionSelectionViewModel = activity?.let {
            ViewModelProvider(
                it,
                object : ViewModelProvider.Factory {
                    // The requested class is ignored and this view model is always built. The `as
                    // T` cast is unchecked.
                    override fun <T : ViewModel> create(aClass: Class<T>): T {
                        return MobyVoyageSolutionSelectionViewModel(
                            BookingRepositoryImpl(
                                localRepository,
                                remoteRepository,
                                compositeDisposable
                            ),
                            reservationRepository,
                            compositeDisposable,
                            ContextProvider(requireActivity())
                        ) as T
                    }
                }
            ).get(MobyVoyageSolutionSelectionViewModel::class.java)
        }
        // viewLifecycleOwner is available here because onActivityCreated runs after onCreateView.
        // Observation stops when the view is destroyed.
        manageObserver()
        activity?.let { activity -> activity.configureToolbar(requireView().findViewById(R.id.toolbar), R.string.moby_your_voyage, true) }

        setView()

        // Detail data for this leg is reset before the trips for the same leg are requested.
        mobyVoyageSolutionSelectionViewModel?.resetDetailData(isReturnTrip)
        mobyVoyageSolutionSelectionViewModel?.getTrips(isReturnTrip)
    }

    private fun setView() {
        goingTripDateTextView.text = mobyVoyageSolutionSelectionViewModel?.getSummaryInfo(isReturnTrip)
        // The from/to string is formatted with both place names and then parsed as HTML. If the
        // view model is null, String formatting inserts the text "null".
        departurePlaces.text = Html.fromHtml(
            getString(
                R.string.moby_from_to, mobyVoyageSolutionSelectionViewModel?.getDeparturePlace(
                    isReturnTrip
                ), mobyVoyageSolutionSelectionViewModel?.getArrivalPlace(
                    isReturnTrip
                )
            )
        )
    }

    private fun manageObserver() {

        mobyVoyageSolutionSelectionViewModel?.fetchTripAvailabilityEstimated?.observe(
            viewLifecycleOwner,
            Observer { outcome ->
                try {
                    // Progress locks the screen and shows the spinner. Success with trips fills
                    // the list, and Success with a null or empty list shows the generic error.
                    // FailureEx shows the message from ErrorUtils, and any other outcome is
                    // ignored.
                    when (outcome) {
                        is Outcome.Progress -> showProgressbar(true)
                        is Outcome.Success -> {
                            showProgressbar(false)
                            // This is an unchecked cast. A payload of another type throws
                            // ClassCastException, which the catch below only logs.
                            val data = outcome.data as AvailabilityWithEstimatesResponse
                            if (!data.availabilityTrips.isNullOrEmpty()) {
                                // Trips are ordered by ascending departureDate, so departures at
                                // 14:00 and 09:30 are listed 09:30 first.
                                fillAdapter(data.availabilityTrips!!.sortedBy { it.departureDate }
                                    .toList())

                                // The list stays filled, but the dialog's button (see
                                // showInfoDialog) then goes back from this screen.
                                if (mobyVoyageSolutionSelectionViewModel!!.isNoTripWithEstimates())
                                    showInfoDialog(
                                        null,
                                        getString(R.string.moby_no_solution_available_to_buy),
                                        null
                                    )
                            } else {
                                showInfoDialog(null, getString(R.string.generic_error), null)
                            }
                        }
                        is Outcome.FailureEx -> {
                            showProgressbar(false)
                            showInfoDialog(
                                null,
                                ErrorUtils.getMessage(outcome.data),
                                null
                            )
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    Helper.traceE(TAG, Log.getStackTraceString(e), false)
                }

            }
        )
    }

    private fun fillAdapter(list: List<AvailabilityTrip>) {
        // A new adapter and layout manager replace the old ones on every Success that carries
        // trips.
        val items = mobyVoyageSolutionSelectionViewModel!!.createListForTripSolution(isReturnTrip, list)
        voyageAdapter  = VoyageAdapter (
            items = items,
            onCLick = { item -> voyageClicked(item) }
        )

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = voyageAdapter

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true to mark the home press as handled after delegating to the activity's back
        // handling.
        return if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
            false
        }
    }

    private fun voyageClicked(action: VoyageSolutionAction) {
        // Passenger data in the repository is cleared each time a solution is picked, before the
        // new choice is stored.
        reservationRepository.resetPassengerData()
        // Both casts assume the adapter only emits SelectVoyage actions that wrap Voyage items.
        // Any other kind throws ClassCastException here.
        mobyVoyageSolutionSelectionViewModel?.setDepartureVoyage(
                    isReturnTrip,
            (action as VoyageSolutionAction.SelectVoyage)
                .voyage.let { it as TripSolutionSelectionItem.Voyage }.voyageSolution
        )

        // The tag appends the leg flag to the class name, e.g. "<canonical name>false" for
        // outbound and "<canonical name>true" for return, so the two legs get different tags.
        fragmentListener.goTo(
            MobyVoyageDetailsSelectionFragment.newInstance(isReturnTrip),
            false,
            false,
            MobyVoyageDetailsSelectionFragment::class.java.canonicalName + isReturnTrip
        )
    }

    //SHOW DIALOG
    private fun showInfoDialog(title: String?, message: String?, detail: String?) {
        // A null title or message falls back to the shared string resources.
        val dialogTitle = title ?: getString(R.string.whoops)
        val dialogMessage = message ?: getString(R.string.generic_error)
        val infoDialog = MobyDialogUtilsBase.createImageDialog(
            requireContext(),
            dialogTitle,
            dialogMessage,
            requireContext().getColorIdFromAttr(R.attr.dsColorUma),
            R.drawable.ic_dialogue_error,
            0, //no metto un sfondo al drawable
            false,
            null,
            { dialog, _ ->
                dialog.dismiss()
                // Dismissing this dialog always leaves the screen. This holds for the no-solution
                // warning as well as for errors.
                requireActivity().onBackPressed()
            },
            null,
            null
        )
        infoDialog.show()

    }

    override fun onResume() {
        super.onResume()
        // Handler() binds to the main looper here. The call runs 500 ms after resume and
        // dereferences the view model with !!, so a null view model throws at that point.
        Handler().postDelayed({
            mobyVoyageSolutionSelectionViewModel!!.fetchTripAvailabilityEstimated.call()
        }, 500)
        // This check runs at once, not after the delay. When the leg's data is missing, the
        // reservation state is reset and the app returns to the home view.
        if (mobyVoyageSolutionSelectionViewModel!!.ifDataAreGone(isReturnTrip)) {
            mobyVoyageSolutionSelectionViewModel?.resetReservationRepo()
            HelperMobility.goToHomeView(requireContext())
        }
    }

    /**
     * The progress bar and the activity lock are always switched together. The host must be a
     * MobyActivity, otherwise the cast throws ClassCastException.
     */
    private fun showProgressbar(shown: Boolean) {
        if (shown) {
            progressBar.visible(true)
            (activity as MobyActivity).lockView(true)
        } else {
            progressBar.visible(false)
            (activity as MobyActivity).lockView(false)
        }
    }



}
