/*
 * Shows a form for changing a booked train trip: the user picks the departure and arrival stations
 * and a departure date and time, then starts a trip search and, when trips come back, is sent to
 * the solution list. All search state lives in TrenitaliaChangeViewModel, held at activity scope;
 * the fragment only reads it to redraw and writes to it from pickers and station dialogs. Search
 * results arrive through the model's tripSearchOutcome LiveData, which drives the progress bar,
 * navigation and error dialogs. The calls must run in this order: onAttach gets the host listener,
 * onCreate injects the factory, onViewCreated reads flowType, then onActivityCreated builds the
 * model and the observer.
 */
package co.fendetor.android.tripo.ui.trenitalia

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import co.fendetor.android.tripo.BaseFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.models.getSearchData
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.ChooseStationDialogFragment
import co.fendetor.android.tripo.ui.common.VoyageSolutionSelectionFragment
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TrenitaliaChangeViewModel
import co.fendetor.android.tripo.util.formatNumber
import co.fendetor.android.tripo.util.convertDay
import co.fendetor.android.tripo.util.yearFromDate
import co.fendetor.android.tripo.util.monthValueFromDate
import co.fendetor.android.tripo.util.dayOfMonthFromDate
import co.fendetor.android.tripo.util.getHourStringFromDate
import co.fendetor.android.tripo.util.getMinuteStringFromDate
import co.fendetor.android.tripo.util.showDialogFragRightLeft
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import co.fendetor.android.tripo.util.dialog.showInfoDialog
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.ShowDialogListener

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.SearchDouble
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.components.listitem.ListItemButtonColumn
import com.quaderio.android.designsystem.components.listitem.ListItemButtonColumn.ListItemButtonColumnListener
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.ShopOrder.ShopOrderType
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Fragment for the change screen; it is its own click, list-item and dialog-dismiss listener, so
 * those callbacks come back to the overrides below.
 */
class TrenitaliaPostSaleChangeFragment : BaseFragment(), View.OnClickListener,
    LifecycleOwner, ListItemButtonColumnListener,
    ShowDialogListener {
    /**
     * Host activity, set in onAttach; used for navigation to the solution list and the entry
     * point.
     */
    private lateinit var fragmentListener: TripoFragmentListener
    /**
     * Set in onViewCreated only when the argument is present; setView and configureToolbar read
     * it, so a fragment built without it throws UninitializedPropertyAccessException.
     */
    private lateinit var flowType: ShopOrderType

    /**
     * Created in onActivityCreated; anything that touches it before then throws because it is
     * lateinit.
     */
    private lateinit var model: TrenitaliaChangeViewModel

    /**
     * Filled by Dagger in onCreate; if the component is null it stays unset and onActivityCreated
     * fails when it reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {

        private const val ARG_PROVIDER = "provider"
        private const val ARG_FLOWTYPE = "flow_type"

        /**
         * Builds the fragment with both values stored as serializable arguments, so they survive
         * the fragment being recreated.
         */
        fun newInstance(
            provider: String,
            flowType: ShopOrderType
        ): TrenitaliaPostSaleChangeFragment {
            val fragment = TrenitaliaPostSaleChangeFragment()
            val args = Bundle()
            args.putSerializable(ARG_PROVIDER, provider)
            args.putSerializable(ARG_FLOWTYPE, flowType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at once if the host cannot take navigation calls, rather than later at the first
        // goTo.
        if (context !is TripoFragmentListener) {
            throw RuntimeException(context.toString() + " must implement fragmentListener")
        }
        fragmentListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onActivityCreated reads viewModelFactory.
        TripoDaggerWrapper.component?.inject(this)
        // Needed for onOptionsItemSelected to receive the toolbar home button.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.tripo_fragment_trenitalia_post_sale_change_date_time,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<StandardButton>(R.id.tripbooking_search_voyage_button)
            .setOnClickListener(this)
        requireView().findViewById<ListItemButtonColumn>(R.id.trenitalia_change_date_choose_date)
            .setListener(this)
        // Arguments are read here, before onActivityCreated, because configureToolbar there needs
        // flowType.
        arguments?.let {
            if (it.get(ARG_PROVIDER) != null) {
                TripoProvider.resolveById(
                    it.getString(
                        ARG_PROVIDER
                    )!!
                )
            }
            if (it.get(ARG_FLOWTYPE) != null) {
                flowType = it.getSerializable(ARG_FLOWTYPE) as ShopOrderType
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the same model instance is shared with other fragments of the
        // activity that request this class, such as the solution list that reads the stored trips.
        model =
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                TrenitaliaChangeViewModel::class.java
            )
        // The toolbar title depends on flowType, which onViewCreated has already set.
        configureToolbar()
        manageObserver()
    }

    override fun onResume() {
        super.onResume()
        // Redraws on every resume so values changed on other screens or in dialogs are shown.
        setView()
        // The Handler uses the main looper, and 500 ms after resume it invokes call() on
        // tripSearchOutcome.
        Handler().postDelayed({
            model.tripSearchOutcome.call()
        }, 500)


    }

    private fun setView() {
        // flowType decides whether the stations can be edited: date_time_change locks them,
        // trip_change opens them, and any other type shows an error but still fills the fields
        // below.
        when (flowType) {
            // Stations stay fixed: no listener is attached, the swap switch is hidden and the
            // field is not clickable.
            ShopOrderType.date_time_change -> {
                requireView().findViewById<SearchDouble>(R.id.trenitalia_change_date_search_stations)
                    .setSwitchVisible(Visibility.GONE)
                requireView().findViewById<SearchDouble>(R.id.trenitalia_change_date_search_stations)
                    .setClickable(false)
            }
            // The listener is attached here only, so station dialogs and the swap button work only
            // for trip_change.
            ShopOrderType.trip_change -> {
                requireView().findViewById<SearchDouble>(R.id.trenitalia_change_date_search_stations)
                    .setListener(searchSelectorListener)
                requireView().findViewById<SearchDouble>(R.id.trenitalia_change_date_search_stations)
                    .setSwitchVisible(Visibility.VISIBLE)
                requireView().findViewById<SearchDouble>(R.id.trenitalia_change_date_search_stations)
                    .setClickable(true)
            }
            else -> {
                activity?.let { it.showErrorDialog(getString(R.string.tripo_error_something_wrong)) }
            }

        }

        // The flag true fills the first slot of the double search field and false fills the
        // second, from the model's current locations.
        requireView().findViewById<SearchDouble>(R.id.trenitalia_change_date_search_stations).setViews(
            model.getLocations().getSearchData(true, requireContext()), model.getLocations().getSearchData(false, requireContext()
            )
        )

        // The bold style changes with whether a date is set, so an empty selection looks different
        // from a chosen one.
        requireView().findViewById<ListItemButtonColumn>(R.id.trenitalia_change_date_choose_date)
            .setTexts(
                getDateText(model.getVoyageDate()),
                getString(R.string.tripo_date_departure_label),
                getTimeText(model.getVoyageDate()),
                getString(R.string.tripo_time_label),
                if (model.getVoyageDate() != null) R.style.Body_Bold_Uma else R.style.Body_Bold_Uto,
                R.style.Small_Uto
            )
    }


    /**
     * Formats a date as day name followed by day/month/year; for example Tuesday 5 March gives
     * convertDay(3), since DAY_OF_WEEK is 3 for Tuesday, and Calendar.MONTH 2 + 1 = 3 for the
     * month; null gives the no-value placeholder.
     */
    private fun getDateText(date: Date?): String {
        val calendar = Calendar.getInstance()
        if (date == null) {
            return requireContext().getString(R.string.tripo_default_no_value)
        }
        calendar.time = date
        return requireContext().convertDay(calendar.get(Calendar.DAY_OF_WEEK)
        ) + " " +
                calendar.get(Calendar.DAY_OF_MONTH).formatNumber() + "/" +
                (calendar.get(Calendar.MONTH) + 1).formatNumber() + "/" +
                calendar.get(Calendar.YEAR)
    }

    /**
     * Formats the hour and minute into the tripo_time_selected string; null gives the same
     * placeholder as the date.
     */
    private fun getTimeText(date: Date?): String {
        val calendar = Calendar.getInstance()
        if (date == null) {
            return requireContext().getString(R.string.tripo_default_no_value)
        }
        calendar.time = date
        return requireContext().getString(
            R.string.tripo_time_selected, requireContext().getHourStringFromDate(calendar.time
            ), requireContext().getMinuteStringFromDate(calendar.time)
        )
    }

    private fun manageObserver() {
        // Bound to the view lifecycle, so events stop while the view is destroyed and resume with
        // a new view.
        model.tripSearchOutcome.observe(viewLifecycleOwner, Observer {
            try {
                when (it) {
                    is Outcome.Progress -> {
                        // Progress shows the spinner and locks the activity until a Success or
                        // FailureEx outcome arrives.
                        showProgressbar(true)
                    }
                    is Outcome.Success -> {
                        showProgressbar(false)
                        Helper.traceD("LIVEDATA", "tripSearchOutcome - " + it.data, HelperNetwork.DEV)
                        // Navigation happens only when at least one trip is returned; trips and
                        // passengers are saved into the model first, then the list opens at
                        // pageIndex + 1 of nPages, so pageIndex 0 shows as page 1.
                        if (it.data.trips.tripOptionList.size > 0) {
                            model.setGoingTrips(it.data.trips.tripOptionList.toMutableList())
                            model.setPassengersList(it.data.passengers)
                            fragmentListener.goTo(
                                VoyageSolutionSelectionFragment.newInstance(
                                    true,
                                    it.data.trips.pageIndex + 1,
                                    it.data.trips.nPages
                                ),
                                tag = VoyageSolutionSelectionFragment::class.java.canonicalName + "true"
                            )
                        } else {
                            // An empty result shows an info dialog with an empty title and leaves
                            // the user on this screen.
                            context?.let { context ->
                                context.showInfoDialog(
                                    "",
                                    getString(R.string.tripo_no_trip_available)
                                )
                            }
                        }
                    }
                    is Outcome.FailureEx -> {
                        // The error is mapped through manageError for the current provider;
                        // passing this fragment as listener routes the dialog's dismissal to
                        // onDialogDismissWithAction.
                        Helper.traceD("LIVEDATA", "tripSearchOutcome - Error - " + it.data, HelperNetwork.DEV)
                        showProgressbar(false)
                        activity?.let { context ->
                            context.showDialogForNetError(it.data.manageError(context,
                                    model.provider.provider
                                ),
                                this@TrenitaliaPostSaleChangeFragment
                            )
                        }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Any exception while handling an outcome is only logged and not rethrown, so the
                // observer stays registered.
                Helper.traceD("Observer", "Exception - " + e + " - " + "date", HelperNetwork.DEV)
            }
        })
    }

    /**
     * setup toolbar
     */
    private fun configureToolbar() {
        // flowType is already set by onViewCreated when this runs from onActivityCreated.
        setToolbarTitle(getTitleForPostSaleAction(flowType))
        showBack(true)
    }

    /**
     * return title for action
     */
    private fun getTitleForPostSaleAction(type: ShopOrderType): String {
        // Types without their own title fall back to the generic post-sale title.
        return when (type) {
            ShopOrderType.date_time_change -> {
                requireContext().getString(R.string.tripo_change_date_time)
            }
            ShopOrderType.trip_change -> {
                requireContext().getString(R.string.tripo_change_trip)
            }
            ShopOrderType.cancellation -> {
                requireContext().getString(R.string.tripo_post_sale_action_cancellation)
            }
            else -> {
                requireContext().getString(R.string.tripo_post_sale)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button goes back and then resets the model's reservation repository.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            model.resetReservationRepository()
            return true
        }
        // Other items go to the superclass, but this method still returns false whatever that call
        // returns.
        super.onOptionsItemSelected(item)
        return false
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tripbooking_search_voyage_button -> {
                // Only starts the search; its result arrives through the tripSearchOutcome
                // observer.
                model.searchTrip()
            }
        }
    }


    /**
     * Toggles the progress bar and locks or unlocks the activity; the cast means the host has to
     * be a TripoActivity.
     */
    private fun showProgressbar(show: Boolean) {
        if (show) {
            requireView().findViewById<View>(R.id.tripbooking_start_booking_progressbar).visible(true)
            (activity as TripoActivity).lockView(true)

        } else {
            requireView().findViewById<View>(R.id.tripbooking_start_booking_progressbar).visible(false)
            (activity as TripoActivity).lockView(false)
        }
    }

    /**
     * Attached to the station field only in trip_change mode by setView.
     */
    private val searchSelectorListener = object : SearchDouble.SearchDoubleListener {
        override fun onSearchOneClicked(index: Int) {
            // The first slot opens the station chooser with the true flag, and the chooser reports
            // back through chooseTripFragmentListener.
            activity?.supportFragmentManager?.showDialogFragRightLeft(
                ChooseStationDialogFragment.newInstance(
                    true,
                    chooseTripFragmentListener, false
                )
            )
        }

        override fun onSearchTwoClicked(index: Int) {
            // The second slot opens only after the model reports a departure station; otherwise an
            // error dialog asks for it first.
            if (model.isDepartureStationSetted()) {
                activity?.supportFragmentManager?.showDialogFragRightLeft(
                    ChooseStationDialogFragment.newInstance(
                        false,
                        chooseTripFragmentListener, false
                    )
                )
            } else {
                activity?.let {
                    it.showErrorDialog(getString(R.string.tripo_alert_slect_departure_first))
                }
            }
        }

        override fun onSearchOneIconEndClicked(index: Int) {
            TODO("not implemented")
        }

        override fun onSearchTwoIconEndClicked(index: Int) {
            TODO("not implemented")
        }

        override fun onSwitchCLicked(index: Int) {
            // Swaps the two stations in the model, then redraws so the field shows the new order.
            model.switchStationsPlaces()
            setView()
        }

    }

    /**
     * Gets the station picked in the chooser; each setter is followed by setView so the field
     * shows the new value at once.
     */
    val chooseTripFragmentListener = object :
        ChooseStationDialogFragment.ChooseTripFragmentListener {
        override fun onDepartureStationSelected(station: BookingLocation) {
            model.setDepartureStation(station)
            setView()
        }

        override fun onArrivalStationSelected(station: BookingLocation) {
            model.setArrivalStation(station)
            setView()
        }
    }

    /**
     * Both pickers start from the model's getDateSelected calendar.
     */
    override fun onDoubleLabelOneClicked(index: Int) {
        showDatePicker(model.getDateSelected())
    }

    override fun onDoubleLabelTwoClicked(index: Int) {
        showTimePicker(model.getDateSelected())
    }

    /**
     * monthValueFromDate is treated as 1-based because month - 1 is passed to the picker, whose
     * months are zero-based like Calendar; a June date gives 6 and the picker receives 5.
     */
    private fun showDatePicker(calendarToUse: Calendar) {
        val year: Int = calendarToUse.time.yearFromDate
        val month: Int = calendarToUse.time.monthValueFromDate
        val day: Int = calendarToUse.time.dayOfMonthFromDate
        val datePicker = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
            val res = Calendar.getInstance()
            res.set(
                year,
                monthOfYear,
                dayOfMonth,
                calendarToUse.get(Calendar.HOUR_OF_DAY),
                calendarToUse.get(Calendar.MINUTE),
                calendarToUse.get(Calendar.SECOND)
            )
            model.setDate(res.time)
            setView()
        }, year, month - 1, day)
        context?.let {
            datePicker.accentColor = ContextCompat.getColor(it, it.getColorIdFromAttr(R.attr.dsColorBrand))
        }
        datePicker.setTitle(getString(R.string.tripo_date_title))
        datePicker.firstDayOfWeek = Calendar.MONDAY
        // Days before today cannot be picked in the date picker.
        datePicker.minDate = Calendar.getInstance()
        activity?.let { datePicker.show(it.supportFragmentManager, "DATEPICKER") }
    }

    private fun showTimePicker(dateToUse: Calendar) {
        // The picker opens at the hour and minute already selected, in 24-hour mode.
        val hour = dateToUse[Calendar.HOUR_OF_DAY]
        val minute = dateToUse[Calendar.MINUTE]
        val timePicker = TimePickerDialog.newInstance({ _, hour, minute, second ->
            dateToUse[dateToUse[Calendar.YEAR], dateToUse[Calendar.MONTH], dateToUse[Calendar.DAY_OF_MONTH], hour, minute] =
                second
            // A positive compareTo means now is later than the chosen time: picking 10:15 at 10:30
            // on the same day shows an error and leaves the model date as it was.
            if (Calendar.getInstance().compareTo(dateToUse) > 0) {
                activity?.let {
                    it.showErrorDialog(
                        getString(R.string.tripo_selected_time_error)
                    )
                }
            } else {
                model.setDate(dateToUse.time)
            }
            TimeUnit.MILLISECONDS.toSeconds(
                100 * 100L
            )
            // Redraws in both cases.
            setView()
        }, hour, minute, true)

        context?.let {
            timePicker.accentColor = ContextCompat.getColor(it, it.getColorIdFromAttr(R.attr.dsColorBrand))
        }
        timePicker.setTitle(getString(R.string.tripo_time_title))
        activity?.let { timePicker.show(it.supportFragmentManager, "TIMEPICKER") }
    }

    /**
     * Only GotoEntryPoint leads anywhere, to the provider's point of entrance; other dismiss
     * actions are ignored.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {
        if (action == DialogAction.GotoEntryPoint) {
            model.gotoProvider.pointOfEntrance.goto(fragmentListener)
        }
    }
}
