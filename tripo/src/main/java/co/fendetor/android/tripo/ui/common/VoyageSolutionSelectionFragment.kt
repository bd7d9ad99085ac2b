/*
 * Shows one page of outbound or return travel solutions for a booking. Each solution can be opened
 * in a bottom-sheet detail or picked, and once the pick is confirmed the booking flow moves on.
 * Arguments from newInstance set the direction and paging. onActivityCreated then builds the
 * bottom-sheet support and the activity-scoped view model, draws the list with setView and
 * subscribes to four LiveData streams in manageObserver. Because the view model belongs to the
 * activity, loaded trips and selections are shared with the other pages of the flow. List taps go
 * through getActionDone, and the observers answer the resulting requests by rebuilding the
 * adapter, showing dialogs or navigating.
 */
package co.fendetor.android.tripo.ui.common

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import co.fendetor.android.tripo.BaseFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.databinding.TripoFragmentVoyageSolutionSelectionBinding
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionAction
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.adapters.VoyageSolutionsAdapter
import co.fendetor.android.tripo.ui.common.support.VoyageDetailSupport
import co.fendetor.android.tripo.ui.common.viewmodel.VoyageSolutionSelectionViewModel
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.util.checkIfAreSameDay
import co.fendetor.android.tripo.util.formatDateForVoyageSelection
import co.fendetor.android.tripo.util.formatDateForVoyageSelectionWithTime
import co.fendetor.android.tripo.util.formatTextWithEuro
import co.fendetor.android.tripo.util.fromCentToEuro
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.getLocationShortName
import co.fendetor.android.tripo.util.getPassengerDetailTitleText
import co.fendetor.android.tripo.util.hide
import co.fendetor.android.tripo.util.resolveProviderImage
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog

import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setVisible
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Date
import javax.inject.Inject

/**
 * Implements ShowDialogListener so that the network error dialogs opened from the observers, which
 * pass this fragment, report their dismissal to onDialogDismissWithAction.
 */
class VoyageSolutionSelectionFragment : BaseFragment(), ShowDialogListener {
    /**
     * Built in onActivityCreated from the current binding and voyageDetailBehaviour, and cleared
     * in onDestroyView; it is null while there is no view.
     */
    private var voyageDetailSupport: VoyageDetailSupport? = null
    /**
     * Assigned in onAttach from the host activity; every navigation to another page goes through
     * its goTo.
     */
    private lateinit var fragmentListener: TripoFragmentListener
    /**
     * Assigned only when the binding has a trip-detail section; it is read again only inside
     * VoyageDetailSupport.
     */
    private lateinit var voyageDetailBehaviour: BottomSheetBehavior<LinearLayoutCompat>
    /**
     * Defaults to true (outbound) and is overwritten from the GOINGTRIP argument; it picks the
     * direction for every model call on this page.
     */
    private var isGoingTrip: Boolean = true
    /**
     * Page index passed to createListForTripSolution; it starts from PAGEINDEX and after each
     * paginated success becomes the returned pageIndex plus one, so pageIndex 2 gives 3.
     */
    private var nextIndex: Int = 0
    /**
     * Stays null when newInstance received no page count, since NPAGES is then absent from the
     * arguments.
     */
    private var nPages: Int? = null
    /**
     * Saved just before a paginated search and restored on every fillAdapter, so the rebuilt list
     * keeps its scroll position; it stays set afterwards, so later rebuilds restore that same
     * position.
     */
    private var recyclerViewState: Parcelable? = null

    /**
     * Non-null only between onCreateView and onDestroyView; every access below uses safe calls, so
     * work arriving without a view leaves the UI untouched.
     */
    private var _binding: TripoFragmentVoyageSolutionSelectionBinding? = null
    /**
     * Filled by the Dagger component in onCreate and needed by ViewModelProvider in
     * onActivityCreated.
     */
    @Inject lateinit var viewModelFactory : ViewModelProvider.Factory
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance used by the other
     * pages hosted in that activity.
     */
    private lateinit var model: VoyageSolutionSelectionViewModel



    /**
     * Always returns true; runOnbackPressed holds this page's own back handling.
     */
    override fun backPressedManaged(): Boolean {
        return true
    }

    companion object {
        /**
         * Packs direction, page index and optional page count into the arguments; with nPages null
         * the NPAGES key is never written, and onCreate then keeps nPages null.
         */
        fun newInstance(isGoingTrip: Boolean, pageIndex: Int, nPages: Int?): VoyageSolutionSelectionFragment {
            val fragment = VoyageSolutionSelectionFragment()
            val arguments = Bundle()
            arguments.putBoolean("GOINGTRIP", isGoingTrip)
            arguments.putInt("PAGEINDEX", pageIndex)
            nPages?.let {
                arguments.putInt("NPAGES", it)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Clears only the selection for this page's direction in the shared model, leaving the other
     * direction's choice in place.
     */
    override fun runOnbackPressed() {
        //Clear selection
        if(isGoingTrip){
            model.resetGoing()
        }
        else {
            model.resetReturn()
        }
    }

    /**
     * The host must implement TripoFragmentListener; any other host fails at attach time instead
     * of at the first navigation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TripoFragmentListener) fragmentListener = context
        else
            throw RuntimeException("$context must implement fragmentListener")
    }

    /**
     * Injection has to run here, before onActivityCreated reads viewModelFactory; each argument is
     * read only when its key is present, so missing keys keep the defaults true, 0 and null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TripoDaggerWrapper.component?.inject(this)
        arguments?.let {
            if (it.get("GOINGTRIP") != null) isGoingTrip = it.getBoolean("GOINGTRIP")
            if (it.get("PAGEINDEX") != null) nextIndex = it.getInt("PAGEINDEX")
            if (it.get("NPAGES") != null) nPages = it.getInt("NPAGES")
        }
        // Needed for onOptionsItemSelected to receive the toolbar home button.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = TripoFragmentVoyageSolutionSelectionBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    /**
     * The order matters: the bottom sheet is built first, then the model, and setView runs only
     * after the model exists. If any step in the try throws, the error is reported, traced and
     * shown as a toast, and the later steps, including observer registration, are skipped.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        _binding?.voyageSolutionTripDetail?.let {
            // The sheet starts hidden; the callback handed to VoyageDetailSupport routes a
            // selection made in the sheet through voyageClicked, the same path as a list tap.
            voyageDetailBehaviour = BottomSheetBehavior.from(it.bottomSheet)
            voyageDetailBehaviour.hide()
            voyageDetailSupport = VoyageDetailSupport(it, voyageDetailBehaviour) { tripOptionId ->
                voyageClicked(tripOptionId)
            }
        }
        setBottomSheetBehaviourCallback()
        try {
            model = ViewModelProvider(requireActivity(), viewModelFactory).get(VoyageSolutionSelectionViewModel::class.java)
            setView()

            manageObserver()
            configureToolbar()
        } catch (e: Exception) {
            Helper.crashReport?.invoke("VoyageSolutionSelectionFragment", e, null)
            activity?.let { Helper.showToast(it, getString(R.string.error))}
            Helper.traceE("VoyageSolutionSelectionFragment", Log.getStackTraceString(e), true)
        }
    }

    private fun configureToolbar() {
        // The title follows the page direction: outbound label when isGoingTrip, return label
        // otherwise.
        val title = if (isGoingTrip) getString(R.string.tripo_going_trip_label) else getString(R.string.tripo_return_label)
        Helper.traceD("URBITOOLBAR", title, HelperNetwork.DEV)
        setToolbarTitle(title)
    }

    override fun onResume() {
        super.onResume()
        UAnalyticsTracker.logScreenViewEvent(
                if (isGoingTrip) "treno_scelta_andata" else "treno_scelta_ritorno",
                VoyageSolutionSelectionFragment::class.simpleName.toString(), "treni")
        // Resuming the outbound page clears the return selection, so a return choice made on a
        // later page does not survive when the user comes back to the outbound list.
        if (isGoingTrip) model.resetReturn()
        setView()
        // After 500 ms, call() is invoked on the paginated search LiveData through a Handler bound
        // to the main thread's looper, where onResume runs.
        Handler().postDelayed({ model.tripSearchPaginatedOutcome.call() }, 500L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view hierarchy.
        voyageDetailSupport = null
        _binding = null
    }

    /**
     * Home acts as back; any other item falls through and returns false whatever the superclass
     * returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
        }
        super.onOptionsItemSelected(item)
        return false
    }

    private fun setView() {
        // The whole header is skipped without a context, but fillAdapter below still runs.
        context?.let { tc ->
            _binding?.tripbookingIconService?.let { it.setImageDrawable(ContextCompat.getDrawable(tc, resolveProviderImage(model.provider.provider))) }
            _binding?.tripbookingIconService?.setColorFilter(
                    ContextCompat.getColor(
                            tc, tc.getColorIdFromAttr(R.attr.dsColorUlisse)))
            _binding?.tripbookingTripDateTextview?.text = getSummaryInfo(isGoingTrip, tc)
            _binding?.tribookingDeparturePlaces?.let {
                // Html.fromHtml renders markup in the from-to string, filled with the short names
                // of the locations returned for true and then false.
                it.text = Html.fromHtml(
                        getString(R.string.tripo_from_to,
                                tc.getLocationShortName(model.getSelectedLocation(true)),
                                tc.getLocationShortName(model.getSelectedLocation(false))))
            }
        }
        fillAdapter()
    }

    /**
     * Picks the date for this direction with getVoyageDate(!isGoingTrip), so the outbound page
     * passes false. Providers with a selectable hour get date and time; otherwise only a date
     * equal to today shows its time, and any other day shows the date with the 00:00 time label.
     * Then ", " and the passenger text follow. For example, tomorrow on such a provider gives the
     * date, the 00 and 00 time string, a comma and the passenger text.
     */
    private fun getSummaryInfo(isGoingTrip: Boolean, tc: Context): String {
        var dateTime = if (model.provider.isTripHourSelectable()) {
            tc.formatDateForVoyageSelectionWithTime(model.getVoyageDate(!isGoingTrip))
        }
        else {
            // A null date makes the safe call yield null, which is not true, so it takes the
            // date-plus-00:00 branch.
            if (model.getVoyageDate(!isGoingTrip)?.checkIfAreSameDay(Date()) == true) tc.formatDateForVoyageSelectionWithTime(model.getVoyageDate(!isGoingTrip)) else
                "${tc.formatDateForVoyageSelection(model.getVoyageDate(!isGoingTrip))} ${tc.getString(R.string.tripo_time_selected, "00", "00")}"
        }
        dateTime += ", "
        return dateTime + tc.getPassengerDetailTitleText(model.getPaxTotalAmount())
    }

    /**
     * All four observers are bound to viewLifecycleOwner, so they stop with the view; each catches
     * and only traces exceptions, so one failing update does not crash the page.
     */
    private fun manageObserver() {
        // Answers the return search started by the select-trip observer: with trips, it stores
        // them and pushes a new return page; with none, it shows a no-trips dialog.
        model.tripReturnSearchOutcome.observe(viewLifecycleOwner, Observer {
            Helper.traceD("LIVEDATA", "tripSearchOutcome: $it", HelperNetwork.DEV)
            try {
                when (it) {
                    is Outcome.Progress -> showProgressbar(true)
                    is Outcome.Success -> {
                        showProgressbar(false)
                        Helper.traceD("LIVEDATA", "tripSearchOutcome - ${it.data}", HelperNetwork.DEV)
                        if (it.data.trips.tripOptionList.isNotEmpty()) {
                            model.setReturnTrips(it.data.trips.tripOptionList)
                            val tag = "${VoyageSolutionSelectionFragment::class.java.canonicalName} isGoingTrip=false"
                            Helper.traceD("TRIPOSOLUTIONSELECTION", tag, HelperNetwork.DEV)
                            // The return page starts from the return search's own page index and page count.
                            fragmentListener.goTo(VoyageSolutionSelectionFragment.newInstance(false, it.data.trips.pageIndex + 1, it.data.trips.nPages), tag = tag)
                        } else {
                            val msg = getString(R.string.tripo_no_trip_available)
                            activity?.showErrorDialog(msg)
                        }
                    }
                    is Outcome.FailureEx -> {
                        Helper.traceD("LIVEDATA", "tripSearchOutcome - Error - ${it.data}", HelperNetwork.DEV)
                        showProgressbar(false)
                        activity?.let { a -> a.showDialogForNetError(it.data.manageError(a, model.provider.provider), this) }
                    }
                    else -> {}
                }
            } catch (e: Exception) { Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV) }
        })
        // Appends a further page to this direction's list, advances the paging state and rebuilds
        // the list; with pageIndex 1 and nPages 4, nextIndex becomes 2 and nPages 4.
        model.tripSearchPaginatedOutcome.observe(viewLifecycleOwner, Observer {
            try {
                when (it) {
                    is Outcome.Progress -> showProgressbar(true)
                    is Outcome.Success -> {
                        showProgressbar(false)
                        if (it.data.tripOptionList.isNotEmpty()) {
                            model.addMoreTrips(it.data.tripOptionList, isGoingTrip)
                            nextIndex = it.data.pageIndex + 1
                            nPages = it.data.nPages
                            fillAdapter()
                        } else {
                            val msg = getString(R.string.tripo_no_more_trip_available)
                            activity?.showErrorDialog(msg)
                        }
                    }
                    is Outcome.FailureEx -> {
                        Helper.traceD("LIVEDATA", "tripSearchOutcome - Error - ${it.data}", HelperNetwork.DEV)
                        showProgressbar(false)
                        activity?.let { a -> a.showDialogForNetError(it.data.manageError(a, model.provider.provider), this) }
                    }
                    else -> {}
                }
            } catch (e: Exception) { Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV) }
        })

        // Reacts to the selectTrips request sent by voyageClicked; exhaustive makes the when cover
        // every SelectTripResponseData case.
        model.selectTripLiveData.observe(viewLifecycleOwner, Observer {
            try {
                when(it) {
                    SelectTripResponseData.Loading -> showProgressbar(true)
                    is SelectTripResponseData.Error -> {
                        showProgressbar(false)
                        activity?.let { a-> a.showDialogForNetError(it.error.manageError(a, model.provider.provider), this) }
                    }
                    is SelectTripResponseData.Response -> {
                        // On a valid response, providers allowing offer selection go to the
                        // offer-details page. Otherwise, a return date whose offer is not chosen
                        // yet triggers the return search handled by the first observer, and
                        // anything else goes to passenger data.
                        if(it.selectTripResponse.valid){
                            if (model.provider.generalConf().offerSelectionAllowed) {
                                fragmentListener.goTo(VoyageDetailsSelectionFragment.newInstance(isGoingTrip), tag = "${VoyageDetailsSelectionFragment::class.java.canonicalName}$isGoingTrip")
                            }
                            else {
                                if (model.getReturnDate() != null && !model.isReturnOfferSelected()){
                                    model.searchReturnTrip(false)
                                }
                                else {fragmentListener.goTo(
                                    TripUserDataFragment.newInstance(), tag = "TripBookingPassengerDataFragment"
                                )}
                            }
                            showProgressbar(false)
                        }
                        else {
                            // An invalid response shows the server message, or the generic error
                            // text when the message is null.
                            activity?.let { a ->
                                a.showErrorDialog(it.selectTripResponse.message ?: getString(R.string.tripo_error_something_wrong))
                            }
                            showProgressbar(false)
                        }
                    }
                }.exhaustive
            } catch (e: Exception) { Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV) }
        })

        // Success only rebuilds the list from the model; failure hides the progress bar without
        // showing any dialog.
        model.realTimeOutcome.observe(viewLifecycleOwner, Observer {
            Helper.traceD("LIVEDATA", "tripSelectOutcome: $it", HelperNetwork.DEV)
            try {
                when (it) {
                    is Outcome.Progress -> showProgressbar(true)
                    is Outcome.Success -> {
                        showProgressbar(false)
                        Helper.traceD("LIVEDATA", "tripSelectOutcome - ${it.data}", HelperNetwork.DEV)
                        fillAdapter()
                    }
                    is Outcome.FailureEx -> {
                        Helper.traceD("LIVEDATA", "tripSearchOutcome - Error - ${it.data}", HelperNetwork.DEV)
                        showProgressbar(false)                    }
                    else -> {}
                }
            } catch (e: Exception) { Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV) }
        })
    }

    /**
     * Builds a fresh adapter on each call from the model's list for this direction and paging
     * state, with getActionDone as the item callback, then reapplies any saved scroll state.
     */
    private fun fillAdapter() {
        val voyageSolutions = model.createListForTripSolution(isGoingTrip, nextIndex, nPages)
        val listAdapter = VoyageSolutionsAdapter(
                voyageSolutions,
                this::getActionDone)
        _binding?.tripbookingVoyageSolutionsRv?.adapter = listAdapter
        recyclerViewState?.let {lrstate ->
            (_binding?.tripbookingVoyageSolutionsRv?.layoutManager as LinearLayoutManager).onRestoreInstanceState(lrstate)
        }
    }

    /**
     * Handles three list actions: detail opens the bottom sheet, select commits the voyage,
     * more-results loads another page; any other action is ignored.
     */
    private fun getActionDone(action: TripBookingVoyageSolutionAction) {
        if (action is TripBookingVoyageSolutionAction.ShowDetail) {
            val tot = model.getPaxTotalAmount()
            // The plural string is used only when tot is above 1, so 1 or 0 passengers take the
            // singular form.
            val toShow = if (tot > 1) requireContext().getString(R.string.tripo_total_for_pax_plural, tot.toString()) else requireContext().getString(R.string.tripo_total_for_pax, tot.toString())
            // The price arrives in cents and is converted to a euro string before it is shown
            // beside the trips for that option.
            voyageDetailSupport?.showBottomSheetDialog(action.tripId, fromCentToEuro(action.price, requireContext()).formatTextWithEuro(), toShow, isGoingTrip, model.getTripsListForSelectedTripOption(action.tripId, this.isGoingTrip))
        } else if (action is TripBookingVoyageSolutionAction.SelectVoyage) {
            voyageClicked(action.tripId)
        } else if (action is TripBookingVoyageSolutionAction.MoreResult) {
            // The scroll state is captured before the search, because the page's success handler
            // replaces the adapter.
            recyclerViewState = (_binding?.tripbookingVoyageSolutionsRv?.layoutManager as LinearLayoutManager).onSaveInstanceState()
            model.searchTripPaginated(action.page, isGoingTrip)
        }
    }

    /**
     * Stores the voyage and marks its offer as selected for this direction, then sends
     * selectTrips; the result arrives through selectTripLiveData.
     */
    internal fun voyageClicked(tripId: String) {
        model.setVoyage(isGoingTrip, tripId)
        model.setOfferSelected(isGoingTrip, tripId)
        model.selectTrips(isGoingTrip)
    }

    /**
     * Toggles the spinner and locks or unlocks the activity together with it; the host must be a
     * TripoActivity.
     */
    private fun showProgressbar(show: Boolean) {
        if (show) {
            _binding?.tripbookingVoyageSolutionsProgressbar?.setVisible(Visibility.VISIBLE)
            (activity as TripoActivity).lockView(true)
        } else {
            _binding?.tripbookingVoyageSolutionsProgressbar?.setVisible(Visibility.GONE)
            (activity as TripoActivity).lockView(false)
        }
    }

    /**
     * Only GotoEntryPoint acts, sending the flow to the provider's entry point through
     * fragmentListener; other dismiss actions do nothing.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {
        if(action == DialogAction.GotoEntryPoint)
            model.gotoProvider
                .pointOfEntrance
                .goto(fragmentListener)
    }

    private fun setBottomSheetBehaviourCallback() {
    }
}
