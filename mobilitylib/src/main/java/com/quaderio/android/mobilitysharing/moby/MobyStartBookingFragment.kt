/*
 * Runs the first step of a trip booking: the user picks an outbound route, an optional return
 * route, dates and passengers, then starts an availability search. The fragment gets a
 * StartBookingViewModel scoped to the host activity, observes its Outcome streams, and passes taps
 * from StartBookingAdapter rows, the route dialog, the passenger sheet and the search button on to
 * view-model calls. Results come back through the observers, which toggle the progress bar, open
 * dialogs, navigate, or rebuild the list with setView. The fields isGoingTrip, showGoingDatePicker
 * and showReturnDatePicker are shared between callbacks and observers, and they decide which leg
 * and which date picker the next rebuilt list shows.
 */
package com.quaderio.android.mobilitysharing.moby

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.search.util.traceD
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference
import com.quaderio.android.mobilitysharing.moby.adapters.PassengerAdapter
import com.quaderio.android.mobilitysharing.moby.adapters.StartBookingAdapter
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDateContainer
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.ErrorUtils
import com.quaderio.android.mobilitysharing.moby.util.MobyDialogUtilsBase
import com.quaderio.android.mobilitysharing.moby.util.TecCodes
import com.quaderio.android.mobilitysharing.moby.viewmodel.StartBookingViewModel
import com.quaderio.android.mobilitysharing.util.HelperMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.utility.java.visible
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.disposables.CompositeDisposable

/**
 * The host activity must implement MobyFragmentListener, which onAttach checks. It must also be a
 * MobyActivity, because showProgressbar casts to it. This fragment acts as the listener for the
 * route-choice dialog, the passenger adapter and the ticket recap dialog.
 */
class MobyStartBookingFragment : Fragment(),
    View.OnClickListener,
    PassengerAdapter.AdapterListener,
    MobyChooseTripDialogFragment.ChooseTripFragmentListener,
    LifecycleOwner,
    MobyTicketRecapDialogFragment.TicketDetailListener {

    companion object {
        /**
         * Tag used by traceD when login ends in a generic error.
         */
        val LOG_TAG = "MobyStartBookingFragment"
        /**
         * Takes no arguments, because all booking state lives in the activity-scoped view model.
         */
        fun newInstance(): MobyStartBookingFragment {
            return MobyStartBookingFragment()
        }
    }

    /**
     * The repositories and the preference object are filled in by Dagger in onCreate. The
     * view-model factory in onActivityCreated reads them, so injection must have happened before
     * that point.
     */
    lateinit var remoteRepository: BookingRemote
    lateinit var localRepository: BookingLocal
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var reservationRepository: ReservationRepository
    lateinit var userSupportPreference : UserSupportPreference

    /**
     * Set in onAttach. The lazy compositeDisposable below reads it, so that property must not be
     * touched before attach.
     */
    private lateinit var fragmentListener: MobyFragmentListener
    private var startBookingViewModel: StartBookingViewModel? = null
    /**
     * Subscriptions are owned by the host listener. The same container is handed to both the
     * repository and the view model built by the factory.
     */
    internal val compositeDisposable: CompositeDisposable by lazy { fragmentListener.getCompositeDisposable() }
    /**
     * Which leg the next route dialog or schedule refers to: true is outbound, false is return.
     */
    private var isGoingTrip: Boolean = false
    /**
     * Which date picker is expanded the next time the list is rebuilt from getTripDateContainer.
     */
    private var showGoingDatePicker = false
    private var showReturnDatePicker = false
    /**
     * Passed to the route dialog. The first outbound selection only clears this flag; later
     * selections also reset the return leg.
     */
    private var isTheFirstTime = true
    lateinit var searchVoyage: StandardButton

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails at attach time instead of on the first
        // callback.
        if (context is MobyFragmentListener) {
            fragmentListener = context
        } else {
            throw RuntimeException("$context must implement SelectedCityListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection fills the lateinit repositories. If getComponent() returns null the call is
        // skipped, and the later factory access throws UninitializedPropertyAccessException.
        MobilitySharingLibDaggerWrapper.getComponent()?.inject(this)
        // Required so onOptionsItemSelected receives the toolbar's home/up item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.tripbooking_moby_fragment_start_booking, container, false)
        recyclerView = view.findViewById(R.id.start_booking_rv) as RecyclerView
        progressBar = view.findViewById(R.id.start_booking_progressbar) as ProgressBar
        searchVoyage = view.findViewById(R.id.search_voyage_textview)

        // The search button is handled by onClick below.
        searchVoyage.setOnClickListener(this)

        MobilitySharingLibDaggerWrapper.getComponent()?.inject(this)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // ViewModelProvider with the activity as owner returns the same instance for the
        // activity's lifetime. If activity is null the field stays null: calls made with ?. do
        // nothing, and calls made with !! throw.
        startBookingViewModel = activity?.let {
            ViewModelProvider(it, object : ViewModelProvider.Factory {

                // Called only when no instance exists yet. The unchecked cast assumes only
                // StartBookingViewModel is requested.
                override fun <T : ViewModel> create(aClass: Class<T>): T {

                    val newsRepository = BookingRepositoryImpl(localRepository, remoteRepository, compositeDisposable)
                    return StartBookingViewModel(
                        newsRepository,
                        reservationRepository,
                        ContextProvider(requireContext()),
                        JwtProvider(requireContext()),
                        compositeDisposable
                    ) as T

                }
            }).get(StartBookingViewModel::class.java)
        }


        // Runs here because it looks up the toolbar in this fragment's view, which onCreateView
        // has already created.
        configureToolbar()

        // Observers are registered before the login check, so the getActiveTickets result it
        // triggers is received.
        manageObserver()

        // The second lambda shows the spinner. The first hides it and branches on the
        // ResultWrapper: Success loads active tickets, GenericError ends the activity, and
        // anything else shows a login warning.
        MobilitySharingLibDaggerWrapper.getComponent()?.getMobilityServiceUtil()?.checkLogin(
            requireActivity(), {
                // The callback can arrive after the fragment is detached, when requireContext and
                // getString would throw, so each UI step checks isAdded.
                if (isAdded) showProgressbar(false)
                if (it is ResultWrapper.Success) {
                    // The getActiveTicketsOutcome observer rebuilds the list when this succeeds.
                    startBookingViewModel?.getActiveTickets()
                } else if (it is ResultWrapper.GenericError) {

                    if (isAdded) {
                        // A non-cancellable dialog whose button finishes the host activity. The
                        // message is the server error text, or an empty string when there is none.
                        DialogUtilsBase.showImageErrorNoCancelDialog(
                            requireContext(),
                            getString(R.string.error),
                            it.urbiException.errorServer?.message ?: ""
                        ) { _, _ ->
                            requireActivity().finish()
                        }
                    }
                    traceD(LOG_TAG, "DONE")
                } else if (isAdded) {
                    // Any other result only warns; the screen stays open.
                    DialogUtilsBase.showImageErrorDialog(
                        requireContext(),
                        getString(R.string.attention),
                        getString(R.string.error_login)
                    )
                }
            },
            {
                showProgressbar(true)
            }
        )
    }

    /**
     * Every resume resets to the outbound leg with both pickers closed, then rebuilds the list
     * from the view model's current route and date state.
     */
    override fun onResume() {
        super.onResume()

        isGoingTrip = true
        showGoingDatePicker = false
        showReturnDatePicker= false

        setView(getTripDateContainer(showGoingDatePicker, showReturnDatePicker,isGoingTrip))

        // After 500 ms this invokes call() on three outcome sources. Their observers in
        // manageObserver handle whatever those deliver; for example, a Success on
        // fetchTripAvailabilityEstimated navigates to the solution list.
        Handler().postDelayed({
            startBookingViewModel?.let {
                it.fetchTripAvailabilityEstimated?.call()
            }
            startBookingViewModel?.let {
                it.fetchRouteOutcome?.call()
            }
            startBookingViewModel?.let {
                it.fetchPassengerTypes?.call()
            }
        }, 500)
    }

    /**
     * Dispatches every action emitted by StartBookingAdapter rows. Most branches only start a
     * view-model request and set the leg/picker flags, and the matching observer then acts on the
     * result.
     */
    private fun getAdapterActionDone(action: StartBookingClickAction) {
        Helper.traceD("TRIPDATECONTAINER", action.toString(), HelperNetwork.DEV)
        Helper.traceD("TRIPDATECONTAINER", "------------------------------------", HelperNetwork.DEV)
        when (action) {
            is StartBookingClickAction.MobyTicketSelection -> {

                // The ticket is stored in the shared view model before the recap dialog opens.
                startBookingViewModel?.let{
                    it.setTicketToShow(action.item)
                }

                activity?.supportFragmentManager?.let {
                    it.showDialogFragRightLeft(MobyTicketRecapDialogFragment.newInstance())
                }
            }
            is StartBookingClickAction.DepartureDateAction -> {
                val viewModel = startBookingViewModel
                // Dates need a route. With one, schedules are fetched and the flags are set so
                // that the fetchScheduledTripOutcome observer rebuilds the list with the outbound
                // picker open. Without one, the error code makes the dialog's OK button reload
                // routes.
                if (viewModel != null && viewModel.isDepartureRouteNotNull()) {
                    viewModel.getScheduledTrips(true)
                    isGoingTrip = true
                    showGoingDatePicker = true
                    showReturnDatePicker = false
                } else {
                    showInfoDialog(null, getString(R.string.moby_error_no_route_selected), BookingCodes.ROUTE_ERRORCODE)
                }
            }
            is StartBookingClickAction.ReturnDateAction -> {
                val viewModel = startBookingViewModel
                // Same as the departure branch, but for the return leg. The null error code means
                // OK only closes the dialog.
                if (viewModel != null && viewModel.isReturnRouteNotNull()) {
                    viewModel.getScheduledTrips(false)
                    showReturnDatePicker = true
                    showGoingDatePicker = false
                    isGoingTrip = false
                } else {
                    showInfoDialog(null, getString(R.string.moby_error_no_route_selected), null)
                }
            }
            is StartBookingClickAction.DepartureDateSelectedAction -> {
                // The chosen date is only stored; the list is not rebuilt here.
                startBookingViewModel?.setGoingDate(action.date)
            }
            is StartBookingClickAction.ReturnDateSelectedAction -> {
                startBookingViewModel?.setReturnDate(action.date)
            }
            is StartBookingClickAction.ShowInfoDialogAction -> {
                // The row's payload carries the dialog title, a string resource id and the error
                // code passed to showInfoDialog.
                showInfoDialog(action.item.item.title, getString(action.item.item.stringId), action.item.item.error)
            }
            is StartBookingClickAction.DepartureRouteAction -> {
                // The leg flag is read when fetchRouteOutcome succeeds, to open the route dialog
                // for the right direction.
                startBookingViewModel?.getRoutes()
                isGoingTrip = true
            }
            is StartBookingClickAction.ReturnRouteAction -> {
                startBookingViewModel?.getRoutes()
                isGoingTrip = false
            }
            is StartBookingClickAction.CancelReturnRouteAction -> {
                // Clears the return route and date through the same path the route dialog uses.
                onNotReturnTripSelected()
            }
            is StartBookingClickAction.VoyageOptionAction -> {
                // The fetchPassengerTypes observer opens the passenger bottom sheet on success.
                startBookingViewModel?.getPassengersType()
            }
            else -> {}
        }
    }


    /**
     * Rebuilds the whole list. Each call creates a new adapter and layout manager over the item
     * list that createViewList derives from the container. The view model must be non-null and
     * recyclerView must already be bound.
     */
    private fun setView(container: TripDateContainer) {

        val fragmentManager = requireActivity().supportFragmentManager
        // Each row action is forwarded to getAdapterActionDone.
        startBookingViewModel!!.createViewList(container).also { itemList ->

            val adapter = StartBookingAdapter(fragmentManager, itemList) { action ->
                getAdapterActionDone(action)
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            adapter.also {  recyclerView.adapter = it }
            Helper.traceD("STARTBOOKINGADAPTER", "adapter filled", HelperNetwork.DEV)

        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed.
     * Each one maps Progress to showing the spinner, and Success or a failure to hiding it plus
     * the next step.
     */
    private fun manageObserver() {
        startBookingViewModel?.let {
            // On Success the data is cast to List<PassengerTypeUi> and shown in a bottom sheet,
            // together with the current adult and child resident counts. This stream's failure
            // case is Outcome.Failure rather than FailureEx. Exceptions thrown inside are only
            // logged.
            it.fetchPassengerTypes?.observe(viewLifecycleOwner, Observer {
                try {
                    if (it is Outcome.Progress) {
                        showProgressbar(true)
                    } else if (it is Outcome.Success<*>) {
                        showProgressbar(false)
                        showBottomSheetDialog(
                            PassengerAdapter(
                                it.data as List<PassengerTypeUi>,
                                this,
                                startBookingViewModel!!.getAdultResident(),
                                startBookingViewModel!!.getChildResident()
                            )
                        )
                    } else if (it is Outcome.Failure) {
                        showProgressbar(false)
                        showInfoDialog(null, getString(R.string.generic_error))
                    }
                } catch (e: Exception) {
                    Helper.traceD("Observer", "Exception - $e - Vehicle", HelperNetwork.DEV)
                }
            })
        }
        startBookingViewModel?.let {
            // A non-empty route list opens the route dialog for the leg in isGoingTrip; an empty
            // list shows the generic error.
            it.fetchRouteOutcome?.observe(viewLifecycleOwner, Observer {
                if (it is Outcome.Progress) {
                    showProgressbar(true)
                } else if (it is Outcome.Success<*>) {
                    showProgressbar(false)
                    if ((it.data as Collection<*>).isNotEmpty()) {
                        chooseTripNew(isGoingTrip)
                    } else {
                        showInfoDialog(null, getString(R.string.generic_error))
                    }
                } else if (it is Outcome.FailureEx) {
                    showProgressbar(false)
                    showInfoDialog(null, ErrorUtils.getMessage(it.data))
                }
            })
        }
        startBookingViewModel?.let {
            // A successful availability search moves to the solution screen. The tag ends in
            // "false" to match the newInstance(false) argument.
            it.fetchTripAvailabilityEstimated?.observe(viewLifecycleOwner, Observer {
                try {
                    if (it is Outcome.Progress) {
                        showProgressbar(true)
                    } else if (it is Outcome.Success<*>) {
                        showProgressbar(false)
                        fragmentListener.goTo(
                            MobyVoyageSolutionSelectionFragment.newInstance(false),
                            tag = MobyVoyageSolutionSelectionFragment::class.java.canonicalName + "false"
                        )

                    } else if (it is Outcome.FailureEx) {
                        showProgressbar(false)
                        showInfoDialog(null, ErrorUtils.getMessage(it.data))
                    }
                } catch (e: Exception) {
                    showProgressbar(false)
                    Helper.traceD("Observer", "Exception - $e - Route", HelperNetwork.DEV)
                }
            })
        }
        startBookingViewModel?.let {
            // This is where flags set earlier, such as showGoingDatePicker from a date tap, take
            // effect: the list is rebuilt once the schedule has arrived.
            it.fetchScheduledTripOutcome?.observe(viewLifecycleOwner, Observer {
                try {
                    if (it is Outcome.Progress) {
                        showProgressbar(true)
                    } else if (it is Outcome.Success<*>) {
                        showProgressbar(false)
                        setView(getTripDateContainer(showGoingDatePicker, showReturnDatePicker,isGoingTrip))
                    } else if (it is Outcome.FailureEx) {
                        showProgressbar(false)
                        showInfoDialog(null, ErrorUtils.getMessage(it.data))
                    }
                } catch (e: Exception) {
                    showProgressbar(false)
                    Helper.traceD("Observer",  "Exception - $e - date", HelperNetwork.DEV)
                }
            })
        }
        startBookingViewModel?.let {
            // Active tickets only trigger a rebuild. A failure hides the spinner and shows no
            // dialog.
            it.getActiveTicketsOutcome?.observe(viewLifecycleOwner, Observer {
                try {
                    if (it is Outcome.Progress) {
                        showProgressbar(true)
                    } else if (it is Outcome.Success<*>) {
                        showProgressbar(false)
                        setView(getTripDateContainer(showGoingDatePicker, showReturnDatePicker,isGoingTrip))
                    } else if (it is Outcome.FailureEx) {
                        showProgressbar(false)
                    }
                } catch (e: Exception) {
                    showProgressbar(false)
                    Helper.traceD("Observer",  "Exception - $e - date", HelperNetwork.DEV)
                }
            })
        }
    }

    /**
     * Bundles the three flags with the view model's return-route, date and date-list state. The
     * parameters shadow the fields, so callers can pass fixed values instead of the current ones.
     */
    private fun getTripDateContainer(showGoingDatePicker: Boolean, showReturnDatePicker: Boolean, isGoingTrip: Boolean): TripDateContainer {
        startBookingViewModel!!.apply {
            // Logging only; it does not affect the returned container.
            Helper.traceD("TRIPDATECONTAINER",
                "\nshowGoingDatePicker:" + showGoingDatePicker
                        + "\nshowReturnDatePicker: " + showReturnDatePicker
                        + "\nisGoingTrip: " + isGoingTrip
                        + "\nisReturnRouteNotNull(): " + this.isReturnRouteNotNull()
                        + "\ngetDepartureDate(): " + this.getDepartureDate()
                        + "\ngetReturnDate(): " + this.getReturnDate()
                        + "\ngetDepartureDates(): " + this.getDepartureDates()
                        + "\ngetReturnDates(): " + this.getReturnDates()
                        + "\n------------------------------------------------------ù", HelperNetwork.DEV)


            return TripDateContainer(
                showGoingDatePicker,
                showReturnDatePicker,
                isGoingTrip,
                this.isReturnRouteNotNull(),
                this.getDepartureDate(),
                this.getReturnDate(),
                this.getDepartureDates(),
                this.getReturnDates())
        }

    }

    /**
     * Besides the spinner, this locks or unlocks the host MobyActivity, so the lock stays on until
     * a later call passes false.
     */
    private fun showProgressbar(visibleState: Boolean) {
        if (visibleState) {
            progressBar.visible(true)
            (activity as MobyActivity).lockView(true)
        } else {
            progressBar.visible(false)
            (activity as MobyActivity).lockView(false)
        }
    }

    /**
     * Installs the toolbar from this fragment's layout as the support action bar, with an up arrow
     * and the title upper-cased in the default locale.
     */
    private fun configureToolbar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity?)!!.setSupportActionBar(
                view?.findViewById(
                    R.id.booking_start_toolbar
                ) as Toolbar?
            )
        }
        val toolbar = (activity as AppCompatActivity?)!!.supportActionBar
        if (toolbar != null) toolbar.setDisplayHomeAsUpEnabled(true)
        if (toolbar != null) toolbar.title = getString(R.string.moby_where_want_to_go).toUpperCase()
    }

    /**
     * Up navigates back first, then clears the reservation repository, and returns true to consume
     * the event. Other items go to super and return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                startBookingViewModel?.let {
                    it.resetReservationRepo()
                }
                return true
            }
        }
        super.onOptionsItemSelected(item)
        return false
    }

    /**
     * Decides what the search button does from the view model's state. If both legs are valid but
     * departure comes after return, it shows an error and stops. With a valid departure and either
     * a valid return or no return, it searches availability. With no valid departure, it reloads
     * outbound routes. With a return route but no return date, it opens the return picker.
     * Otherwise it reports missing route info.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.search_voyage_textview -> {
                startBookingViewModel!!.apply {
                    // The && short-circuits, so the !! on the dates only runs when both legs are
                    // valid.
                    if (this.isDepartureGood() && this.isReturnGood() && this.getDepartureDate()!! > this.getReturnDate()) {
                        showInfoDialog(
                            null,
                            getString(R.string.moby_error_departure_date_after_return)
                        )
                        return
                    } else if ((this.isDepartureGood() && this.isReturnGood())
                        || (this.isDepartureGood() && this.isReturnNull())) {
                        // The result arrives on fetchTripAvailabilityEstimated, whose observer
                        // navigates forward.
                        this.getTripAvailabilityWithEstimates()
                        this.logReservationRepo()
                    } else if (!this.isDepartureGood()) {
                        this.getRoutes()
                        // Inside apply the receiver is the view model, so the label is needed to
                        // set the fragment's field.
                        this@MobyStartBookingFragment.isGoingTrip = true
                    } else if (this.isDepartureGood() && this.isReturnRouteNotNull() && !this.isReturnDateNotNull()) {
                        // Only the return picker is opened; the isGoingTrip field itself is not
                        // changed here.
                        showReturnDatePicker = true
                        setView(getTripDateContainer(false,showReturnDatePicker,true))
                    } else showInfoDialog(null, getString(R.string.moby_error_missing_route_info))
                }
            }
        }
    }


    //--------------------------------------------------------------------------------------------//
    //-----------------------------------TRIP SECTION---------------------------------------//
    private fun chooseTripNew(isGoingTrip: Boolean) {
        // The dialog reports back through onGoingTripSelected, onReturnTripSelected or
        // onNotReturnTripSelected on this fragment.
        activity?.supportFragmentManager?.let{
            it.showDialogFragRightLeft(MobyChooseTripDialogFragment.newInstance(isGoingTrip,this,isTheFirstTime))
        }
    }

    /**
     * Stores the outbound route. On the first pick it only clears isTheFirstTime. On later picks
     * it drops any return leg and re-runs the resident check, because the departure route has
     * changed. For example, a second pick of a different route clears the chosen return route and
     * return date.
     */
    override fun onGoingTripSelected(route: RouteUi) {
        startBookingViewModel!!.apply {
            this.setDepartureRoute(route)
            if (isTheFirstTime) {
                isTheFirstTime = false
            } else {
                onNotReturnTripSelected()
                checkIfRouteAllowResident(route)
            }
            setDepartureTrip()
        }
    }

    /**
     * If the view model reports that this route and the current passengers clash on residency,
     * resident passengers are moved into the ordinary counts and a notice is shown.
     * ROUTENORESIDENT is not one of the codes showInfoDialog reacts to, so OK only closes the
     * notice.
     */
    private fun checkIfRouteAllowResident(ui: RouteUi?) {

        startBookingViewModel!!.apply {
            if (this.checkIfRouteAndPaxAreResident(ui)) {
                this.moveResidentsPaxToPax()
                showInfoDialog(
                    getString(R.string.attention),
                    getString(R.string.moby_route_no_resident_message),
                    BookingCodes.ROUTENORESIDENT)
            }

        }
    }

    /**
     * Requests outbound schedules and immediately rebuilds the list with both pickers closed. When
     * the schedule Success arrives, the observer rebuilds it again with the same flags.
     */
    private fun setDepartureTrip() {
        startBookingViewModel?.let {
            it.getScheduledTrips(true)
        }
        isGoingTrip = true
        showGoingDatePicker = false

        isGoingTrip = true
        showGoingDatePicker = false
        showReturnDatePicker = false
        setView(getTripDateContainer(false,false,true))

        activity?.let {
            it.hideKeyboard()
        }
    }

    /**
     * The resident check is run against the departure route, not the new return route.
     */
    override fun onReturnTripSelected(route: RouteUi) {
        startBookingViewModel?.let {
            it.setReturnRoute(route)
        }
        checkIfRouteAllowResident(startBookingViewModel?.getDepartureRoute())
        setReturnTrip()
    }

    /**
     * Requests return-leg schedules and rebuilds the list for the return leg with both pickers
     * closed.
     */
    private fun setReturnTrip() {
        startBookingViewModel?.let {
            it.getScheduledTrips(false)
        }
        showReturnDatePicker = false

        isGoingTrip = false
        showGoingDatePicker = false
        showReturnDatePicker = false
        setView(getTripDateContainer(false,false,false))

        activity?.let {
            it.hideKeyboard()
        }
    }

    /**
     * Used both by the route dialog and internally, by onGoingTripSelected and the cancel-return
     * row.
     */
    override fun onNotReturnTripSelected() {
        checkIfRouteAllowResident(startBookingViewModel?.getDepartureRoute())
        setNoReturnTrip()
    }

    /**
     * Clearing both the route and the date makes the view model report no return leg, which lets
     * onClick take its one-way search branch.
     */
    private fun setNoReturnTrip() {
        startBookingViewModel!!.apply {
            this.setReturnRoute(null)
            this.setReturnDate(null)
        }

        isGoingTrip = true
        showGoingDatePicker = false
        showReturnDatePicker = false
        setView(getTripDateContainer(false,false,true))

        activity?.let {
            it.hideKeyboard()
        }
    }
    //--------------------------------------------------------------------------------------------//



    //--------------------------------------------------------------------------------------------//
    //---------------------------PASSENGER TYPE SECTION-------------------------------//
    override fun onPassengerStepSelected(quantity: Int, code: String) {
        // The counter change is applied to the view model first, then the repository's passenger
        // data is reset.
        Helper.traceD("StepSelected","Quantity - $quantity  ---  Code - $code", true)
        startBookingViewModel?.let {
            it.setPassengers(quantity, code)
        }
        reservationRepository.resetPassengerData()
    }

    override fun onPassengerSwitchClicked(active: Boolean) {
        // The resident info page opens automatically only the first time the switch is turned on,
        // because showInfoResident records that it has been shown.
        if (active && !checkResidentInfoPref()) {
            showInfoResident()
        }
    }

    override fun showInfoPetFirstTime(){
        // Opens the pet info page automatically once; the explicit info button below always opens
        // it.
        if(!checkPetInfoPref()){
            showInfoPet()
        }
    }

    override fun onInfoPetClicked() {
        showInfoPet()
    }

    override fun onInfoResidentClicked() {
        showInfoResident()
    }

    /**
     * The "shown" flag is saved as soon as the page is launched, whether or not the user reads it.
     */
    private fun showInfoPet() {
        HelperMobility.showWebActivity(activity as Activity, "https://docs.example/trip-booking/moby-pet.html",  TecCodes.PET_INFO_CODE, getString(R.string.moby_pets), "")
        savePetInfoToPref()
    }

    private fun showInfoResident() {
        HelperMobility.showWebActivity(activity as Activity, "https://docs.example/trip-booking/moby-residents.html", TecCodes.RESIDENT_INFO_CODE, getString(R.string.moby_resident_title), "")
        saveResidentInfoToPref()
    }

    /**
     * A missing key and a stored false both return false, which means the page has not been shown
     * yet.
     */
    private fun checkPetInfoPref(): Boolean {
        val prefs = requireActivity().getSharedPreferences(TecCodes.PREFS_PET_INFO_FILENAME, Context.MODE_PRIVATE)
        return if (prefs.contains(TecCodes.PET_SHOWN)) {
            prefs.getBoolean(TecCodes.PET_SHOWN, false)
        } else {
            false
        }
    }

    private fun checkResidentInfoPref(): Boolean {
        val prefs = requireActivity().getSharedPreferences(TecCodes.PREFS_RESIDENT_INFO_FILENAME, Context.MODE_PRIVATE)
        return if (prefs.contains(TecCodes.RESIDENT_SHOWN)) {
            prefs.getBoolean(TecCodes.RESIDENT_SHOWN, false)
        } else {
            false
        }
    }

    /**
     * apply() writes asynchronously, so the flag may not be on disk yet, but later reads in this
     * process already see it.
     */
    private fun savePetInfoToPref(){
        val prefs = requireActivity().getSharedPreferences(TecCodes.PREFS_PET_INFO_FILENAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(TecCodes.PET_SHOWN, true)
        editor.apply()
    }

    private fun saveResidentInfoToPref(){
        val prefs = requireActivity().getSharedPreferences(TecCodes.PREFS_RESIDENT_INFO_FILENAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(TecCodes.RESIDENT_SHOWN, true)
        editor.apply()
    }

    /**
     * Null title and message fall back to the whoops title and the generic error text. The OK
     * button dismisses the dialog, then PASSENGER_ERRORCODE reopens the passenger sheet, and
     * ROUTE_ERRORCODE reloads routes for the outbound leg. Any other code just closes the dialog.
     */
    private fun showInfoDialog(title: String? = null, message: String? = null, errorCode: String? = null) {

        val title = title ?: getString(R.string.whoops)
        val message = message ?: getString(R.string.generic_error)

        MobyDialogUtilsBase.createImageDialog(
            this.requireContext(), title, message,
            this.requireContext().getColorIdFromAttr(R.attr.dsColorUma),
            R.drawable.ic_dialogue_error,0,false, null,
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                if (errorCode == BookingCodes.PASSENGER_ERRORCODE) {
                    startBookingViewModel!!.getPassengersType()
                }else if(errorCode == BookingCodes.ROUTE_ERRORCODE){
                    startBookingViewModel!!.getRoutes()
                    this.isGoingTrip = true
                }
            },null,
            null
        ).show()
    }

    /**
     * Shows the passenger counters in a bottom sheet and validates them when the sheet is
     * dismissed.
     */
    private fun showBottomSheetDialog(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        val view = layoutInflater.inflate(R.layout.tripbooking_bottom_sheet, null)
        val dialog = BottomSheetDialog(this.requireContext(), R.style.AppBottomSheetDialogTheme)
        val rv = view.findViewById(R.id.bottom_sheet_rv) as RecyclerView
        rv.layoutManager = LinearLayoutManager(activity as Activity)
        view.findViewById<RecyclerView>(R.id.bottom_sheet_rv).adapter = adapter
        // A bad count, such as zero adults, shows an error whose PASSENGER_ERRORCODE makes OK
        // fetch passenger types again, and that fetch reopens this sheet. Valid counts rebuild the
        // list with both pickers closed while keeping the current leg.
        dialog.setOnDismissListener {
            startBookingViewModel!!.apply {
                when {
                    this.isMaxPaxReached() -> {
                        showInfoDialog(null, getString(R.string.moby_max_pax_reached),BookingCodes.PASSENGER_ERRORCODE)            }
                    !this.isAtLeastOneAdult() -> {
                        showInfoDialog(null, getString(R.string.moby_at_least_one_adult),BookingCodes.PASSENGER_ERRORCODE)
                    }
                    else -> {
                        showGoingDatePicker = false
                        showReturnDatePicker = false
                        setView(getTripDateContainer(false,false,this@MobyStartBookingFragment.isGoingTrip))
                    }
                }
                dialog.dismiss()
            }
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * This recap-dialog callback has no effect in this fragment.
     */
    override fun finishOnDismss() {

    }

}
