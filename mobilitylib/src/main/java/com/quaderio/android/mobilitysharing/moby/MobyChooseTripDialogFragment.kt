/*
 * Shows a searchable list of routes so the user can pick a departure route and, when needed, a
 * return route, reporting each choice to a ChooseTripFragmentListener. onCreate injects the
 * repositories, gets a StartBookingViewModel shared with the activity and reads the launch flags;
 * onCreateView wires the views and fills the adapter. A route tap goes through routeClicked, which
 * notifies the listener and either dismisses or, on a first booking, switches the same dialog into
 * return mode. The two most recent departure codes are kept in a CircularArray stored as JSON in
 * shared preferences and passed to the view model when the departure list is built.
 */
package com.quaderio.android.mobilitysharing.moby

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.collection.CircularArray
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.moby.adapters.RouteAdapter
import co.fendetor.android.tripo.KeyboardDismissingRecyclerView
import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.viewmodel.StartBookingViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.CompositeDisposable

class MobyChooseTripDialogFragment : DialogFragment() {
    private val PREFSTRIPSFILENAME = "moby_pref"


    /**
     * Lateinit like the two fields below: filled by the Dagger component in onCreate and read only
     * inside the view-model factory, so they must be injected before that factory runs.
     */
    lateinit var remoteRepository: BookingRemote

    lateinit var localRepository: BookingLocal

    lateinit var reservationRepository: ReservationRepository

    private lateinit var fragmentListener: MobyFragmentListener
    /**
     * Set in onCreate; fillAdapter dereferences it with !!, so the dialog needs an activity by
     * then.
     */
    private var startBookingViewModel: StartBookingViewModel? = null

    private lateinit var routeRecyclerView: KeyboardDismissingRecyclerView
    private lateinit var searchInput: AppCompatEditText

    private lateinit var toolbar: Toolbar

    private lateinit var noReturnTripView: TextView
    private lateinit var cancelText: ImageView
    private lateinit var routeAdapter: RouteAdapter
    /**
     * Starts from the launch argument and is set to false by setForReturn; the click handler,
     * adapter choice and toolbar title all read it.
     */
    private var isGoingTrip: Boolean = false
    /**
     * When true, choosing a departure leads straight to return selection instead of closing.
     */
    private var isFirstTime: Boolean = false
    private lateinit var prefs: SharedPreferences

    /**
     * Newest code at index 0, at most two after each save; getPrefRoutes replaces the whole object
     * with the stored copy.
     */
    private var preferredGoingRoutes = CircularArray<String>(1)

    companion object {
        private const val GOINGTRIP = "GOINGTRIP"
        private const val ISFIRSTTIME = "ISFIRSTTIME"
        // The flags go into the arguments so they survive recreation, but the listener is only
        // assigned as a field, which is why onAttach looks it up again when it is missing.
        fun newInstance(
            isGoingTrip: Boolean,
            fragmentListenerMoby: MobyStartBookingFragment,
            isFirstTime: Boolean
        ): MobyChooseTripDialogFragment {
            val bundle = Bundle()
            bundle.putBoolean(GOINGTRIP, isGoingTrip)
            bundle.putBoolean(ISFIRSTTIME, isFirstTime)
            val fragment = MobyChooseTripDialogFragment()
            fragment.chooseTripFragmentListener = fragmentListenerMoby
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var chooseTripFragmentListener: ChooseTripFragmentListener

    interface ChooseTripFragmentListener {

        fun onGoingTripSelected(route: RouteUi)
        fun onReturnTripSelected(route: RouteUi)
        fun onNotReturnTripSelected()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog using the style set in onCreate, where back simply dismisses.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MobyFragmentListener, because it supplies the
        // CompositeDisposable used by the view model and repository.
        fragmentListener = if (context is MobyFragmentListener) {
            context
        } else {
            throw RuntimeException(context.toString() + " must implement FragmentListener")
        }
        // After the dialog is recreated, the route listener is taken from the hosting fragments.
        if (!::chooseTripFragmentListener.isInitialized) {
            (parentFragment as? ChooseTripFragmentListener
                ?: fragmentManager?.fragments?.firstOrNull { it is ChooseTripFragmentListener } as? ChooseTripFragmentListener)
                ?.let { chooseTripFragmentListener = it }
        }
    }

    /**
     * Resolved on first use inside the view-model factory, so onAttach must already have set
     * fragmentListener.
     */
    val compositeDisposable: CompositeDisposable by lazy { fragmentListener.getCompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MobilitySharingLibDaggerWrapper.component?.inject(this)
        // The provider is scoped to the activity, so the factory only runs when no
        // StartBookingViewModel exists there yet; otherwise the existing instance is returned and
        // the injected repositories go unused. The lazy is read at once, so creation is
        // effectively eager.
        startBookingViewModel = activity?.let { fragmentActivity ->
            val lazyValue = lazy(LazyThreadSafetyMode.NONE) {
                ViewModelProvider(fragmentActivity, object : ViewModelProvider.Factory {

                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val bookingRepository = BookingRepositoryImpl(
                            localRepository,
                            remoteRepository,
                            compositeDisposable
                        )
                        return StartBookingViewModel(
                            bookingRepository,
                            reservationRepository,
                            ContextProvider(requireActivity()),
                            JwtProvider(requireActivity()),
                            compositeDisposable
                        ) as T
                    }
                }).get(StartBookingViewModel::class.java)
            }
            lazyValue.value
        }
        // Without arguments both flags stay false, so the dialog opens in return mode.
        arguments?.let {
            isGoingTrip = it.getBoolean(GOINGTRIP)
            isFirstTime = it.getBoolean(ISFIRSTTIME)
        }

        prefs = requireActivity().getSharedPreferences(PREFSTRIPSFILENAME, Context.MODE_PRIVATE)

        // Must run in onCreate, before onCreateDialog builds the Dialog with this theme.
        setStyle(STYLE_NORMAL, getStyle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.tripbooking_moby_fragment_choose_trip,
            container,
            false
        )

        routeRecyclerView = view.findViewById(R.id.trips_recycler_view)
        // Scrolling the list drops focus from the search box.
        routeRecyclerView.setListener(recyclerViewListener)

        searchInput = view.findViewById(R.id.search_trip_editText)
        searchInput.clearFocus()
        activity?.let { it.hideKeyboard() }
        // The watcher reads routeAdapter, which fillAdapter assigns further down; no text arrives
        // before then.
        addSearchCapabilities()

        noReturnTripView = view.findViewById(R.id.no_return_trip)
        // Must follow the lookup above, since it touches noReturnTripView.
        noReturnTripSelection(isGoingTrip)

        cancelText = view.findViewById(R.id.cancel_text)
        cancelText.visibility = View.GONE
        cancelText.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty value, which hides this icon and
            // resets the filter.
            searchInput.setText("")
        }

        fillAdapter()

        return view
    }

    /**
     * The toolbar already exists from onActivityCreated, so only its title changes; a new
     * return-route adapter replaces the departure one.
     */
    private fun setForReturn() {
        isGoingTrip = false
        toolbar.title = getString(R.string.moby_return_label).toUpperCase()
        noReturnTripSelection(isGoingTrip)
        fillAdapter()
    }

    private fun fillAdapter() {
        // Only the departure list receives the recent codes from preferences; the return list is
        // built without them.
        routeAdapter = if (isGoingTrip) {
            RouteAdapter(
                startBookingViewModel!!.getRoutesForDeparture(
                    getPrefRoutes()),
                routeClickedListener
            )
        } else {
            RouteAdapter(startBookingViewModel!!.getRoutesForReturn(), routeClickedListener)
        }

        // A fresh layout manager and scroll to the top make the rebuilt list start at its first
        // row after switching modes.
        routeRecyclerView.layoutManager = LinearLayoutManager(context)
        routeRecyclerView.smoothScrollToPosition(0)
        routeRecyclerView.adapter = routeAdapter
        (routeRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
    }

    private fun noReturnTripSelection(isGoing: Boolean) {
        if (isGoing) {
            noReturnTripView.visibility = View.GONE
        } else {
            noReturnTripView.visibility = View.VISIBLE
            // Choosing no return trip notifies the listener and closes the dialog.
            noReturnTripView.setOnClickListener {
                chooseTripFragmentListener.onNotReturnTripSelected()
                dismiss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar is found here because the view exists after onCreateView; the !! throws if
        // it does not.
        configureToolbar(isGoingTrip)
    }

    private fun configureToolbar(isGoing: Boolean) {
        toolbar = view?.findViewById(R.id.choose_trip_toolbar)!!
        if (isGoing) {
            toolbar.title = getString(R.string.moby_departure_voyage_title).toUpperCase()
        } else {
            toolbar.title = getString(R.string.moby_return_label).toUpperCase()
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    private val recyclerViewListener = object : KeyboardDismissingRecyclerView.RecyclerViewListener {
        override fun clearFocusWhileScroll() {
            searchInput.clearFocus()
        }
    }

    /**
     * isGoingTrip is read at tap time, so after setForReturn the same lambda takes the return
     * branch.
     */
    private val routeClickedListener = { route: RouteUi ->
        routeClicked(isGoingTrip, route)
    }

    private fun addSearchCapabilities() {

        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    cancelText.visibility = View.GONE
                } else {
                    cancelText.visibility = View.VISIBLE
                }
                // Every change, including clearing, is passed to the adapter's Filter, so an empty
                // query shows the unfiltered list again.
                routeAdapter.filter.filter(s)
            }
        })
    }

    /**
     * Pushes a code to the front unless it is already first, then trims to two. Example: stored
     * ["B","A"], tap "C" gives ["C","B","A"], then ["C","B"]; tapping "C" again changes nothing;
     * tapping "B" gives ["B","C","B"], then ["B","C"].
     */
    private fun saveTripToPref(tripCode: String) {

        val editor: SharedPreferences.Editor = prefs.edit()

        if (preferredGoingRoutes.isEmpty() || (!preferredGoingRoutes.isEmpty() && preferredGoingRoutes[0] != tripCode)) {
            preferredGoingRoutes.addFirst(tripCode)
        }

        if (preferredGoingRoutes.size() > 2) {
            preferredGoingRoutes.removeFromEnd(1)
        }

        // CircularArray is not a Java Collection, so Gson writes it through its fields;
        // getPrefRoutes reads it back the same way through a TypeToken.
        val json = QuadeRioApp.urbiCoreComponent.gson().toJson(preferredGoingRoutes)
        editor.putString(BookingCodes.PREFERRED_GOING_TRIP, json)
        editor.apply()
    }

    private fun getPrefRoutes(): ArrayList<String> {
        val gson = Gson()
        val routes = ArrayList<String>()

        // With no saved key the field keeps its current content and an empty list is returned.
        if (prefs.contains(BookingCodes.PREFERRED_GOING_TRIP)) {

            val json: String? = prefs.getString(BookingCodes.PREFERRED_GOING_TRIP, "")
            val type = object : TypeToken<CircularArray<String?>?>() {}.type
            preferredGoingRoutes.clear()
            // Replacing the field means the next save builds on the stored order rather than only
            // on this session's taps.
            preferredGoingRoutes = gson.fromJson(json, type)
            for (i in 0 until preferredGoingRoutes.size()) {
                routes.add(preferredGoingRoutes[i])
            }
        }

        return routes
    }

    /**
     * The listener is told about the route before the code is saved and before the dialog changes
     * mode or closes.
     */
    private fun routeClicked(isGoing: Boolean, route: RouteUi) {
        if (isGoing) {
            chooseTripFragmentListener.onGoingTripSelected(route)
            saveTripToPref(route.code)

            // On a first booking the dialog stays open and moves on to return selection; otherwise
            // a departure choice ends it.
            if(isFirstTime) {
                setForReturn()
            } else {
                dismiss()
            }
        } else {
            chooseTripFragmentListener.onReturnTripSelected(route)
            dismiss()
        }
    }

    /**
     * Theme passed to setStyle in onCreate.
     */
    private fun getStyle() = R.style.DialogFragmentTheme
}
