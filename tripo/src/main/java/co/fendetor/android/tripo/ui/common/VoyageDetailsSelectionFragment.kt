/*
 * Shows the chosen trip solution for one leg, outbound or return, as a list where the user picks
 * offers, services, seats and add-ons. Each pick goes into a view model shared across the
 * activity, and selectTrips then reports back through selectTripLiveData. That result rebuilds the
 * list or opens a seat map. A second LiveData carries the return-trip search started by the bottom
 * button, and on success it moves to the solution list for the return leg. The model must be
 * fetched in onActivityCreated before setupGoNextButton, setView or the observers run, because all
 * of them read it.
 */
package co.fendetor.android.tripo.ui.common

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.BaseFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.sealedclassadapter.TripDetailSelectionAction
import co.fendetor.android.tripo.ui.SeatSelectionDismissListener
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.adapters.TrainTripSolutionDetailsSelectionAdapter
import co.fendetor.android.tripo.ui.common.viewmodel.VoyageDetailsSelectionViewModel
import co.fendetor.android.tripo.ui.itabus.ItabusSeatSelectionDialogFragment
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaSeatSelectionDialogFragment
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.util.formatTextWithEuro
import co.fendetor.android.tripo.util.fromCentToEuro
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.showDialogFragRightLeft
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ListDialogListener
import co.fendetor.android.tripo.util.dialog.PopupAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.createListDialog
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import co.fendetor.android.tripo.util.dialog.showInfoDialog

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome

import javax.inject.Inject

/**
 * Also acts as the callback target for the seat-map, list, info and add-on dialogs it opens, so
 * each dialog result comes back to one of the override methods below.
 */
class VoyageDetailsSelectionFragment : BaseFragment(), SeatSelectionDismissListener,
    ShowDialogListener, ListDialogListener, AddOnDialogFragment.AddOnDismissListener {

    /**
     * Set in onAttach from the host context and used for every navigation out of this screen.
     */
    private lateinit var fragmentListener: TripoFragmentListener

    /**
     * Fetched with the activity as owner, so other fragments and dialogs that ask the same
     * activity for this view model get the same instance and share its selections.
     */
    private lateinit var model: VoyageDetailsSelectionViewModel

    /**
     * Scroll position saved before an action rebuilds the adapter, and reapplied in setView so the
     * list does not jump back to the top. Nothing clears it, so later setView calls also restore
     * the last saved position.
     */
    private var recyclerViewState: Parcelable? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * True means the outbound leg and false the return leg. It stays true when the argument is
     * absent.
     */
    private var isGoingTrip = true

    /**
     * Passed unchanged to both seat-selection dialogs; nothing in this fragment assigns it.
     */
    private var seatSelectionTotalPrice = ""

    companion object {

        private const val GOINGTRIP = "GOINGTRIP"

        /**
         * The leg flag is kept in arguments so it survives fragment recreation; onCreate reads it
         * back.
         */
        fun newInstance(goingTrip: Boolean) = VoyageDetailsSelectionFragment().apply {
            arguments = Bundle().apply {
                putBoolean(GOINGTRIP, goingTrip)
            }
        }
    }

    /**
     * Back navigation drops the model's selections for the leg currently shown.
     */
    override fun runOnbackPressed() {
        if (isGoingTrip){
            model.resetGoing()
        }else{
            model.resetReturn()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast if the host cannot navigate, since fragmentListener is lateinit and every
        // goTo call depends on it.
        if (context !is TripoFragmentListener) {
            throw RuntimeException("$context must implement fragmentListener")
        }
        fragmentListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onActivityCreated reads viewModelFactory, or the lateinit
        // field throws.
        TripoDaggerWrapper.component?.inject(this)
        arguments?.let {
            // The key is checked first because getBoolean returns false for a missing key, which
            // would wrongly mark the fragment as the return leg.
            if (it.get(GOINGTRIP) != null) {
                isGoingTrip = it.getBoolean(GOINGTRIP)
            }
        }

        // Needed so onCreateOptionsMenu runs and the new-search item appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.tripo_voyage_details_selection_fragment,
            container,
            false
        )

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        model = ViewModelProvider(requireActivity(), viewModelFactory).get(
            VoyageDetailsSelectionViewModel::class.java
        )

        configureToolbar()

        requireView().findViewById<View>(R.id.tripbooking_voyage_total_price_details).setSafeOnClickListener {
            showPriceDetails()
        }

        // The button's label and target are decided once per view creation from the model state at
        // that moment.
        setupGoNextButton()

       setView()

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again with a new view.
        manageObserver()


    }

    override fun onResume() {
        super.onResume()
        // Coming back to the outbound screen discards any return-leg selections, because they
        // depend on the outbound choice. The list is rebuilt here too, so on first display setView
        // runs twice: once from onActivityCreated and once here.
        if (isGoingTrip){
            model.resetReturn()
        }
        setView()
    }

    private fun configureToolbar() {
        setToolbarTitle(
            if (isGoingTrip) getString(R.string.tripo_going_trip_label) else getString(R.string.tripo_return_label)
        )
    }

    private fun manageObserver() {
        // Emits results of model.searchReturnTrip, which the bottom button starts on the outbound
        // leg when a return exists.
        model.tripReturnSearchOutcome.observe(viewLifecycleOwner, Observer { tripSearchOutcome ->

            Helper.traceD(
                "LIVEDATA",
                "tripSearchOutcome: $tripSearchOutcome",
                HelperNetwork.DEV
            )

            try {
                when (tripSearchOutcome) {
                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }
                    is Outcome.Success -> {
                        showProgressbar(false)
                        Helper.traceD(
                            "LIVEDATA",
                            "tripSearchOutcome - ${tripSearchOutcome.data}",
                            HelperNetwork.DEV
                        )

                        // Trips are stored in the model before navigating, so the return solution
                        // list reads them from the shared view model.
                        if (!tripSearchOutcome.data.trips.tripOptionList.isEmpty()) {

                            model.setReturnTrips(tripSearchOutcome.data.trips.tripOptionList)
                            // The received page index is passed on plus one; for example,
                            // pageIndex 0 gives 1.
                            val pageIndex = tripSearchOutcome.data.trips.pageIndex + 1
                            // The tag joins the target class name and its leg flag. It serves as
                            // the fragment tag and is also traced.
                            val destinationFragment =
                                "${VoyageSolutionSelectionFragment::class.java.canonicalName} isGoingTrip=false"

                            Helper.traceD(
                                "TRIPOSOLUTIONSELECTION",
                                destinationFragment,
                                HelperNetwork.DEV
                            )
                            fragmentListener.goTo(
                                VoyageSolutionSelectionFragment.newInstance(
                                    false,
                                    pageIndex,
                                    tripSearchOutcome.data.trips.nPages
                                ),
                                tag = destinationFragment
                            )


                        } else {
                            // With no return trips an error dialog is shown and nothing navigates.
                            // If the fragment is detached, return@Observer skips the dialog.
                            val errorMessage = getString(R.string.tripo_no_trip_available)
                            (activity ?: return@Observer).showErrorDialog(
                                errorMessage
                            )
                        }


                    }
                    is Outcome.FailureEx -> {
                        Helper.traceD(
                            "LIVEDATA",
                            "tripSearchOutcome - Error - ${tripSearchOutcome.data}",
                            HelperNetwork.DEV
                        )

                        showProgressbar(false)
                        // Without an activity the handler returns early; the progress bar has
                        // already been hidden.
                        with(activity ?: return@Observer) {
                            // manageError turns the failure into a message using the current
                            // provider. This fragment is passed as the listener, so the dialog's
                            // action returns to onDialogDismissWithAction.
                            showDialogForNetError(tripSearchOutcome.data.manageError(this,model.provider.provider),
                                this@VoyageDetailsSelectionFragment
                            )
                        }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Any exception while handling an outcome is caught and only traced, so the screen
                // stays in whatever state it had reached.
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        })


        model.selectTripLiveData.observe(viewLifecycleOwner, Observer { selectTripResponseData ->
            try {
                when (selectTripResponseData) {
                    is SelectTripResponseData.Error -> {
                        showProgressbar(false)
                        activity?.let { thisActivity ->
                                thisActivity.showDialogForNetError(selectTripResponseData.error.manageError(thisActivity,model.provider.provider
                                    ),
                                    this@VoyageDetailsSelectionFragment
                                )

                        }
                    }
                    is SelectTripResponseData.Response -> {

                        // A response marked invalid shows its own message, or a generic one when
                        // the message is null. The list is not rebuilt in that case.
                        if (!selectTripResponseData.selectTripResponse.valid) {
                            activity?.let {
                                val messageError = selectTripResponseData.selectTripResponse.message
                                ?: getString(R.string.tripo_error_something_wrong)
                                it.showErrorDialog(
                                    messageError
                                )
                            }

                        } else {
                            // A valid response may ask for the seat map. If it does but carries no
                            // offer, the elvis falls back to refreshing the list.
                            if (selectTripResponseData.openSeatMap) {
                                selectTripResponseData.offer?.let {
                                    showSeatMap(it)
                                } ?: setView()
                            } else {
                                setView()
                            }
                        }
                        // Progress is hidden after both the valid and invalid paths.
                        showProgressbar(false)

                    }

                    SelectTripResponseData.Loading -> {
                        showProgressbar(true)
                    }
                }.exhaustive
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }

        })

    }

    /**
     * Three cases in priority order. A post-sale flow goes to payment. On the outbound leg with a
     * return, the button searches return trips. Otherwise it continues to passenger data. For
     * example, on the return leg the third branch applies.
     */
    private fun setupGoNextButton() {
        if (model.isPostSale()) {
            requireView().findViewById<StandardButton>(R.id.tripbooking_details_goto_next).text =
                getString(R.string.tripo_continue)
            requireView().findViewById<View>(R.id.tripbooking_details_goto_next).setSafeOnClickListener {
                val nextFragment = PaymentFragment.newInstance(true)
                fragmentListener.goTo(
                    nextFragment,
                    tag = "PaymentFragment"
                )
            }
        } else if (model.checkIfReturnExist() && isGoingTrip) {
            requireView().findViewById<StandardButton>(R.id.tripbooking_details_goto_next).text =
                getString(R.string.tripo_choose_return_trip)

            requireView().findViewById<View>(R.id.tripbooking_details_goto_next).setSafeOnClickListener {
                // Inside this branch isGoingTrip is true, so the search is always called with
                // false.
                model.searchReturnTrip(!isGoingTrip)
            }
        } else {
            requireView().findViewById<StandardButton>(R.id.tripbooking_details_goto_next).text =
                getString(R.string.tripo_continue)
            requireView().findViewById<View>(R.id.tripbooking_details_goto_next).setSafeOnClickListener {
                fragmentListener.goTo(
                    TripUserDataFragment.newInstance(),
                    tag = TripUserDataFragment.TAG
                )
            }
        }
    }

    /**
     * A new adapter is built on every call instead of updating the old one, so restoring
     * recyclerViewState afterwards is what keeps the scroll position. Item clicks reach
     * getActionDone, and the bottom totals are refreshed last because selections change them.
     */
    private fun setView() {
        val listToShow = model.createListToshow(isGoingTrip)
        val selectedOffersList = model.getSelectedOffer(isGoingTrip)
        val adapter = TrainTripSolutionDetailsSelectionAdapter(
            listToShow,
            selectedOffersList
        ) { getActionDone(it) }


        requireView().findViewById<RecyclerView>(R.id.tripbooking_solution_details_rv).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.tripbooking_solution_details_rv).adapter = adapter

        // Restoring only works once the new adapter is attached, which is why this follows the
        // adapter assignment.
        recyclerViewState?.let {
            (requireView().findViewById<RecyclerView>(R.id.tripbooking_solution_details_rv).layoutManager as LinearLayoutManager)
                .onRestoreInstanceState(it)
        }

        setBottomRecap()

    }



    private fun showPriceDetails() {

        activity?.let {
            // Opens the price breakdown for the leg currently shown.
            it.supportFragmentManager.showDialogFragRightLeft(PriceDetailsDialogFragment.newInstance(isGoingTrip))
        }
    }

    private fun getActionDone(action: TripDetailSelectionAction) {
        when (action) {

            is TripDetailSelectionAction.ServiceAction -> {
                // Saved before any rebuild this action may trigger.
                recyclerViewState =
                    (requireView().findViewById<RecyclerView>(R.id.tripbooking_solution_details_rv).layoutManager as LinearLayoutManager)
                        .onSaveInstanceState()

                // The list is rebuilt and the trip re-selected only when setService returns true;
                // otherwise the action has no effect.
                if (model.setService(
                        action.serviceSelected,
                        isGoingTrip
                    )
                ) {
                    setView()
                    // first throws NoSuchElementException if no selected offer shares the
                    // service's group id. Any such exception would propagate out of this click
                    // handler.
                    model.getSelectedOffer(isGoingTrip).first {
                        it.groupId == action.serviceSelected.groupId
                    }.let {
                        model.resetForServiceOrOffer(it, isGoingTrip)
                    }
                    // Triggers selectTripLiveData, whose valid response rebuilds the list again or
                    // opens the seat map.
                    model.selectTrips(isGoingTrip)
                } else {}

            }
            is TripDetailSelectionAction.OfferAction -> {
                recyclerViewState =
                    (requireView().findViewById<RecyclerView>(R.id.tripbooking_solution_details_rv).layoutManager as LinearLayoutManager)
                        .onSaveInstanceState()
                // The order matters: the new offer is stored first, then its seats are cleared
                // (false means no reopening of the map). Next come the service reset and
                // re-selection, and the list is redrawn at once without waiting for the response.
                model.setOfferSelected(isGoingTrip, action.tripOffer)
                model.resetSeatSelectedForTripId(action.tripOffer,isGoingTrip, false)
                model.resetForServiceOrOffer(action.tripOffer,isGoingTrip)
                model.selectTrips(isGoingTrip)
                setView()
            }

            is TripDetailSelectionAction.SubServiceAction -> {

            }

            is TripDetailSelectionAction.SeatSelectionAction -> {
                recyclerViewState =
                    (requireView().findViewById<RecyclerView>(R.id.tripbooking_solution_details_rv).layoutManager as LinearLayoutManager)
                        .onSaveInstanceState()
                // Seats already chosen lead to a modify-or-remove dialog whose answer arrives in
                // onFieldClicked. With no seats chosen, the seat map opens directly.
                if (action.seatSelector.seatSelectorContainer.isSeatSelected){
                    context?.let {
                        val title = getString(R.string.tripo_seat_selection_title)
                        createListDialog(
                            it,
                            title,
                            getString(R.string.tripo_modify_selected_seats),
                            getString(R.string.tripo_remove_selected_seats),
                            PopupAction.ModifySeats(action.seatSelector.offer),
                            PopupAction.RemoveSeats(action.seatSelector.offer),
                            this
                        ).show()
                    }

                }else{
                    showSeatMap(action.seatSelector.offer)
                }

            }
            is TripDetailSelectionAction.AddOnSelectionAction -> {
                // This fragment is the add-on dialog's dismiss listener, so closing it rebuilds
                // the list through onAddOnSelectionDismiss.
                activity?.supportFragmentManager?.let {
                    it.showDialogFragRightLeft(AddOnDialogFragment.newInstance(
                            this,
                            isGoingTrip,
                            action.addOnSelector.tripGroupId
                        )
                    )
                }
            }
        }.exhaustive
    }

    private fun showSeatMap(tripOfferId: TripOfferWithId) {

        // Only Itabus and Trenitalia have a seat-map dialog; for Unknown and Terravision the
        // request does nothing.
        when(model.provider.provider){
            TripoProvider.Unknown -> {
                //nothing to do
            }
            TripoProvider.Itabus -> {
                activity?.let {
                    it.supportFragmentManager?.let {
                        // The dialog is identified by offer id and group id, and reports back
                        // through onSeatSelectionDismiss.
                        it.showDialogFragRightLeft(ItabusSeatSelectionDialogFragment.newInstance(
                                listener =  this,
                                seatSelectionTotalPrice =  seatSelectionTotalPrice,
                                goingTrip = isGoingTrip,
                                offerId = tripOfferId.tripOffer.offer.id,
                                tripGroupId = tripOfferId.groupId
                            )
                        )
                    }
                }
            }
            TripoProvider.Terravision -> {
                //nothing to do
            }
            TripoProvider.Trenitalia -> {
                activity?.let {
                    it.supportFragmentManager?.let {
                        it.showDialogFragRightLeft(TrenitaliaSeatSelectionDialogFragment.newInstance(
                                listener =  this,
                                seatSelectionTotalPrice =  seatSelectionTotalPrice,
                                goingTrip = isGoingTrip,
                                offerId = tripOfferId.tripOffer.offer.id,
                                tripGroupId = tripOfferId.groupId
                            )
                        )
                    }
                }
            }
        }.exhaustive

    }

    /**
     * The activity view is locked while loading so no other input is taken. The cast throws if the
     * host is not a TripoActivity.
     */
    private fun showProgressbar(shouldShow: Boolean) {
        if (shouldShow) {
            requireView().findViewById<View>(R.id.tripbooking_booking_details_progressbar)
                .setVisible(Visibility.VISIBLE)
            (activity as TripoActivity).lockView(true)
        } else {
            requireView().findViewById<View>(R.id.tripbooking_booking_details_progressbar)
                .setVisible(Visibility.GONE)
            (activity as TripoActivity).lockView(false)

        }
    }

    override fun backPressedManaged(): Boolean {
       return true
    }

    private fun setBottomRecap() {
        val pax = model.getTotalPax()
        // Plural only above one; zero or one use the singular label. For example, 2 gives "2" plus
        // the passengers string, and 1 gives "1" plus the passenger label.
        val paxText = if (pax > 1) {
            "$pax ${requireContext().getString(R.string.tripo_passengers)}"
        } else {
            "$pax ${requireContext().getString(R.string.tripo_passenger_label)}"
        }
        requireView().findViewById<AppCompatTextView>(R.id.tripbooking_voyage_total_label).text =
            getString(R.string.tripo_total_with_pax, paxText)

        // The model total goes through fromCentToEuro and then formatTextWithEuro before display.
        requireView().findViewById<AppCompatTextView>(R.id.tripbooking_voyage_total_price).text =
            fromCentToEuro(model.getTotalPrice(), requireContext()).formatTextWithEuro()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        val id = item.itemId
        // The toolbar home button is routed to the activity's back handling, which reaches
        // runOnbackPressed.
        if (id == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        if (id == co.fendetor.android.tripo.R.id.new_search) {
            goToNewSearch()
            return true
        }
        // Unhandled items still go to super, but this method then returns false whatever super
        // returned.
        super.onOptionsItemSelected(item)
        return false
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.tripo_menu_new_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun goToNewSearch() {



        // The dialog title is uppercased with the default locale.
        getString(R.string.tripo_new_search).toUpperCase().let { title ->
            getString(R.string.tripo_are_you_sure_to_go).let { message ->
                context?.let {
                    // The positive and negative choices come back as DialogActions in
                    // onDialogDismissWithAction.
                    it.showInfoDialog(
                        title = title,
                        message = message,
                        showDialogListener = this,
                        positiveAction = DialogAction.NewSearch,
                        negativeAction = DialogAction.JustDismiss
                    )
                }
            }
        }

    }

    override fun onSeatSelectionDismiss() {
        setView()
    }

    /**
     * Both navigation actions return to the entry point. Only NewSearch clears the model first, so
     * GotoEntryPoint keeps the current selections.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {
        when (action) {
            DialogAction.GotoEntryPoint -> {
                model.gotoProvider.pointOfEntrance.goto(fragmentListener)
            }
            DialogAction.NewSearch -> {
                model.resetForNewSearch()
                model.gotoProvider.pointOfEntrance.goto(fragmentListener)

            }
            else -> {

            }
        }
    }

    /**
     * Modify clears the offer's seats with true and remove with false. Neither rebuilds the list
     * here; modify relies on the model's follow-up, and a seat-map close would trigger
     * onSeatSelectionDismiss.
     */
    override fun onFieldClicked(action: PopupAction) {
       when(action){
           is PopupAction.ModifySeats -> {
               model.resetSeatSelectedForTripId(action.offer,isGoingTrip,true)

           }
           is PopupAction.RemoveSeats -> {
                model.resetSeatSelectedForTripId(action.offer,isGoingTrip, false)
           }
       }.exhaustive
    }

    /**
     * The list is rebuilt so the add-ons chosen in the dialog are shown.
     */
    override fun onAddOnSelectionDismiss() {
        setView()
    }

}
