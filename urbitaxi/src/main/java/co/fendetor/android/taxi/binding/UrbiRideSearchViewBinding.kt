/*
 * Binds the ride search screen's views to states emitted by UrbiRideSearchStateMachine. render
 * sends each state to a helper that sets the visibility of the bottom sheet containers, the choose
 * button, the ETA chip, the payment row and the back button. The same helpers draw the start and
 * end markers and a connecting polyline on the map held by the view model. Map objects, the bottom
 * sheet behaviour and every navigation callback live on the view model, which is cast to
 * UrbiRideSearchViewModel at each use. User choices go back as view model calls or as actions
 * passed to its input.
 */
package co.fendetor.android.taxi.binding

import android.content.DialogInterface
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.fendetor.android.search.util.traceD
import co.fendetor.android.search.util.traceE
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.UrbiTaxiLib
import co.fendetor.android.taxi.adapter.RideAdapter
import co.fendetor.android.taxi.state.Action
import co.fendetor.android.taxi.state.UrbiRideSearchStateMachine
import co.fendetor.android.taxi.util.TaxiHelper
import co.fendetor.android.taxi.util.isScheduledReservable
import co.fendetor.android.taxi.util.useMilliseconds
import co.fendetor.android.taxi.viewmodel.UrbiRideSearchViewModel

import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.components.controls.ButtonStyle
import com.quaderio.android.designsystem.components.controls.DoubleChoiceCompact
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.components.listitem.ListItemButton
import com.quaderio.android.designsystem.components.listitem.ListItemLarge
import com.quaderio.android.designsystem.components.search.Search
import com.quaderio.android.designsystem.molecules.ChipLarge
import com.quaderio.android.designsystem.molecules.IconButton
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.SafeClickListener
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.Ride
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Locale

/**
 * Open so that subclasses can reuse the binding. viewModel is typed as ViewModel but is cast to
 * UrbiRideSearchViewModel everywhere it is used, so passing any other ViewModel throws
 * ClassCastException at the first render or tap.
 */
open class UrbiRideSearchViewBinding(
    private val rootView: ViewGroup,
    protected val viewModel: ViewModel
) {

    /**
     * Tag passed to traceD and traceE for unhandled states and for exceptions caught in init and
     * in the choose button listeners.
     */
    private val LOG_TAG = "RideSearchViewBinding"

    /**
     * All views are looked up eagerly while the object is built, so every ID must already exist in
     * rootView at construction time. A missing ID gives a null that throws on its first
     * dereference.
     */
    private val backButton = rootView.findViewById<IconButton>(R.id.backButton)
    private val rideSearchBottomSheet = rootView.findViewById<View>(R.id.rideSearchBottomSheet)

    private val swipeRefreshMap = rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshMap)

    /**
     * These three containers are searched inside rideSearchBottomSheet, not rootView, so they must
     * be descendants of that sheet.
     */
    private val containerPostRideSearchSheet =
        rideSearchBottomSheet.findViewById<View>(R.id.containerPostRideSearchSheet)
    private val containerRideSearchSheet =
        rideSearchBottomSheet.findViewById<View>(R.id.containerRideSearchSheet)
    private val containerEta =
        rideSearchBottomSheet.findViewById<View>(R.id.containerEta)

    private val listItemSearch =
        rideSearchBottomSheet.findViewById<ListItemLarge>(R.id.listItemSearch)

    private val search = rideSearchBottomSheet.findViewById<Search>(R.id.searchDestination)
    /**
     * Searched inside containerEta, so the chip must be a child of that container.
     */
    private val etaText = containerEta.findViewById<ChipLarge>(R.id.etaText)
    private val paymentRow = rootView.findViewById<DoubleChoiceCompact>(R.id.paymentRow)
    private val paymentLayout = rootView.findViewById<LinearLayout>(R.id.paymentLayout)
    private val chooseRideButton = rootView.findViewById<StandardButton>(R.id.chooseRide)
    /**
     * The ride list must sit inside the post-search container that
     * setAddedRideSearchLocationsEndState shows.
     */
    private val recyclerView =
        containerPostRideSearchSheet.findViewById<RecyclerView>(R.id.recyclerView)
    private val fromMarkerImage = rootView.findViewById<AppCompatImageView>(R.id.fromMarkerImage)
    private val taxiFlyLayout = rootView.findViewById<LinearLayout>(R.id.taxiFlyLayout)
    private val taxiFlyButton = rootView.findViewById<ListItemButton>(R.id.taxiFlyButton)
    /**
     * Starts empty and is filled in setAddedRideSearchLocationsEndState. A tap on a ride forwards
     * it to selectRideAction and re-enables chooseRideButton, which the empty-list branch there
     * disables.
     */
    private val adapter = RideAdapter(emptyList(), rootView.context) {
        (viewModel as UrbiRideSearchViewModel).selectRideAction(it)
        chooseRideButton.isEnabled = true
    }

    /**
     * The whole setup sits in one try block, so an exception at any step is logged and every later
     * step, such as the layout listener, is skipped.
     */
    init {
        try {
            // Pull-to-refresh is turned off, so this layout only acts as a progress spinner that
            // render drives through isRefreshing.
            swipeRefreshMap.isEnabled = false
            swipeRefreshMap.setColorSchemeColors(
                swipeRefreshMap.context.getColorFromAttr(
                    R.attr.dsColorBrand
                )
            )

            recyclerView.adapter = adapter
            // Keeps the search view expanded with a hint instead of collapsing it to an icon, then
            // clears focus so it does not grab input when the screen opens.
            search.searchView?.queryHint = search.context.getString(R.string.destination)
            search.searchView?.setIconifiedByDefault(false)
            search.searchView?.isIconified = false
            search.searchView?.clearFocus()
            // The text field cannot take focus, so no keyboard opens here. A touch instead opens
            // the separate search view through openSearchView.
            search.getSearchViewText()?.isFocusable = false
            // ACTION_DOWN is consumed by returning true. Any other event returns false and is left
            // to the view's normal handling.
            search.getSearchViewText()?.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    (viewModel as UrbiRideSearchViewModel).openSearchView?.invoke()
                    return@setOnTouchListener true
                }
                return@setOnTouchListener false
            }
            // Observe layout change to get the available space
            rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                // When view tree is drawn, size the bottom sheet from the screen height
                override fun onGlobalLayout() {

                    // getRealMetrics reports the full physical display size, including any system
                    // bar areas.
                    val display = rootView.display
                    val outMetrics = DisplayMetrics()
                    display.getRealMetrics(outMetrics)

                    // The sheet is made 160dp shorter than the screen. For example, on a
                    // 2400-pixel-tall display where 160dp converts to 480 pixels, the sheet gets
                    // 1920 pixels.
                    val dpHeight =
                        outMetrics.heightPixels - Helper.dp2px(rootView.context, 160f)
                    rideSearchBottomSheet.layoutParams.height = dpHeight
                    // The listener removes itself after the first global layout, so the height is
                    // set once and later layout passes do not reset it.
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

            })
        } catch (e: Exception) {
            val sStackTrace = Log.getStackTraceString(e)
            traceE(
                LOG_TAG,
                sStackTrace
            )
        }
    }

    /**
     * The result is Unit? because some branches end in a safe call such as ?.invoke, which gives
     * null when the callback is unset. Callers can ignore it.
     */
    fun render(stateUrbi: UrbiRideSearchStateMachine.State): Unit? = when (stateUrbi) {
        is UrbiRideSearchStateMachine.State.InitSearchRideState -> resetState()
        is UrbiRideSearchStateMachine.State.ResetRideSearchLocationsState -> {
            // Resets the views first, then moves the camera to the start location carried by the
            // state.
            resetState(stateUrbi)
            (viewModel as UrbiRideSearchViewModel).moveCamera?.invoke(stateUrbi.startLocation)
        }
        is UrbiRideSearchStateMachine.State.AddedRideSearchLocationsState -> setAddedRideSearchLocationsState(
            stateUrbi
        )
        is UrbiRideSearchStateMachine.State.AddedRideSearchLocationsEndState -> setAddedRideSearchLocationsEndState(
            stateUrbi
        )
        is UrbiRideSearchStateMachine.State.CityWithNoProvidersState -> {
            (viewModel as UrbiRideSearchViewModel).openCityNoProvidersRideDial?.invoke()
        }
        is UrbiRideSearchStateMachine.State.BookingRideState -> {
            // The spinner stays on until BookedRideState, ErrorRideState or TriScaState turns it
            // off.
            swipeRefreshMap.isRefreshing = true
        }
        is UrbiRideSearchStateMachine.State.BookedRideState -> {
            swipeRefreshMap.isRefreshing = false
            // A non-null bookingTime means a scheduled booking, which opens the scheduled
            // confirmation. Without it, the booked ride is passed to the booking activity.
            if (stateUrbi.bookRide.bookingTime != null) {
                (viewModel as UrbiRideSearchViewModel).openScheduledRideConfirmed?.invoke()
            } else {
                (viewModel as UrbiRideSearchViewModel).openUrbiRideBookActivity?.invoke(
                    stateUrbi.bookRide
                )
            }
        }
        is UrbiRideSearchStateMachine.State.ErrorRideState -> {
            // Stops the spinner before showing the state's error message in a dialog titled with
            // the attention string.
            swipeRefreshMap.isRefreshing = false
            val context = rootView.context
            DialogUtilsBase.showImageErrorDialog(
                context,
                rootView.context.getString(R.string.attention),
                stateUrbi.errorMessage,
                false
            )

        }
        is UrbiRideSearchStateMachine.State.TriScaState -> {
            // Both selectPaymentMode and clientSecret must be set in this state, because the !!
            // operators throw NullPointerException when either is null.
            swipeRefreshMap.isRefreshing = false
            (viewModel as UrbiRideSearchViewModel).invokeScaFun?.invoke(
                stateUrbi.selectPaymentMode!!,
                stateUrbi.clientSecret!!
            )
        }
        is UrbiRideSearchStateMachine.State.SelectedRideState -> {
            // Relies on SelectedRideState implementing StateContain; otherwise the cast throws.
            selectedRide(stateUrbi as UrbiRideSearchStateMachine.StateContain)
        }
        else -> traceD(
            LOG_TAG,
            "STATE UNMANAGED"
        )
    }

    /**
     * The parameter defaults to null for InitSearchRideState, and ResetRideSearchLocationsState
     * passes itself. Both paths return to the pre-search layout, with the fixed centre pin visible
     * and the results hidden.
     */
    private fun resetState(state: UrbiRideSearchStateMachine.State.ResetRideSearchLocationsState? = null) {
        containerRideSearchSheet.visible(true)
        swipeRefreshMap.isRefreshing = false
        containerPostRideSearchSheet.visible(false)
        chooseRideButton.visible(false)
        containerEta.visible(false)
        paymentLayout.visible(false)
        fromMarkerImage.visible(true)
        taxiFlyLayout.visible(false)
        // The back button becomes a close button that ends the whole flow.
        setCloseButton()

        (viewModel as UrbiRideSearchViewModel).fromMarker?.remove()
        (viewModel as UrbiRideSearchViewModel).fromMarker = null

        (viewModel as UrbiRideSearchViewModel).toMarker?.remove()
        (viewModel as UrbiRideSearchViewModel).toMarker = null

        (viewModel as UrbiRideSearchViewModel).polyline?.remove()
        (viewModel as UrbiRideSearchViewModel).polyline = null

        (viewModel as UrbiRideSearchViewModel).enableCameraIdle?.invoke(true)
        (viewModel as UrbiRideSearchViewModel).showHideLocationButton?.invoke(true)

        // The on-the-fly taxi option is offered only when the state carries both a start location
        // and a ride list. The Init path passes null, so taxiFlyLayout stays hidden.
        if (state?.startLocation != null && state.listRide != null) {
            setTaxiAlVolo(state.listRide!!, state.startLocation!!)
        }

    }

    /**
     * Used while the search sheet is still shown: the sheet is collapsed and the ETA and
     * on-the-fly option reflect the current ride list.
     */
    private fun setAddedRideSearchLocationsState(state: UrbiRideSearchStateMachine.State.AddedRideSearchLocationsState) {
        (viewModel as UrbiRideSearchViewModel).bsBehaviour?.state =
            BottomSheetBehavior.STATE_COLLAPSED

        containerRideSearchSheet.visible(true)
        swipeRefreshMap.isRefreshing = false
        containerPostRideSearchSheet.visible(false)
        paymentLayout.visible(false)
        chooseRideButton.visible(false)
        // Attaches the choose button listener, even though the button is hidden in this state.
        setActionToSelectButton(state)
        setEta(state.listRide)
        setTaxiAlVolo(state.listRide, state.startLocation)

        setCloseButton()

        // Drops any destination marker left from an earlier end state and re-enables camera idle
        // handling, which setAddedRideSearchLocationsEndState turned off.
        if ((viewModel as UrbiRideSearchViewModel).toMarker != null) {
            (viewModel as UrbiRideSearchViewModel).toMarker?.remove()
            (viewModel as UrbiRideSearchViewModel).toMarker = null
            (viewModel as UrbiRideSearchViewModel).enableCameraIdle?.invoke(true)
        }
        // If endLocation is null, this only removes the old line.
        setPolyline(state.startLocation, state.endLocation)

    }

    /**
     * Shows the result phase: the ride list, payment row, choose button and both markers, with the
     * fixed centre pin hidden.
     */
    private fun setAddedRideSearchLocationsEndState(state: UrbiRideSearchStateMachine.State.AddedRideSearchLocationsEndState) {
        (viewModel as UrbiRideSearchViewModel).enableCameraIdle?.invoke(false)
        paymentLayout.visible(true)
        containerRideSearchSheet.visible(false)
        swipeRefreshMap.isRefreshing = false
        chooseRideButton.visible(true)
        containerPostRideSearchSheet.visible(true)
        fromMarkerImage.visible(false)
        taxiFlyLayout.visible(false)
        (viewModel as UrbiRideSearchViewModel).showHideLocationButton?.invoke(false)

        // A null address falls back to the literal "No Value" for either endpoint.
        listItemSearch.setTitleStart(state.startLocation.address ?: "No Value")
        listItemSearch.setSubTitleStart(state.endLocation.address ?: "No Value")


        // Each marker is created on first use and moved on later calls, so repeated renders do not
        // stack markers.
        addFromMarker(state.startLocation)
        addToMarker(state.endLocation)

        (viewModel as UrbiRideSearchViewModel).centerMapTwoLocations?.invoke(
            state.startLocation.latLng,
            state.endLocation.latLng
        )

        // The payment card image, label and click action are set only when isUrbi is true.
        if (HelperKotlinNetwork.isUrbi()) {
            // getResourceCard is optional. When set, it maps the card brand, which may be null, to
            // the start image.
            UrbiTaxiLib.getResourceCard?.let {
                paymentRow.setImageStart(it(state.selectPaymentMode?.brand))
            }
            // Shows the last four digits of the selected payment mode, or the generic payment
            // label if none is selected, upper-cased with the default locale.
            paymentRow.setLabelStart(
                (state.selectPaymentMode?.getLast4String()
                    ?: rootView.context.getString(R.string.payment)).toUpperCase(
                    Locale.getDefault()
                )
            )

            paymentRow.setStartOnclickListener(
                SafeClickListener {
                    (viewModel as UrbiRideSearchViewModel).openUrbiPayListPaymentDialogueFragment?.invoke(
                        state.listRide,
                        state.selectedRide,
                        null
                    )
                })
        }


        setPolyline(state.startLocation, state.endLocation)
        // The end icon reopens the search view so the user can change the locations.
        listItemSearch.setOnClickIconEndAction {
            (viewModel as UrbiRideSearchViewModel).openSearchView?.invoke()
        }

        // Re-attaches the choose button listener with this state's list, selected ride and payment
        // mode.
        setActionToSelectButton(state)
        // With an empty list, the adapter is cleared, the button is disabled, and nothing is
        // preselected.
        if (state.listRide.isNotEmpty()) {
            val listRide = state.listRide
            // Only the first scheduled-reservable ride decides the end slot of the payment row;
            // rides after it are not checked.
            val newRide = listRide.firstOrNull { ride -> ride.isScheduledReservable() }
            if (newRide != null) {

                paymentRow.setImageEnd(
                    R.drawable.ds_ic_timer,
                    rootView.context.getColorIdFromAttr(R.attr.dsColorPrimary)
                )
                // If that ride already has a booking time, the slot shows the formatted time and
                // the button offers scheduling. Otherwise the button requests now and the slot
                // offers to open time selection.
                if (newRide.bookingTime != null) {
                    setSchedulingTime(newRide.bookingTime!!)
                    chooseRideButton.text = rootView.context.getString(R.string.taxi_schedule_button)
                } else {
                    chooseRideButton.text = rootView.context.getString(R.string.taxi_request_now)
                    paymentRow.setLabelEnd(rootView.context.getString(R.string.taxi_request_later))
                    paymentRow.setEndOnclickListener(SafeClickListener {
                        (viewModel as UrbiRideSearchViewModel).openTimeScheduleSelection?.invoke()
                    })
                }
            } else {
                // When no ride can be scheduled, the end slot is hidden.
                paymentRow.hideEnd()
            }

            setEta(listRide)
            adapter.items = listRide
            // Rides with a null amount are skipped. For example, amounts [12.0, null, 9.5] pick
            // the 9.5 ride, and an all-null list gives null, so the first ride is used.
            val price = listRide.filter { it.costEstimate?.amount != null }
                .minByOrNull { it.costEstimate?.amount!! }
            // Preselect the cheapest ride with a cost estimate, otherwise the first one
            (viewModel as UrbiRideSearchViewModel).selectRideAction(price ?: listRide.first())
            chooseRideButton.isEnabled = true
        } else {
            adapter.items = emptyList()
            chooseRideButton.isEnabled = false
        }

        // The adapter is notified in both branches, since its items were replaced either way.
        adapter.notifyDataSetChanged()

        // In the result phase, the back button shows a back arrow that sends
        // RemoveOldLocationsAction, instead of closing the flow as setCloseButton does.
        backButton.setImageDrawable(
            ContextCompat.getDrawable(
                rootView.context,
                R.drawable.ds_ic_back
            )
        )
        backButton.setIconStyle(
            ButtonStyle.DEFAULT,
            rootView.context.getColorFromAttr(R.attr.dsColorBrand)
        )
        backButton.setOnClickListener {
            (viewModel as UrbiRideSearchViewModel).input.accept(Action.RemoveOldLocationsAction)
        }


    }

    /**
     * Only StateContain states carry the list, selection and payment mode this listener needs. For
     * other states, the previous listener is left in place.
     */
    private fun setActionToSelectButton(state: UrbiRideSearchStateMachine.State) {
        if (state is UrbiRideSearchStateMachine.StateContain) {
            chooseRideButton.setOnClickListener {
                // The analytics event is tracked on every tap, before the login check.
                UAnalyticsTracker.trackEvent(
                    UTrackerEvent.UAnalyticsEvent(
                        ANALYTICS_EVENT_TAP_CTA,
                        mapOf("event_custom_name" to "taxi_invia_richiesta")
                    )
                )

                try {
                    // Continues only when a profile is available or mock requests are on.
                    // Otherwise a login error toast is shown.
                    if (HelperKotlinNetwork.getProfileInterfaceBySchema() != null || HelperKotlinNetwork.mockRequest) {
                        // With no payment mode yet, the payment list opens first. With one, the
                        // selected ride goes to the confirm dialog after refreshState. A null
                        // selectedRide makes the tap do nothing.
                        if (state.selectPaymentMode == null) {
                            (viewModel as UrbiRideSearchViewModel).openUrbiPayListPaymentDialogueFragment?.invoke(
                                state.listRide,
                                state.selectedRide,
                                null
                            )
                        } else {
                            state.selectedRide?.let {
                                (viewModel as UrbiRideSearchViewModel).refreshState()

                                (viewModel as UrbiRideSearchViewModel).openConfirmRideDial?.invoke(
                                    state.listRide,
                                    it,
                                    state.selectPaymentMode
                                )
                            }
                        }
                    } else {
                        Helper.showToast(
                            rootView.context,
                            rootView.context.getString(R.string.error_login_data_dial)
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions from the checks or callbacks are logged and not rethrown, so a
                    // failing tap leaves the screen unchanged.
                    traceE(
                        LOG_TAG,
                        Log.getStackTraceString(e)
                    )
                }
            }
        }
    }


    /**
     * Called for SelectedRideState. With a null selectedRide nothing changes. Otherwise the
     * adapter highlights it and the payment row and choose button are rebound to it.
     */
    private fun selectedRide(contain: UrbiRideSearchStateMachine.StateContain) {
        contain.selectedRide?.let { selectedRide ->
            adapter.selectPosition(selectedRide)

            if (HelperKotlinNetwork.isUrbi()) {
                paymentRow.setStartOnclickListener(SafeClickListener {
                    (viewModel as UrbiRideSearchViewModel).openUrbiPayListPaymentDialogueFragment?.invoke(
                        contain.listRide,
                        selectedRide,
                        null
                    )
                })
            }

            // Replaces the listener from setActionToSelectButton. This one checks extra fields
            // rather than the payment mode, and it tracks no analytics and does not call
            // refreshState.
            chooseRideButton.setOnClickListener {

                try {
                    if (HelperKotlinNetwork.getProfileInterfaceBySchema() != null || HelperKotlinNetwork.mockRequest) {
                        // When checkMissingExtraFields returns true, the extra data dialog opens
                        // instead of the confirm dialog.
                        if (TaxiHelper.checkMissingExtraFields(
                                selectedRide,
                                it.context
                            )
                        ) {
                            (viewModel as UrbiRideSearchViewModel).openExtraDataDial?.invoke(
                                selectedRide
                            )
                        } else {
                            (viewModel as UrbiRideSearchViewModel).openConfirmRideDial?.invoke(
                                contain.listRide,
                                selectedRide,
                                contain.selectPaymentMode
                            )
                        }
                    } else {
                        Helper.showToast(
                            rootView.context,
                            rootView.context.getString(R.string.error_login_data_dial)
                        )
                    }
                } catch (e: Exception) {
                    traceE(
                        LOG_TAG,
                        Log.getStackTraceString(e)
                    )
                }
            }
        }
    }

    /**
     * Only rides whose supportsOnTheFly is exactly true count; null counts as false. The listener
     * is attached even when the layout is hidden.
     */
    private fun setTaxiAlVolo(list: List<Ride>, location: Location) {
        val rides = list.filter { it.supportsOnTheFly == true }
        taxiFlyLayout.visible(rides.isNotEmpty())
        taxiFlyButton.setOnClickListner {

            // With two or more matching rides, the user picks a provider from a list whose labels
            // use name, then provider, then "No value".
            if (rides.size > 1) {
                val arrayProvider = rides.map { it.name ?: it.provider ?: "No value" }
                DialogUtilsBase.createSingleChoiceListAlertDialog(
                    it.context,
                    it.context.getString(R.string.select_rides_company),
                    arrayProvider.toTypedArray(),
                    object : DialogUtilsBase.Companion.UrbiDialogListener() {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // The dialog labels come from name, falling back to provider, and
                            // the chosen label is matched the same way, ignoring case.
                            val providerLabel = arrayProvider[which]
                            openTaxiFLyByProviderSelect(providerLabel, rides)
                        }
                    }).show()
            } else if (rides.isNotEmpty()) {
                UAnalyticsTracker.trackEvent(
                    UTrackerEvent.UAnalyticsEvent(
                        ANALYTICS_EVENT_TAP_CTA,
                        mapOf("event_custom_name" to "taxi_paga_volo")
                    )
                )
                // With exactly one match it starts directly. apply clears id on that same Ride
                // object, so the instance in the list keeps a null id afterwards.
                UrbiTaxiLib.startTaxiAlvolo(rootView.context, rides[0].apply { id = null })
            }

        }

    }

    /**
     * The first ride whose name, or else provider, equals the label, ignoring case, is started. If
     * no ride matches, nothing is tracked or started.
     */
    internal fun openTaxiFLyByProviderSelect(providerLabel: String, rides: List<Ride>) {
        rides.firstOrNull { ride -> (ride.name ?: ride.provider).equals(providerLabel, true) }?.let {
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_CTA,
                    mapOf("event_custom_name" to "taxi_paga_volo")
                )
            )
            // Like the single-ride path, the matched ride's id is set to null before it is passed
            // on.
            UrbiTaxiLib.startTaxiAlvolo(rootView.context, it.apply { id = null })
        }
    }

    /**
     * A null map leaves toMarker null, so the next call tries to create the marker again.
     */
    private fun addToMarker(location: Location) {
        if ((viewModel as UrbiRideSearchViewModel).toMarker == null) {

            // The anchor at (0.5, 1.0) puts the bottom centre of the pin icon on the location.
            val ic: BitmapDescriptor? =
                HelperJava.bitmapDescriptorFromVector(
                    rootView.context,
                    R.drawable.ic_pin_to_taxi
                )

            (viewModel as UrbiRideSearchViewModel).toMarker =
                (viewModel as UrbiRideSearchViewModel).map?.addMarker(
                    MarkerOptions().position(
                        location.latLng
                    )
                        .icon(ic)
                        .anchor(
                            0.5f,
                            1.0f
                        )
                )
        } else {
            (viewModel as UrbiRideSearchViewModel).toMarker?.position = location.latLng
        }
    }

    /**
     * Collapses the bottom sheet only when the start marker is first created, not when an existing
     * marker is moved.
     */
    private fun addFromMarker(location: Location) {
        if ((viewModel as UrbiRideSearchViewModel).fromMarker == null) {
            (viewModel as UrbiRideSearchViewModel).bsBehaviour?.state =
                BottomSheetBehavior.STATE_COLLAPSED

            val ic = HelperJava.bitmapDescriptorFromVector(
                rootView.context,
                R.drawable.ic_pin_from_taxi
            )

            (viewModel as UrbiRideSearchViewModel).fromMarker =
                (viewModel as UrbiRideSearchViewModel).map?.addMarker(
                    MarkerOptions().position(
                        location.latLng
                    )
                        .icon(ic)
                        .anchor(
                            0.5f,
                            1.0f
                        )
                )

        } else {
            (viewModel as UrbiRideSearchViewModel).fromMarker?.position = location.latLng
        }
    }

    private fun setEta(it: List<Ride>) {
        // A null delay ranks last, so any ride with a delay beats it. With delays [300, null] the
        // 300-second ride is picked. With [300, 120] the 120-second ride is
        // picked and 120 is passed as seconds.
        val ride: Ride? = it.minByOrNull { it.delay ?: Long.MAX_VALUE }
        // The chip is shown only for a positive delay. An empty list, all-null delays, or a
        // smallest delay of zero or less hides it.
        if (ride?.delay != null && ride.delay!! > 0) {
            etaText.setLabel(
                rootView.context.getString(
                    R.string.taxi_min_away,
                    HelperJava.secondsToMinutes(ride.delay!!.toInt())
                )
            )
            containerEta.visible(true)
        } else {
            containerEta.visible(false)
        }
    }

    /**
     * Any previous line is removed first. A new straight line between the two points is drawn only
     * when endLocation is non-null.
     */
    private fun setPolyline(
        location: Location,
        endLocation: Location?
    ) {

        (viewModel as UrbiRideSearchViewModel).polyline?.remove()

        if (endLocation != null) {
            (viewModel as UrbiRideSearchViewModel).polyline =
                (viewModel as UrbiRideSearchViewModel).map?.addPolyline(
                    PolylineOptions().add(
                        location.latLng,
                        endLocation.latLng
                    )
                )
        }
    }


    /**
     * Sets the cancel icon and makes the back button call closeFlow, used in both the reset and
     * the search phases.
     */
    private fun setCloseButton() {
        backButton.setImageDrawable(
            ContextCompat.getDrawable(
                rootView.context,
                R.drawable.ds_ic_cancel
            )
        )
        backButton.setIconStyle(
            ButtonStyle.DEFAULT,
            rootView.context.getColorFromAttr(R.attr.dsColorBrand)
        )
        backButton.setOnClickListener {
            (viewModel as UrbiRideSearchViewModel).closeFlow?.invoke()
        }
    }

    /**
     * Formats the booking time for the end slot of the payment row. The value is first passed
     * through useMilliseconds before any date checks.
     */
    private fun setSchedulingTime(it: Long) {
        val detailsText: String = when {
            // A time falling today is shown as the today label plus HH:mm.
            DateUtils.isToday(it.useMilliseconds()) -> rootView.context.getString(R.string.taxi_schedule_today) + " " + HelperJava.formatLongTime(
                it.useMilliseconds(),
                "HH:mm"
            )
            // Subtracting 86400000 ms, one day, and testing isToday matches a time that falls
            // tomorrow. For example, tomorrow at 09:30 shows the tomorrow label plus 09:30. Any
            // later or earlier time falls through to the full dd/MM/yyyy HH:mm format.
            DateUtils.isToday(it.useMilliseconds() - 86400000) -> rootView.context.getString(R.string.taxi_schedule_tomorrow) + " " + HelperJava.formatLongTime(
                it.useMilliseconds(), "HH:mm"
            )
            else -> HelperJava.formatLongTime(it.useMilliseconds(), "dd/MM/yyyy HH:mm")
        }
        paymentRow.setLabelEnd(detailsText)
    }
}
