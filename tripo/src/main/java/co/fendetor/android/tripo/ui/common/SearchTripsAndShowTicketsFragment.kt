/*
 * Drives the start screen of a trip booking, where the user picks stations, going and optional
 * return dates and times, and passengers, sees active tickets and starts a trip search. Each row
 * tap in TripBookingStartAdapter goes through getAdapterActionDone. That method either opens a
 * station dialog, a date or time picker or the passenger bottom sheet, or writes straight into the
 * activity-scoped view model; setView then rebuilds the whole list from model.createViewList.
 * Outcomes arrive on three LiveData streams observed in manageObserver. The flow type read in
 * onViewCreated must be set before onActivityCreated builds the model and hands it over.
 */
package co.fendetor.android.tripo.ui.common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.BaseFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.models.TripBookingPassengerType
import co.fendetor.android.tripo.models.conf.Passengerconf
import co.fendetor.android.tripo.models.conf.Searchconf
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.init.TripoAction
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.adapters.PassengerAdapter
import co.fendetor.android.tripo.ui.common.adapters.TripBookingStartAdapter
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingOption
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction
import co.fendetor.android.tripo.ui.common.viewmodel.SearchTripsAndShowTicketsViewModel
import co.fendetor.android.tripo.util.BookingCodes
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import co.fendetor.android.tripo.util.dayOfMonthFromDate
import co.fendetor.android.tripo.util.monthValueFromDate
import co.fendetor.android.tripo.util.yearFromDate
import co.fendetor.android.tripo.util.showDialogFragRightLeft
import co.fendetor.android.tripo.util.showWebActivity
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.isVisible
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.ShopOrder.ShopOrderType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * PassengerAdapter.AdapterListener receives the passenger sheet callbacks. OnDismissListener
 * refreshes the list after dialogs that take this fragment as their listener. ShowDialogListener
 * gets back the DialogAction of error dialogs opened with this fragment.
 */
class SearchTripsAndShowTicketsFragment : BaseFragment(), LifecycleOwner,
    PassengerAdapter.AdapterListener, DialogInterface.OnDismissListener, ShowDialogListener {
    /**
     * Passed as isFirstTime to every ChooseStationDialogFragment. It becomes true again when the
     * search button is pressed with stations missing, and false only after a departure pick in a
     * search mode other than FIXED; arrival picks never change it.
     */
    private var isTheFirstTime = true
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Handed to both station dialogs. Each callback writes the chosen BookingLocation into the
     * model and calls setView, so the list shows the new station at once.
     */
    private val chooseTripFragmentListener = object :
        ChooseStationDialogFragment.ChooseTripFragmentListener {
        override fun onDepartureStationSelected(station: BookingLocation) {
            model.setDepartureStation(station)
            setView()
            //set false after selection from dialog...
            if (model.provider.searchMode().searchType != Searchconf.SearchType.FIXED)
                isTheFirstTime = false
        }

        override fun onArrivalStationSelected(station: BookingLocation) {
            model.setArrivalStation(station)
            setView()
        }
    }

    /**
     * Set in onAttach from the hosting context and used for every forward navigation (solution
     * selection, ticket recap).
     */
    private lateinit var fragmentListener: TripoFragmentListener
    private lateinit var recyclerView: RecyclerView
    /**
     * Built once in setView and kept across calls. onResume registers it after setView has run,
     * and onPause removes it, so it only acts while the fragment is resumed.
     */
    private var listener: ViewTreeObserver.OnDrawListener? = null
    /**
     * Read from the arguments in onViewCreated. Because it is lateinit, a fragment created without
     * ARG_FLOWTYPE fails when onActivityCreated passes it to the model; newInstance always puts
     * it.
     */
    private lateinit var flowType: ShopOrderType
    private lateinit var model: SearchTripsAndShowTicketsViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement TripoFragmentListener, otherwise attaching fails with a
        // RuntimeException rather than failing later at navigation.
        fragmentListener = if (context is TripoFragmentListener) {
            context
        } else {
            throw RuntimeException("$context must implement fragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills viewModelFactory. If the component is null the call is skipped and the lateinit
        // factory throws when onActivityCreated first reads it, so the component must exist before
        // this fragment is created.
        TripoDaggerWrapper.component?.inject(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.tripo_searchtrips_and_showtickets, container, false)
        recyclerView = view.findViewById(R.id.tripbooking_start_booking_rv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has already returned the inflated layout, so this.view is non-null here.
        val button = this.view?.findViewById<View>(R.id.tripbooking_search_voyage_button)!!
        button.setSafeOnClickListener {
            // Branch order sets the priority of checks: missing stations, then identical stations,
            // then the model's going-and-return date case, then missing passengers. Only when none
            // applies are the stations saved and the search run, so each press fixes at most one
            // missing piece.
            when {
                !model.stationsArePresent() -> {
                    // Resetting the flag makes the departure dialog open in its first-time mode
                    // again.
                    isTheFirstTime = true
                    getAdapterActionDone(
                        TripBookingStartAction.DeparturePlaceAction
                    )
                }
                model.stationsAreSame() -> {
                    this.context?.let {
                        Helper.showToast(
                            it,
                            getString(R.string.tripo_stations_are_the_same)
                        )
                    }
                }
                // Opens the return-date picker (isReturn true) with the going date as both
                // starting value and lower bound.
                model.isGoingAndReturnTripWithDate() -> {
                    showDatePicker(
                        model.getDateSelected(false),
                        true,
                        model.getDateSelected(false)
                    )
                }
                !model.arePaxPresent() -> {
                    showPassengerBottomSheetDialog()
                }
                else -> {
                    // Stations are stored before the search starts; the search result comes back
                    // through tripSearchOutcome.
                    model.saveStationForFutureSearch()
                    model.searchTrip()
                }
            }
        }

        val bundle = arguments
        bundle?.let {
            if (bundle[ARG_PROVIDER] != null)
                bundle.getString(ARG_PROVIDER)
            if (bundle[ARG_FLOWTYPE] != null) {
                // The cast holds because newInstance stores a ShopOrderType under this key.
                flowType = bundle.getSerializable(ARG_FLOWTYPE) as ShopOrderType
            }
        }
    }

    /**
     * Back navigation clears the reservation state held by the view model, the same reset done for
     * the toolbar home button in onOptionsItemSelected.
     */
    override fun runOnbackPressed() {
        model.resetReservationRepository()
    }

    override fun backPressedManaged(): Boolean {
        return true
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so every fragment of that activity asking the same provider for
        // this class gets this instance and its search state. It must be assigned before
        // manageObserver and setFlowType, which both read it.
        model = ViewModelProvider(requireActivity(), viewModelFactory)[SearchTripsAndShowTicketsViewModel::class.java]
        configureToolbar()
        manageObserver()
        model.setFlowType(flowType)

        // A logged-out user gets no tickets here. If makeAction returns null nothing else happens,
        // and otherwise the progress bar stays until the login callback reaches
        // getPostLoginActionDone.
        if (!HelperKotlinNetwork.isUserLogged()) {
            activity?.let { act ->
                val action = model.actionProvider.makeAction()
                action?.let {
                    showProgressbar(true)
                    it.invoke(TripoAction.Login(act) { action ->
                        getPostLoginActionDone(action)
                    })
                }
            }
        } else {
            getTickets()
        }

        // Stations carried by the flow take precedence, and only when both are present; with
        // either one missing the model fills in its prefilled-search stations instead.
        if (model.flowProvider.getFlow().arrivalLocation != null && model.flowProvider.getFlow().departureLocation != null) {
            model.setDepartureStation(model.flowProvider.getFlow().departureLocation!!)
            model.setArrivalStation(model.flowProvider.getFlow().arrivalLocation!!)
        } else {
            model.setStationsForPrefilledSearch()
        }
    }

    private fun getTickets() {
        // Nothing is loaded or cleared unless the general configuration enables active tickets. A
        // sale flow loads the locally stored tickets, and every other flow type clears them so
        // none show.
        if (model.provider.generalConf().showActiveTicket)
            when (flowType) {
                ShopOrderType.sale -> {
                    model.getLocalActiveTickets()
                }
                else -> {
                    model.clearActiveTickets()
                }
            }
    }

    private fun getPostLoginActionDone(action: TripoAction) {
        //hide progress bar
        showProgressbar(false)
        // Postlogin loads tickets as for a logged-in user. PostErrorlogin shows an error whose
        // FinishActivity action closes the activity in onDialogDismissWithAction. Any other action
        // only hides the progress bar.
        if (action == TripoAction.Postlogin) {
            getTickets()
        } else if (action == TripoAction.PostErrorlogin) {
            //dialog with error
            activity?.let {
                it.showErrorDialog(
                    getString(R.string.tripo_error_login),
                    this,
                    DialogAction.FinishActivity
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        UAnalyticsTracker.logScreenViewEvent("treno_destinazione", SearchTripsAndShowTicketsFragment::class.simpleName.toString(), "treni")
        // setView runs before addHideShowButtonListener so the draw listener exists by the time it
        // is registered.
        setView()
        addHideShowButtonListener()
        // After 500 ms the shop-items request is triggered; its Progress, Success and FailureEx
        // values reach the first observer in manageObserver.
        Handler().postDelayed({
            model.getShopItemsForUser.call()
        }, 500)
    }

    override fun onPause() {
        super.onPause()
        removeHideShowButtonListener()
    }

    private fun manageObserver() {
        // The three observers share one shape: Progress shows the progress bar, Success hides it
        // and refreshes the list, and FailureEx hides it. Observing with viewLifecycleOwner stops
        // delivery once the view is destroyed.
        model.getShopItemsForUser.observe(viewLifecycleOwner) {
            Helper.traceD("LIVEDATA", "getShopItemsForUser: $it", HelperNetwork.DEV)
            // Any exception inside the handler, such as a failed cast or null view in
            // showProgressbar, is caught and only logged, so an update that arrives at a bad
            // moment does not crash the screen.
            try {
                // Update UI.
                if (it is Outcome.Progress) {
                    //show progress bar
                    showProgressbar(true)
                } else if (it is Outcome.Success) {
                    //hide progress bar
                    showProgressbar(false)
                    setView()
                } else if (it is Outcome.FailureEx) {
                    //error manage
                    Helper.traceD(
                        "LIVEDATA",
                        "getShopItemsForUser - ${it.data}",
                        HelperNetwork.DEV
                    )
                    //hide progress bar
                    showProgressbar(false)

                    Helper.traceD(
                        "LIVEDATA",
                        "getShopItemsForUser - Error - ${it.data}",
                        HelperNetwork.DEV
                    )
                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        }

        // Same pattern for active tickets: a failure only hides the progress bar and logs, with no
        // message for the user.
        model.getLocalActiveTicketForUser.observe(viewLifecycleOwner) {
            Helper.traceD("LIVEDATA", "getLocalActiveTicketForUser: $it", HelperNetwork.DEV)
            try {
                // Update UI.
                if (it is Outcome.Progress) {
                    //show progress bar
                    showProgressbar(true)
                } else if (it is Outcome.Success) {
                    //hide progress bar
                    showProgressbar(false)
                    setView()
                } else if (it is Outcome.FailureEx) {
                    //error manage
                    Helper.traceD(
                        "LIVEDATA",
                        "getLocalActiveTicketForUser - ${it.data}",
                        HelperNetwork.DEV
                    )
                    //hide progress bar
                    showProgressbar(false)

                    Helper.traceD(
                        "LIVEDATA",
                        "getLocalActiveTicketForUser - Error - ${it.data}",
                        HelperNetwork.DEV
                    )
                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        }

        model.tripSearchOutcome.observe(viewLifecycleOwner) {
            Helper.traceD("LIVEDATA", "tripSearchOutcome: $it", HelperNetwork.DEV)
            try {
                // Update UI.
                if (it is Outcome.Progress) {
                    //show progress bar
                    showProgressbar(true)
                } else if (it is Outcome.Success) {
                    showProgressbar(false)
                    Helper.traceD("LIVEDATA", "tripSearchOutcome - ${it.data}", HelperNetwork.DEV)
                    // The order UUID is stored even when no trip option came back.
                    model.setOrderUuid(it.data.orderUuid)
                    // Trips and passengers are stored in the shared model before navigating, so
                    // the solution screen can read them from the same activity-scoped instance.
                    if (it.data.tripsAndPax.trips.tripOptionList.isNotEmpty()) {
                        model.setGoingTrips(it.data.tripsAndPax.trips.tripOptionList)
                        model.setPassengersList(it.data.tripsAndPax.passengers)
                        // The solution screen gets a page number one higher than pageIndex, so
                        // pageIndex 0 becomes page 1, together with the total page count.
                        val page = it.data.tripsAndPax.trips.pageIndex + 1
                        val frag = VoyageSolutionSelectionFragment::class.java.canonicalName + " isGoingTrip=true"
                        Helper.traceD("TRIPOSOLUTIONSELECTION", frag, HelperNetwork.DEV)
                        fragmentListener.goTo(
                            VoyageSolutionSelectionFragment.newInstance(
                                isGoingTrip = true,
                                pageIndex = page,
                                nPages = it.data.tripsAndPax.trips.nPages
                            ), false, false, frag
                        )
                    } else {
                        // An empty option list is not a failure: it shows the no-trip message and
                        // stays on this screen.
                        val text = getString(R.string.tripo_no_trip_available)
                        activity?.let { act ->
                            act.showErrorDialog(text)
                        }
                    }
                } else if (it is Outcome.FailureEx) {
                    //error manage
                    Helper.traceD(
                        "LIVEDATA",
                        "tripSearchOutcome - Error - ${it.data}",
                        HelperNetwork.DEV
                    )
                    //hide progress bar
                    showProgressbar(false)
                    // manageError turns the failure into what is shown for the current provider,
                    // and this fragment receives the dialog's action when it closes.
                    activity?.let { act ->
                        act.showDialogForNetError(
                            it.data.manageError(act, model.provider.provider),
                            this
                        )
                    }
                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        }
    }

    private fun getAdapterActionDone(action: TripBookingStartAction) {
        Helper.traceD("TRIPDATECONTAINER", action.toString(), HelperNetwork.DEV)
        Helper.traceD("TRIPDATECONTAINER", "------------------------------------", HelperNetwork.DEV)
        // Dispatches every row action. Station choices open dialogs, date and time rows open
        // pickers, and toggles write into the model and call setView directly.
        if (action is TripBookingStartAction.DeparturePlaceAction) {
            activity?.let {
                it.supportFragmentManager.showDialogFragRightLeft(ChooseStationDialogFragment.newInstance(
                        isDeparture = true,
                        chooseTripFragmentListener = chooseTripFragmentListener,
                        isFirstTime = isTheFirstTime
                    )
                )
            }
        } else if (action is TripBookingStartAction.ArrivalPlaceAction) {
            // An arrival cannot be chosen before a departure; the user gets an error instead of
            // the dialog.
            if (!model.isDepartureStationSetted()) {
                val t = getString(R.string.tripo_alert_slect_departure_first)
                activity?.let {
                    it.showErrorDialog(t)
                }
            } else {
                activity?.let {
                    it.supportFragmentManager.showDialogFragRightLeft(ChooseStationDialogFragment.newInstance(
                            false,
                            chooseTripFragmentListener,
                            isFirstTime = isTheFirstTime
                        )
                    )
                }

            }
        } else if (action is TripBookingStartAction.SwitchPlacesAction) {
            // Stations are swapped in the model, and setView redraws the two rows.
            model.switchStationsPlaces()
            setView()
        } else if (action is TripBookingStartAction.GoingAndReturn) {
            model.setGoingAndReturnTrip(true)
            setView()
        } else if (action is TripBookingStartAction.OnlyGoing) {
            model.setGoingAndReturnTrip(false)
            // Switching to one-way also drops any stored return date, so a later round trip starts
            // without it.
            model.deleteReturnDate()
            setView()
        } else if (action is TripBookingStartAction.DateSelectedAction) {
            // The going date is always passed as the lower bound; showDatePicker uses it only when
            // isReturn is true.
            showDatePicker(model.getDateSelected(action.isReturn), action.isReturn, model.getDateSelected(false))
        } else if (action is TripBookingStartAction.TimeSelectedAction) {
            showTimePicker(model.getDateSelected(action.isReturn), action.isReturn)
        } else if (action is TripBookingStartAction.OptionSelectedAction) {
            if (action.type is TripBookingOption.Passenger) {
                showPassengerBottomSheetDialog()
            }
        } else if (action is TripBookingStartAction.SwitchSeletedAction) {
            // Only the model changes here; the list is not rebuilt.
            model.setNoChange(action.isActivated)
        } else if (action is TripBookingStartAction.BookedTripSelectedAction) {
            //ticket recap...
            model.setTicketToShow(action.bookedTrip)
            fragmentListener.goTo(
                TicketRecapFragment.newInstance(endFlow = false),
                false, false,
                TicketRecapFragment::class.java.canonicalName + false
            )
        } else if (action == TripBookingStartAction.UserData) {
            activity?.let {
                // This fragment is handed to the dialog; it implements
                // DialogInterface.OnDismissListener, whose onDismiss rebuilds the list.
                it.supportFragmentManager.showDialogFragRightLeft(InsertPaxDataWithNoValidationDialogFragment.newInstance(this)
                )
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun showDatePicker(calendar: Calendar?, isReturn: Boolean, start: Calendar?) {
        // With no stored date the picker opens on today.
        val calendarToSet = calendar ?: Calendar.getInstance()
        val year = calendarToSet.time.yearFromDate
        val month = calendarToSet.time.monthValueFromDate
        val day = calendarToSet.time.dayOfMonthFromDate
        @Suppress("DEPRECATION") val dp = DatePickerDialog.newInstance(
            { _: DatePickerDialog?, y: Int, m: Int, d: Int ->
                val c = Calendar.getInstance()
                // Calls Calendar.set(year, month, day) on a fresh instance, so the date keeps the
                // current time of day: picking the 14th at 10:32 gives the 14th at 10:32.
                c[y, m] = d
                checkSelectedDateAndSet(c, isReturn)
                setView()
            },
            year,
            month - 1,
            day
        )
        context?.let {
            dp.accentColor =
                ContextCompat.getColor(
                    it,
                    it.getColorIdFromAttr(R.attr.dsColorBrand)
                )
        }
        dp.setTitle(getString(R.string.tripo_date_title))
        dp.firstDayOfWeek = Calendar.MONDAY
        // A going date, or a return date with no going date, cannot be before today; a return date
        // cannot be before the going date.
        if (!isReturn || start == null)
            dp.minDate = Calendar.getInstance()
        else
            dp.minDate = start
        activity?.let {
            dp.show(
                it.supportFragmentManager,
                "DATEPICKER"
            )
        }
    }

    @Suppress("DEPRECATION")
    private fun showTimePicker(calendar: Calendar?, isReturn: Boolean) {
        // Hour and minute are read before the picker opens so they can be restored if the new
        // choice is in the past.
        val calendarToSet = calendar ?: Calendar.getInstance()
        val h = calendarToSet.get(Calendar.HOUR_OF_DAY)
        val min = calendarToSet.get(Calendar.MINUTE)

        // Only the time changes; the day stays that of the stored date (or today). The picker runs
        // in 24-hour mode.
        @Suppress("DEPRECATION") val dp = TimePickerDialog.newInstance({ _: TimePickerDialog, hour: Int, minute: Int, second: Int ->
            calendarToSet.set(
                calendarToSet.get(Calendar.YEAR),
                calendarToSet.get(Calendar.MONTH),
                calendarToSet.get(Calendar.DAY_OF_MONTH),
                hour, minute, second
            )
            // For example, with the stored time 16:30 today and now 15:00, picking 09:00 gives a
            // past instant, so the time goes back to 16:30 with the picked seconds.
            val now = Calendar.getInstance()
            // a past selection falls back to the previously set hour and minute
            if (now > calendarToSet) {
                calendarToSet.set(
                    calendarToSet.get(Calendar.YEAR),
                    calendarToSet.get(Calendar.MONTH),
                    calendarToSet.get(Calendar.DAY_OF_MONTH), h, min, second
                )
            }
            checkSelectedDateAndSet(calendarToSet, isReturn)
            TimeUnit.MILLISECONDS.toSeconds(10000)
            setView()
        }, h, min, true)

        context?.let { con ->
            dp.accentColor =
                ContextCompat.getColor(
                    con,

                    con.getColorIdFromAttr(R.attr.dsColorBrand)
                )
        }
        dp.title = getString(R.string.tripo_time_title)
        activity?.let { dp.show(it.supportFragmentManager, "TIMEPICKER") }
    }

    private fun checkSelectedDateAndSet(calendarToSet: Calendar, isReturn: Boolean) {
        val returnDate = model.getDateSelected(true)
        // When a going date (isReturn false) lands after the date stored for getDateSelected(true) on a
        // round trip, that date is moved to the same instant first, so the return never precedes
        // the going date. For example, with the return on the 12th and the going date set to the
        // 14th, both end up on the 14th.
        val goingAfterReturn = returnDate != null && calendarToSet > returnDate
        if (!isReturn && goingAfterReturn) {
            if (model.getGoingAndRetunTrip()) {
                model.setTripDate(calendarToSet.time, true)
            }
        }
        // The picked instant is always stored in the slot chosen by isReturn, after any move of
        // the return date above.
        model.setTripDate(calendarToSet.time, isReturn)
    }

    private fun showPassengerBottomSheetDialog() {
        // A fresh adapter is built from the model's passenger list each time; this fragment
        // receives its step and info callbacks.
        val adapter = PassengerAdapter(
            model.getPassengerList(),
            this,
            model.providerForTripoProvider
        )
        showBottomSheetDialog(adapter)
    }

    private fun setView() {
        if (model.provider.provider == TripoProvider.Trenitalia) {
            // For the provider checked here, the passenger data dialog opens on the first setView
            // after install and the shown flag is saved. If getSharedPref returns null, the check
            // yields false and nothing is saved, so it opens on every call.
            if (!checkIfMainTravelerFormIsShownForTheFirstTime()) {
                //ask for user data, ony for trenitalia
                getAdapterActionDone(TripBookingStartAction.UserData)
                saveMainTravelerFormasShown()
            }
        }

        // The whole list and a new adapter are rebuilt on every call, so any change to the model
        // shows up once setView runs.
        val list = model.createViewList()

        val adapter = TripBookingStartAdapter(list) {
            getAdapterActionDone(it)
        }

        // Without a context (fragment detached) nothing is redrawn and the draw listener is not
        // created.
        context?.let {
            recyclerView.layoutManager = LinearLayoutManager(it)
            recyclerView.adapter = adapter
            Helper.traceD("STARTBOOKINGADAPTER", "adapter filled", HelperNetwork.DEV)
            if (listener == null) listener = ViewTreeObserver.OnDrawListener {
                // On each draw the search button is shown only while the first row is laid out and
                // visible. When that row is scrolled out, findViewByPosition returns null and the
                // button keeps its last state.
                val view = recyclerView.layoutManager?.findViewByPosition(0)
                view?.let {
                    if (it.isVisible()) {
                        this@SearchTripsAndShowTicketsFragment.view
                            ?.findViewById<StandardButton>(R.id.tripbooking_search_voyage_button)
                            ?.visibility = View.VISIBLE
                    } else {
                        this@SearchTripsAndShowTicketsFragment.view
                            ?.findViewById<StandardButton>(R.id.tripbooking_search_voyage_button)
                            ?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun addHideShowButtonListener() {
        // addOnDrawListener is called only once the listener exists, which needs an earlier
        // setView with a context.
        if (listener != null)
            listener?.let { recyclerView.viewTreeObserver.addOnDrawListener(it) }
    }

    private fun removeHideShowButtonListener() {
        if (listener != null)
            listener?.let { recyclerView.viewTreeObserver?.removeOnDrawListener(it) }
    }

    private fun configureToolbar() {
        // The flow's category is the title when present, otherwise the default prompt; both are
        // uppercased in the default locale.
        val string =
            (model.flowProvider.getFlow().category ?: getString(R.string.tripo_where_want_to_go))
                .uppercase(Locale.getDefault())
        setToolbarTitle(string)
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes back and also clears the reservation state.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            model.resetReservationRepository()
            return true
        }
        // Any other item returns false whatever the superclass returns.
        super.onOptionsItemSelected(item)
        return false
    }

    private fun showProgressbar(showProgressbar: Boolean) {
        if (showProgressbar) {
            // Needs the view to exist and the activity to be a TripoActivity, otherwise the !! or
            // the cast throws. The view is locked while progress shows, so taps are blocked during
            // a request.
            visible(view?.findViewById<View>(R.id.tripbooking_start_booking_progressbar)!!, true)
            (activity as TripoActivity).lockView(true)
        } else {
            visible(view?.findViewById<View>(R.id.tripbooking_start_booking_progressbar)!!, false)
            (activity as TripoActivity).lockView(false)
        }
    }

    private fun showBottomSheetDialog(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        val view = layoutInflater.inflate(R.layout.tripo_bottom_sheet, null)
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        view.findViewById<RecyclerView>(R.id.bottom_sheet_rv).also {
            it.layoutManager = LinearLayoutManager(activity as Activity)
            it.adapter = adapter
        }
        // Closing the sheet checks the passenger total. Too many or zero passengers opens an error
        // dialog whose PassengerError action reopens the sheet in onDialogDismissWithAction, so
        // the user returns to it until the count is valid; only a valid count rebuilds the list.
        dialog.setOnDismissListener {
            if (model.isMaxPaxReached()) {
                activity?.let {
                    val string = getString(
                        R.string.tripo_tripbooking_max_pax_reached,
                        model.provider.paxTotalMaxAmount()
                    )
                    it.showErrorDialog(
                        string,
                        this@SearchTripsAndShowTicketsFragment,
                        DialogAction.ErrorToCheck.PassengerError
                    )
                }
            } else {
                if (!model.isTotalPaxmorethanZero()) {
                    activity?.let {
                        val string =
                            getString(R.string.tripo_trenitalia_min_pax_reached)
                        it.showErrorDialog(
                            string,
                            this@SearchTripsAndShowTicketsFragment,
                            DialogAction.ErrorToCheck.PassengerError
                        )
                    }
                } else {
                    setView()
                }
            }
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    override fun onPassengerStepSelected(pax: TripBookingPassengerType) {
        // Each step from the sheet goes straight into the model; the list is refreshed only when
        // the sheet is dismissed.
        model.setPax(pax)
    }

    override fun onInfoPaxSelected(tripBookingPassengerType: TripBookingPassengerType) {
        // Maps the adapter's passenger type to the config enum that paxInfoLink is keyed by; when
        // the provider has no link, nothing opens.
        val type = when (tripBookingPassengerType) {
            is TripBookingPassengerType.Adult -> Passengerconf.PaxType.ADULT
            is TripBookingPassengerType.Child -> Passengerconf.PaxType.CHILD
            is TripBookingPassengerType.Infant -> Passengerconf.PaxType.INFANT
        }

        model.provider
            .paxInfoLink(type)?.let { url ->
                showWebActivity(
                    activity as Activity,
                    url,
                    BookingCodes.passengersInfoLinkCodeResponse,
                    getString(R.string.tripo_train_pax_info_title),
                    ""
                )
            }
    }

    private fun saveMainTravelerFormasShown() {
        val sharedPref = model.sharedPreferenceProvider.getSharedPref()
        // apply writes the flag asynchronously; the in-memory preferences see it at once, so the
        // next check returns true.
        sharedPref?.edit()?.putBoolean("main_trav_form_shown", true)?.apply()
    }

    private fun checkIfMainTravelerFormIsShownForTheFirstTime(): Boolean {
        val sharedPref = model.sharedPreferenceProvider.getSharedPref()
        // Returns true only when the key exists and holds true; missing preferences or a missing
        // key both count as not shown.
        return if (sharedPref != null && sharedPref.contains("main_trav_form_shown")) {
            val bool = sharedPref.getBoolean(
                "main_trav_form_shown",
                false
            )
            bool
        } else {
            false
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Any dialog that reports its dismissal here causes a full list rebuild.
        setView()
    }

    override fun onDialogDismissWithAction(action: DialogAction) {
        // PassengerError reopens the passenger sheet and FinishActivity closes the activity; any
        // other action is ignored.
        if (action == DialogAction.ErrorToCheck.PassengerError)
            showPassengerBottomSheetDialog()
        else if (action is DialogAction.FinishActivity)
            activity?.finish()
    }

    companion object {
        private const val ARG_PROVIDER = "provider"
        private const val ARG_FLOWTYPE = "flow_type"

        /**
         * Stores only the flow type, sale by default; ARG_PROVIDER is never put here.
         */
        fun newInstance(flowType: ShopOrderType = ShopOrderType.sale) =
            SearchTripsAndShowTicketsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_FLOWTYPE, flowType)
                }
            }

    }
}
