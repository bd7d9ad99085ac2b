/*
 * Lets the user pick a departure or arrival station in a full-screen dialog and reports the pick
 * to a ChooseTripFragmentListener. onCreate reads the two argument flags, injects dependencies,
 * takes the activity-scoped view model and registers two LiveData observers. onCreateView then
 * calls setSearch, which asks the view model for stations or saved stations according to the
 * configured search type, and for FREE and MIXED turns debounced typing into further requests.
 * Each successful outcome rebuilds the list adapter, and a click either dismisses the dialog or,
 * in first-time departure mode, reuses it to choose the arrival station.
 */
package co.fendetor.android.tripo.ui.common

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import co.fendetor.android.tripo.KeyboardDismissingRecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.LocationContainer
import co.fendetor.android.tripo.models.conf.Searchconf
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.ui.common.adapters.StationsAdapter
import co.fendetor.android.tripo.ui.common.viewmodel.SearchTripsAndShowTicketsViewModel
import co.fendetor.android.tripo.util.addTo
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.utils.showKeyboardImplicit
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingLocation
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements ShowDialogListener so that the network-error dialog opened from the search observer
 * can report back through onDialogDismissWithAction.
 */
class ChooseStationDialogFragment : DialogFragment(), ShowDialogListener {

    // region View
    private lateinit var toolbar: Toolbar
    private lateinit var searchLayout: View
    private lateinit var routeRecyclerView: KeyboardDismissingRecyclerView
    private lateinit var searchInput: AppCompatEditText
    private lateinit var emptyState: LinearLayout
    // endregion View

    @Inject
    lateinit var compositeDisposable: CompositeDisposable

    /**
     * True while a departure station is being chosen; setForReturn switches it to false, and later
     * searches and clicks read the new value.
     */
    private var isDeparture: Boolean = false
    /**
     * When true, picking a departure does not close the dialog but continues with arrival
     * selection in the same instance.
     */
    private var isFirstTime: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var provider : ProviderForTripoProvider

    private lateinit var model: SearchTripsAndShowTicketsViewModel

    private lateinit var stationAdapter: StationsAdapter

    private lateinit var chooseTripFragmentListener: ChooseTripFragmentListener

    /**
     * Passed to the recycler view in onCreateView; whenever the list reports a scroll, focus
     * leaves the search field.
     */
    private val recyclerViewListener = object : KeyboardDismissingRecyclerView.RecyclerViewListener {
        override fun clearFocusWhileScroll() {
            searchInput.clearFocus()
        }
    }

    private lateinit var cancelText: ImageView

    /**
     * Back press dismisses the dialog straight away instead of going through the default handling.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD("TRIPO", "INIT CHECK :- $this - onViewStateRestored : ------------------------- ", true)
        // Repeats the module's init check against the host activity whenever view state is
        // restored, including after recreation.
        TripoStart.initCheckIsOk(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement TripoFragmentListener, or attaching fails with a
        // RuntimeException.
        if (context is TripoFragmentListener) {
            val fragmentListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement fragmentListener")
        }
        // After the dialog is recreated, the station listener is taken from the hosting fragments.
        if (!::chooseTripFragmentListener.isInitialized) {
            (parentFragmentManager.fragments.firstOrNull { it is ChooseTripFragmentListener } as? ChooseTripFragmentListener)
                ?.let { chooseTripFragmentListener = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the next line, which reads the injected factory; if the
        // component is null nothing is injected.
        TripoDaggerWrapper.component?.inject(this)

        // Scoped to the activity, so this dialog shares the instance with other fragments of that
        // activity, which is where getDepartureStationId reads the departure choice from.
        model = ViewModelProvider(requireActivity(), viewModelFactory)[SearchTripsAndShowTicketsViewModel::class.java]

        // Without arguments both flags keep their false defaults, so the dialog behaves as a
        // single arrival picker.
        arguments?.let { it ->
            isDeparture = it.getBoolean(GOINGTRIP)
            isFirstTime = it.getBoolean(ISFIRSTTIME)
        }
        // Must run in onCreate, before the framework builds the dialog in onCreateDialog, for the
        // theme to apply.
        setStyle(STYLE_NORMAL, getStyle())

        // Observers are bound to the fragment's own lifecycle rather than the view lifecycle, so
        // they are registered once per instance.
        manageObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.tripo_choose_stations, container, false)
        routeRecyclerView = v.findViewById(R.id.stations_recycler_view)
        routeRecyclerView.setListener(recyclerViewListener)
        searchLayout = v.findViewById(R.id.stations_search_layout)
        searchInput = v.findViewById(R.id.search_stations_editText)
        searchInput.requestFocus()
        emptyState = v.findViewById(R.id.search_station_empty_state)
        cancelText = v.findViewById(R.id.cancel_text)
        cancelText.visibility = View.GONE
        // Clearing the text counts as a text change, so in FREE and MIXED mode it sends a
        // debounced search with empty text.
        cancelText.setOnClickListener {
            searchInput.setText("")
        }
        setSearch()

        return v
    }

    /**
     * Chooses the initial request from the provider's search type. Example: FIXED while choosing
     * arrival calls getStations with empty text, false and the stored departure station id; a
     * departure request passes null as the id. isDeparture is passed as forArrivalStation
     * unchanged.
     */
    private fun setSearch(){

        when(provider.searchMode().searchType){
            Searchconf.SearchType.FIXED -> {
                if(isDeparture){
                    model.getStations( text = "", forArrivalStation = isDeparture, departureStationID = null)
                } else {
                    model.getStations( text = "", forArrivalStation = isDeparture,
                        departureStationID = model.getDepartureStationId())
                }
                // FIXED hides the search bar, so the list comes only from the initial request.
                searchLayout.visibility = View.GONE
            }
            Searchconf.SearchType.FREE -> {
                searchLayout.visibility = View.VISIBLE
                searchInput.requestFocus()
                context?.let { it.showKeyboardImplicit(searchInput) }
                // FREE starts from saved stations, delivered through getSavedLocationOutcome
                // rather than searchLocationOutcome.
                model.getSavedstations(isDeparture)
                addSearchCapabilities()
            }
            Searchconf.SearchType.MIXED -> {
                searchLayout.visibility = View.VISIBLE
                if(isDeparture){
                    model.getStations( text = "", forArrivalStation = isDeparture, departureStationID = null)
                } else {
                    model.getStations( text = "", forArrivalStation = isDeparture,
                        departureStationID = model.getDepartureStationId())
                }
                // MIXED shows the full unfiltered list at once and still allows filtering by
                // typing.
                addSearchCapabilities()
            }
            else -> {}
        }
    }

    /**
     * Reuses the open dialog for arrival after a first-time departure pick. isDeparture is changed
     * first so that the search triggered by clearing the text and the next setSearch both target
     * arrival.
     */
    private fun setForReturn(){
        isDeparture = false
        toolbar.title = getString(R.string.tripo_arrival_label).uppercase(Locale.getDefault())
        //Clean the input
        searchInput.text?.clear()
        setSearch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done here rather than in onCreateView because configureToolbar reads the fragment's
        // view, which is null until onCreateView has returned.
        configureToolbar(isDeparture)
    }

    /**
     * Builds a new adapter for every successful outcome. The click lambda reads the isDeparture
     * field at click time, so after setForReturn the same list handles clicks as arrival picks.
     */
    private fun fillAdapter(container: LocationContainer) {

        stationAdapter = StationsAdapter(
            container
        ) { location ->
            locationClicked(isDeparture, location)
        }

        routeRecyclerView.layoutManager = LinearLayoutManager(context)
        routeRecyclerView.adapter = stationAdapter
    }

    //Set up the toolbar
    private fun configureToolbar(isDeparture: Boolean) {
        view?.let { view ->
            toolbar = view.findViewById(R.id.choose_station_toolbar)
            if (isDeparture) {
                toolbar.title = getString(R.string.tripo_departure_station_label).uppercase(Locale.getDefault())
            } else {
                toolbar.title = getString(R.string.tripo_arrival_label).uppercase(Locale.getDefault())
            }
            toolbar.setNavigationOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * skipInitialValue avoids a request for the text already present when subscribing. debounce
     * sends one request one second after the last change: typing R, o, m quickly and pausing gives
     * a single search for Rom. Departure searches pass a null departure id, arrival searches pass
     * the chosen one.
     */
    private fun addSearchCapabilities() {
        Helper.traceD("SEARCHSTATION", "----------------", HelperNetwork.DEV)
        searchInput.apply {
            RxTextView.textChanges(searchInput)
                .skipInitialValue()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    model.getStations( text = it.toString(), forArrivalStation = isDeparture,
                        departureStationID = if(isDeparture) null  else model.getDepartureStationId())
                    Helper.traceD("SEARCHSTATION", it.toString(), HelperNetwork.DEV)
                }.addTo(compositeDisposable)
        }
    }

    private fun manageObserver() {
        // Progress is ignored. Success shows the results without an icon. FailureEx opens the
        // network-error dialog with this fragment as listener. Any exception thrown while handling
        // an outcome is traced and swallowed.
        model.searchLocationOutcome.observe(this){outcome ->
            Helper.traceD("LIVEDATA", "searchLocationOutcome: $outcome", HelperNetwork.DEV)
            try {
                when (outcome) {
                    is Outcome.Progress -> return@observe
                    is Outcome.Success -> {
                        routeRecyclerView.visibility = View.VISIBLE
                        fillAdapter(LocationContainer(outcome.data as List<BookingLocation>, null))
                        emptyState.visibility = View.GONE
                    }
                    is Outcome.FailureEx -> {
                        // If the fragment is no longer attached there is no activity, so the
                        // failure is dropped without a dialog.
                        val parentActivity = activity ?: return@observe
                        val dialogData = outcome.data.manageError(parentActivity, model.provider.provider)
                        parentActivity.showDialogForNetError(dialogData, this)
                    }
                    else -> return@observe
                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date" , HelperNetwork.DEV)
            }
        }

        // Saved stations: an empty list shows the empty state instead of the list, a non-empty
        // list is shown with the clock icon, and failures are ignored. Null data throws at the !!
        // and ends in the catch below.
        model.getSavedLocationOutcome.observe(this){outcome ->
            Helper.traceD("LIVEDATA", "searchLocationOutcome: $outcome", HelperNetwork.DEV)
            try {
                when (outcome) {
                    is Outcome.Progress -> return@observe
                    is Outcome.Success -> {
                        if(outcome.data!!.isEmpty()){
                            emptyState.visibility = View.VISIBLE
                            routeRecyclerView.visibility = View.GONE
                        } else {
                            routeRecyclerView.visibility = View.VISIBLE
                            fillAdapter(LocationContainer(outcome.data as List<BookingLocation>, R.drawable.ic_clock))
                            emptyState.visibility = View.GONE
                        }
                    }
                    is Outcome.FailureEx -> {
                    }
                    else -> return@observe
                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date" , HelperNetwork.DEV)
            }
        }
    }

    /**
     * Stores the pick in history only when the provider enables history, then applies the
     * departure or arrival action.
     */
    private fun locationClicked(isDeparture: Boolean, location: BookingLocation) {

        if (model.provider.showHistory()) {
            model.saveSelectedStationToHistory(location)
        }

        onLocationClickedAction(isDeparture, location)
    }

    /**
     * Departure in first-time mode switches to arrival without dismissing. Any other departure
     * pick, and every arrival pick, notifies the listener and then dismisses.
     */
    private fun onLocationClickedAction(isDeparture: Boolean, location: BookingLocation) {
        if (isDeparture) {
            chooseTripFragmentListener.onDepartureStationSelected(location)
            if(isFirstTime){
                setForReturn()
            } else {
                dismiss()
            }
        } else {
            chooseTripFragmentListener.onArrivalStationSelected(location)
            dismiss()
        }
    }

    private fun getStyle(): Int {
        return R.style.DialogFragmentTheme
    }

    companion object {
        private const val GOINGTRIP = "GOINGTRIP"
        private const val ISFIRSTTIME = "ISFIRSTTIME"

        /**
         * Example: newInstance(true, listener, true) stores GOINGTRIP and ISFIRSTTIME as true, so
         * the dialog opens as a departure picker and moves on to arrival after the first pick.
         */
        fun newInstance(
            isDeparture: Boolean,
            chooseTripFragmentListener: ChooseTripFragmentListener,
            isFirstTime: Boolean
        ): ChooseStationDialogFragment {
            val fragment = ChooseStationDialogFragment()
            val args = Bundle()
            args.putBoolean(GOINGTRIP, isDeparture)
            args.putBoolean(ISFIRSTTIME, isFirstTime)
            // The listener is kept in a field, not in the arguments Bundle. A recreated instance
            // takes it from the hosting fragments in onAttach.
            fragment.chooseTripFragmentListener = chooseTripFragmentListener
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only GotoEntryPoint from the error dialog finishes the host activity; every other action
     * leaves the dialog open.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {
        if (action == DialogAction.GotoEntryPoint) {
            activity?.finish()
        }
    }

    /**
     * Implemented by the caller passed to newInstance; after recreation onAttach looks for an
     * implementation among the fragments of the parent fragment manager.
     */
    interface ChooseTripFragmentListener {
        fun onDepartureStationSelected(location: BookingLocation)
        fun onArrivalStationSelected(location: BookingLocation)
    }
}
