/*
 * Drives the voyage booking step where the user sets passengers, cabins and vehicles and picks an
 * offer for one leg, chosen by the isReturnTrip flag. Choices are made in bottom sheets whose
 * adapters call back through the listener interfaces; the fragment writes each choice to the view
 * model. When a sheet is dismissed, consistency checks run, and a new estimate is requested only
 * if they pass. Observers on the view model's LiveData streams rebuild the list, toggle the
 * progress bar and host lock, and gate the next button through the shared messageToShow text. The
 * view model is only assigned in onActivityCreated, so every callback assumes that step has run.
 */
package com.quaderio.android.mobilitysharing.moby

import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setStyle
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.extensions.configureToolbar
import com.quaderio.android.mobilitysharing.moby.adapters.CabinAdapter
import com.quaderio.android.mobilitysharing.moby.adapters.PassengerAdapter
import com.quaderio.android.mobilitysharing.moby.adapters.TripSolutionDetailsSelectionAdapter
import com.quaderio.android.mobilitysharing.moby.adapters.VehiclesAdapter
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem
import com.quaderio.android.mobilitysharing.moby.customviews.SwitchCustomView
import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.ErrorUtils
import com.quaderio.android.mobilitysharing.moby.util.MobyDialogUtilsBase
import com.quaderio.android.mobilitysharing.moby.util.getNoEstimateMessageToShow
import com.quaderio.android.mobilitysharing.moby.util.TecCodes
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes
import com.quaderio.android.mobilitysharing.moby.viewmodel.MobyVoyageSolutionDetailsSelectionViewModel
import com.quaderio.android.mobilitysharing.moby.viewmodel.ViewListItems
import com.quaderio.android.mobilitysharing.util.HelperMobility
import com.quaderio.android.mobilitysharing.util.KeyboardUtil
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.utility.java.visible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import io.reactivex.disposables.CompositeDisposable

/**
 * Implements the passenger, vehicle and cabin adapter listeners, so each bottom sheet reports
 * steps, switches and info taps straight back into this fragment.
 */
class MobyVoyageDetailsSelectionFragment : Fragment(),
        PassengerAdapter.AdapterListener,
        VehiclesAdapter.VehicleAdapterListener,
        CabinAdapter.AdapterListener,
        LifecycleOwner {

    /**
     * Assigned in onAttach from the host context; used for navigation and to supply the composite
     * disposable.
     */
    private lateinit var fragmentListener: MobyFragmentListener

    /**
     * Filled by the Dagger component's inject call in onCreate; as lateinit properties, reading
     * any of them before injection throws UninitializedPropertyAccessException.
     */
    lateinit var remoteRepository: BookingRemote
    lateinit var reservationRepository: ReservationRepository
    lateinit var localRepository: BookingLocal

    lateinit var contextProvider: ContextProvider

    /**
     * Read from the arguments in onCreate and passed to nearly every model call, so one view model
     * keeps separate selections for the outbound and return legs.
     */
    internal var isReturnTrip: Boolean = false

    /**
     * Stays null until onActivityCreated; the many model!! calls elsewhere throw if they run
     * before that point.
     */
    private var model: MobyVoyageSolutionDetailsSelectionViewModel? = null
    private var adapter: TripSolutionDetailsSelectionAdapter? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var goToNextButton: StandardButton
    private lateinit var totalPriceNoDiscount: TextView
    private lateinit var totalPriceTextView: TextView
    private lateinit var priceDetails: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Empty means the next button may proceed; any other text is shown in a dialog instead. Only
     * setViewsClickable writes it.
     */
    private var messageToShow = ""

    private val TAG = MobyVoyageDetailsSelectionFragment::class.java.canonicalName


    companion object {

        /**
         * Bundle key for the return-leg flag.
         */
        private const val RETURNTRIP = "RETURNTRIP"

        /**
         * Puts the flag in the fragment arguments, which the framework restores when it recreates
         * the fragment.
         */
        fun newInstance(returnTrip: Boolean): MobyVoyageDetailsSelectionFragment {
            val fragment = MobyVoyageDetailsSelectionFragment()
            val bundle = Bundle()
            bundle.putBoolean(RETURNTRIP, returnTrip)
            fragment.arguments = bundle
            return fragment
        }

    }


    /**
     * Rejects any host that does not implement MobyFragmentListener by throwing RuntimeException;
     * otherwise keeps the host as the listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context !is MobyFragmentListener) {
            true -> throw RuntimeException("$context must implement SelectedCityListener")
            else -> fragmentListener = context
        }
    }

    /**
     * Lazy so that it reads fragmentListener on first use; the first access must therefore come
     * after onAttach.
     */
    internal val compositeDisposable: CompositeDisposable by lazy {
        fragmentListener.getCompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the safe call, a null component skips injection, and the lateinit repositories then
        // throw on first use.
        MobilitySharingLibDaggerWrapper.getComponent()?.inject(this)
        if (arguments != null) {
            isReturnTrip = arguments!!.getBoolean(RETURNTRIP)
        }

        // Needed so that onCreateOptionsMenu is called and the new-search item is added.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Caches the views that the price, button and progress helpers later update.
        val view = inflater.inflate(R.layout.tripbooking_moby_activity_departure_solution_details_selection, container, false)
        goToNextButton = view.findViewById(R.id.departure_goto_next)
        priceDetails = view.findViewById(R.id.departure_voyage_total_price_details)
        recyclerView = view.findViewById(R.id.departure_solution_details_rv)
        totalPriceTextView = view.findViewById(R.id.departure_voyage_total_price)
        totalPriceNoDiscount = view.findViewById(R.id.departure_voyage_total_price_nodiscount)
        progressBar = view.findViewById(R.id.departure_booking_details_progressbar)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The provider is built from the activity and this fragment and then invoked as a
        // function. If activity is null, model stays null and the next line throws.
        model = activity?.let { VoyageDetailsSelectionViewModelProvider(it, this)() as MobyVoyageSolutionDetailsSelectionViewModel }
        model!!.safetyCheckAtStart(isReturnTrip)

        // On the outbound leg with a return route, next leads to return-trip choice. In every
        // other case it leads to passenger data.
        if (model!!.checkReturnRouteExist() && !isReturnTrip) {
            goToNextButton.text = getString(R.string.moby_choose_return_trip)
        } else {
            goToNextButton.text = getString(R.string.moby_passenger_data)
        }

        // A non-empty messageToShow, such as the no-estimate text, blocks navigation and is shown
        // in a dialog with no error code, so its OK button only dismisses it.
        goToNextButton.setSafeOnClickListener {
            if (messageToShow == "") {

                if (model!!.checkReturnRouteExist() && !isReturnTrip) {
                    Helper.traceD("RETURNTRIP", "Return Trip exsist ${model!!.checkReturnRouteExist()}", true)
                    // Clears the temporary estimate list before asking for return availability.
                    // The fetchTripAvailabilityEstimated observer then navigates or shows an
                    // error.
                    model!!.setupTempEstimateList(emptyList())
                    model!!.getReturnTripAvailabilityWithEstimates()
                } else {
                    val fr = MobyPassengerDataFragment.newInstance()
                    fragmentListener.goTo(fr, false, false, MobyPassengerDataFragment.TAG)
                }
            } else {
                showInfoDialog(null, messageToShow,null)
            }
        }

        // Both the total price and the details text open the same price breakdown dialog.
        requireView().findViewById<View>(R.id.departure_voyage_total_price).setSafeOnClickListener {
            showPriceDetails()
        }

        requireView().findViewById<View>(R.id.departure_voyage_total_price_details).setSafeOnClickListener {
            showPriceDetails()
        }

        val title = if (isReturnTrip)
            R.string.moby_return_label
        else
            R.string.moby_departure_voyage_title

        activity?.let { it.configureToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), title, true) }

        // Observers are attached here, before the cabin, vehicle and estimate requests below, so
        // that the states those requests post are handled by this screen.
        manageObserver()

        // The returned lists are discarded here; the cabin and vehicle sheets call these methods
        // again when they open.
        model!!.getCabinTypes(isReturnTrip)
        model!!.getVehicleTypes(isReturnTrip)

        val route = model?.getselectedRoute(isReturnTrip)

        // When the route does not accept residents but resident passengers are selected, they are
        // moved to ordinary passengers. The estimate request is then deferred until the user
        // confirms the ROUTENORESIDENT dialog, whose OK calls getEstimates.
        if (model!!.checkIfRouteAndPaxAreResident(route, isReturnTrip)) {
            val titleError = getString(R.string.attention)
            val messageError = getString(R.string.moby_route_no_resident_message)

            model?.moveResidentsPaxToPax(isReturnTrip)
            showInfoDialog(titleError, messageError, BookingCodes.ROUTENORESIDENT)

        } else {
            model!!.getEstimates(isReturnTrip)
        }

    }

    override fun onResume() {
        super.onResume()
        // Handler() with no arguments uses the current thread's looper. The passenger-type fetch
        // runs 500 ms later, through fetchPassengerTypes.call().
        Handler().postDelayed({
            model!!.fetchPassengerTypes.call()
        }, 500)

        // If the model reports that the booking data for this leg are gone, the reservation
        // repository is reset and the user is sent to the home view.
        if (model!!.ifDataAreGone(isReturnTrip)) {
            model!!.resetReservationRepo()
            HelperMobility.goToHomeView(requireContext())
        }

        // Rebuilds the list on every resume, with no message.
        getTextForAdapter("")

    }

    /**
     * Gathers the header and the cabin, passenger and vehicle titles for this leg; message is
     * passed into the list, for example the no-estimate text or the vehicle-specs prompt.
     */
    private fun getTextForAdapter(message: String) {

        val header = getString(R.string.moby_voyage_solution_prices_header)
        val cabinTitle = model!!.getCabinTitleText(isReturnTrip,requireContext())
        val passengerTitle = model!!.getPassengerTitleText(isReturnTrip)
        val vehicleTitle = model!!.getVehicleText(isReturnTrip)

        setAdapter(header, cabinTitle, passengerTitle, vehicleTitle, message)

    }

    /**
     * Does not attach an adapter itself. createViewsList feeds createList, whose observer builds
     * the adapter; the summary prices are refreshed right after.
     */
    private fun setAdapter(header: String, cabinTitle: String, passengerTitle: String, vehicleTitle: String, message: String) {

        model!!.createViewsList(header, cabinTitle, passengerTitle, vehicleTitle, message, isReturnTrip)

        Helper.traceD("TripDetailSelectionList", "--------", true)
        setTotalPricesForSummary()

    }

    /**
     * Click target for list rows, passed to the list adapter. Option rows are routed by code, and
     * offer rows change the chosen offer.
     */
    internal fun onViewItemClicked(item: TripDetailSelectionItem) {

        when (item) {
            is TripDetailSelectionItem.VoyageOptionsItem -> {

                Helper.traceD("OFFERBUTTON", "TripDetailSelectionItem.VoyageOptionsItem - ${item.code}", true)
                when (item.code) {

                    ViewCodes.PASSENGERCODE -> {
                        // Asks for passenger types rather than opening a sheet; only the
                        // fetchPassengerTypes observer opens the passenger sheet, on Success.
                        model!!.getPassengersType(isReturnTrip)
                    }

                    ViewCodes.VEHICLESCODE -> {
                        showBottomSheetWithVehicles()
                    }

                    ViewCodes.SEATVIEWCODE -> {
                        showBottomSheetWithCabins()
                    }

                    ViewCodes.VEHICLESPECSCODE -> {
                        showBottomSheetForVehicleSpecs()
                    }
                }
            }

            is TripDetailSelectionItem.OfferSelector -> {
                Helper.traceD("OFFERBUTTON", "TripDetailSelectionItem.OfferSelector -  ${item.offer.code}", true)
                setTotalPricesForSummary()
                // After storing the offer, the list is rebuilt with an empty message so the
                // selection shows.
                model!!.setChoosenOffer(item.offer, isReturnTrip)
                getTextForAdapter("")
            }
            else -> {}
        }
    }

    /**
     * Shows one of three price states, based on checkIfPriceIsDiscounted, which can return null.
     * Null means no price: the next button and details are disabled with the payment-failed text.
     * True shows the struck-through full price above the discounted total. False shows only the
     * full price, with no strike.
     */
    private fun setTotalPricesForSummary() {
        totalPriceNoDiscount.text = getString(R.string.moby_default_no_value)
        // The views are reused across calls, so the strike bit from an earlier discounted state is
        // cleared first. The and with inv() removes only that bit and keeps the other paint flags.
        totalPriceNoDiscount.paintFlags = totalPriceNoDiscount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        if (model?.checkIfPriceIsDiscounted(isReturnTrip) != null) {

            if (model?.checkIfPriceIsDiscounted(isReturnTrip) == true) {
                totalPriceTextView.visibility = View.VISIBLE
                totalPriceNoDiscount.visibility = View.VISIBLE

                totalPriceNoDiscount.text =
                    getString(
                        R.string.moby_total_price,
                        model!!.getNoDiscountTotalPrice(isReturnTrip)
                    )
                // The or sets only the strike-through bit, marking the full price as replaced by
                // the discounted one.
                totalPriceNoDiscount.paintFlags = totalPriceNoDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                totalPriceTextView.text =
                    getString(
                        R.string.moby_total_price, model!!.getWithDiscountTotalPrice(
                            isReturnTrip
                        )
                    )

            } else {
                totalPriceTextView.visibility = View.GONE
                totalPriceNoDiscount.visibility = View.VISIBLE

                totalPriceNoDiscount.text =
                    getString(
                        R.string.moby_total_price, model!!.getNoDiscountTotalPrice(
                            isReturnTrip
                        )
                    )

            }

        } else {
            totalPriceNoDiscount.text = getString(R.string.moby_default_no_value)
            totalPriceTextView.visibility = View.GONE
            // Disabling here also stores the payment-failed text as messageToShow.
            setViewsClickable(false, getString(R.string.payment_failed))
        }

    }


    /**
     * Adds the new-search menu item.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_new_search, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    /**
     * Home goes back, and new_search asks for confirmation; any other item returns false after the
     * superclass call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
                return true
            }

            R.id.new_search -> {
                goToNewSearch()
                return true
            }
        }
        super.onOptionsItemSelected(item)
        return false
    }

    /**
     * Asks for confirmation first. The positive button resets the model for a new search and goes
     * to the start fragment; cancel only dismisses.
     */
    private fun goToNewSearch() {
        val title = getString(R.string.moby_are_you_sure_to_go)
        MobyDialogUtilsBase.createImageDialog(
            requireContext(),
            "NUOVA RICERCA",
            title,
            requireContext().getColorIdFromAttr(R.attr.dsColorUma),
            R.drawable.ic_dialogue_info,
            0,
            false,
            null,
            { _, _ ->

                model!!.resetForNewSearch()
                fragmentListener.goTo(MobyStartBookingFragment(), true)
            },
            getString(R.string.moby_annulla),
            { di: DialogInterface, _ ->
                di.dismiss()
            }
        ).show()
    }

    /**
     * Opens the price breakdown for this leg through the showDialogFragRightLeft extension on the
     * fragment manager.
     */
    private fun showPriceDetails() {
        val fm = requireActivity().supportFragmentManager
        fm.showDialogFragRightLeft(MobyPriceDetailsDialogFragment.newInstance(isReturnTrip))
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed. Each wraps
     * its handling in try/catch and only logs any exception.
     */
    private fun manageObserver() {

        model!!.createList.observe(viewLifecycleOwner, Observer {
            try {
                when (it) {
                    is Outcome.Progress -> {
                    }
                    is Outcome.Success -> {
                        // A new adapter is built on every Success. swapAdapter with true removes
                        // and recycles the views of the previous adapter.
                        val viewlist = it.data as ViewListItems
                        adapter = TripSolutionDetailsSelectionAdapter(viewlist.list, viewlist.offerSelector, this::onViewItemClicked)
                        recyclerView.layoutManager = LinearLayoutManager(context)
                        recyclerView.swapAdapter(adapter, true)
                    }
                    is Outcome.Failure -> {
                    }

                    else -> {}
                }

            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - Vehicle", true)
            }
        })

        // Progress shows the bar and locks the host. Success opens the passenger sheet with the
        // returned types, and Failure shows the host's error.
        model!!.fetchPassengerTypes.observe(viewLifecycleOwner, Observer {

            try {
                when (it) {

                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }

                    is Outcome.Success -> {
                        showProgressbar(false)
                        showBottomSheetWithPassenger(it.data)
                    }

                    is Outcome.Failure -> {
                        showProgressbar(false)
                        (activity as MobyActivity).showError("")

                    }
                    else -> {}
                }

            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - Vehicle", true)
            }
        })

        model!!.fetchEstimates.observe(viewLifecycleOwner, Observer { res ->
            try {
                when (res) {
                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }

                    is Outcome.Success -> {
                        showProgressbar(false)
                        var messageEstimate = ""
                        // A null or empty estimate list disables next and details, and the
                        // no-estimate message from the response is shown both in the list and on a
                        // next click. A non-empty list re-enables them and clears the message.
                        if (res.data.estimates.isNullOrEmpty()) {
                            messageEstimate = requireContext().getNoEstimateMessageToShow(res.data)
                            setViewsClickable(false, messageEstimate)
                        } else {
                            setViewsClickable(true, "")
                        }

                        getTextForAdapter(messageEstimate)
                    }
                    is Outcome.Failure -> {
                        showProgressbar(false)
                        (activity as MobyActivity).showError("")


                    }

                    else -> {}
                }

            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - Vehicle", true)
            }
        })

        // Success opens solution selection for the return leg. FailureEx uses the ErrorUtils
        // message: when that is empty, the user is offered to continue to passenger data without a
        // return; otherwise the message is shown.
        model!!.fetchTripAvailabilityEstimated.observe(viewLifecycleOwner, Observer {
            try {
                when (it) {
                    is Outcome.Progress -> {
                        showProgressbar(true)

                    }

                    is Outcome.Success -> {
                        showProgressbar(false)
                        startReturnTripAvailabilty()

                    }

                    is Outcome.FailureEx -> {
                        showProgressbar(false)
                        val errorMessage = ErrorUtils.getMessage(it.data)
                        if (errorMessage.isNullOrEmpty()) {
                            val message = getString(R.string.moby_go_to_passenger)
                            showNoReturnAvailableDialog(null, message, null)

                        } else {
                            showInfoDialog(null, errorMessage, null)

                        }
                    }

                    else -> {}
                }

            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - Route", true)
            }
        })

    }

    /**
     * The positive button dismisses the dialog and goes on to passenger data, clearing the return
     * data first; the negative button only dismisses. Null title or message fall back to generic
     * strings.
     */
    private fun showNoReturnAvailableDialog(title: String?, message: String?, errorCode: String?) {

        MobyDialogUtilsBase.createImageDialog(
            requireContext(),
            title ?: getString(R.string.whoops),
            message ?: getString(R.string.generic_error),
            requireContext().getColorIdFromAttr(R.attr.dsColorUma),
            R.drawable.ic_dialogue_error,
            0,
            false,
            null,
            { di: DialogInterface, _ ->
                di.dismiss()
                goToPassenger()

            },
            null,
            { di: DialogInterface, _ ->
                di.dismiss()
            }
        ).show()
    }

    /**
     * Return data are reset before navigation, so the passenger step starts without return-leg
     * selections.
     */
    private fun goToPassenger() {
        model!!.resetReturnData()
        val fr = MobyPassengerDataFragment.newInstance()
        fragmentListener.goTo(fr, false, false, MobyPassengerDataFragment.TAG)
    }

    private fun startReturnTripAvailabilty() {
        // Opens the solution list with returnTrip true; its tag is the class name with "true"
        // appended, matching that flag.
        fragmentListener.goTo(MobyVoyageSolutionSelectionFragment.newInstance(true), false, false, MobyVoyageSolutionSelectionFragment::class.java.canonicalName + "true")


    }

    /**
     * Single gate for moving on. It sets the clickability of the price texts and the next button,
     * and hides the details with INVISIBLE, which keeps its layout space. It also stores the
     * message that the next button shows while blocked.
     */
    private fun setViewsClickable(clickable: Boolean, messageToShow: String) {
        totalPriceTextView.isClickable = clickable
        priceDetails.setStyle(R.style.Small_Ughina)
        priceDetails.isClickable = clickable

        if (clickable) {
            priceDetails.visibility = View.VISIBLE
        } else {
            priceDetails.visibility = View.INVISIBLE
        }

        this.messageToShow = messageToShow
        goToNextButton.isEnabled = clickable

    }

    /**
     * Besides the progress bar, it locks the host view so that no input is taken while a request
     * runs.
     */
    private fun showProgressbar(show: Boolean) {
        if (show) {
            progressBar.visible(true)
            (activity as MobyActivity).lockView(true)
        } else {
            progressBar.visible(false)
            (activity as MobyActivity).lockView(false)
        }
    }

    /**
     * Writes the new count, then clears the reservation repository's passenger data, since the
     * passenger mix has changed.
     */
    override fun onPassengerStepSelected(quantity: Int, code: String) {

        Helper.traceD("StepSelected", "Quantity - $quantity  ---  Code - $code", true)
        model!!.setPassengers(quantity, code, isReturnTrip)
        reservationRepository.resetPassengerData()

    }

    override fun onCabinStepSelected(quantity: Int, code: String?) {
        // A null code returns before the model is touched.
        model!!.setCabin(quantity, code ?: return, isReturnTrip)
    }

    /**
     * Turning the resident switch on opens the resident info page only if it has not been shown
     * before, since showInfoResident records it.
     */
    override fun onPassengerSwitchClicked(checked: Boolean) {
        if (checked) if (!checkResidentInfoPref()) showInfoResident()
    }

    override fun onVehicleSwitchClicked(checked: Boolean) {
        // The vehicle resident flag is stored in the model before the first-time info check.
        model!!.setVehicleResident(checked, isReturnTrip)
        if (checked) if (!checkResidentInfoPref()) showInfoResident()
    }

    /**
     * Called by the passenger adapter; opens the pet info page only the first time.
     */
    override fun showInfoPetFirstTime() {
        if (!checkPetInfoPref()) showInfoPet()
    }

    override fun onInfoPetClicked() {
        showInfoPet()
    }

    override fun onInfoResidentClicked() {
        showInfoResident()
    }

    /**
     * Opens the pet info page and marks it shown, whether it was reached automatically or through
     * the info tap.
     */
    private fun showInfoPet() {
        HelperMobility.showWebActivity(requireActivity(), "https://tripinfo.example/trip-booking/moby-pet.html", TecCodes.PET_INFO_CODE, getString(R.string.moby_pets), "")
        savePetInfoToPref()
    }

    private fun showInfoResident() {
        HelperMobility.showWebActivity(requireActivity(), "https://tripinfo.example/trip-booking/moby-residents.html", TecCodes.RESIDENT_INFO_CODE, getString(R.string.moby_resident_title), "")
        saveResidentInfoToPref()
    }

    /**
     * Returns true only when the shown flag is stored as true; a missing key gives false.
     */
    private fun checkPetInfoPref(): Boolean {
        val sharedPref = requireActivity().getSharedPreferences(TecCodes.PREFS_PET_INFO_FILENAME, Context.MODE_PRIVATE)
        return if (sharedPref.contains(TecCodes.PET_SHOWN)) {
            sharedPref.getBoolean(TecCodes.PET_SHOWN, false)
        } else false
    }

    private fun checkResidentInfoPref(): Boolean {
        val sharedPref = requireActivity().getSharedPreferences(TecCodes.PREFS_RESIDENT_INFO_FILENAME, Context.MODE_PRIVATE)
        return if (sharedPref.contains(TecCodes.RESIDENT_SHOWN)) {
            sharedPref.getBoolean(TecCodes.RESIDENT_SHOWN, false)
        } else false
    }

    /**
     * apply() writes the flag in the background and does not block the UI thread.
     */
    private fun savePetInfoToPref() {
        val sharedPref = requireActivity().getSharedPreferences(TecCodes.PREFS_PET_INFO_FILENAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putBoolean(TecCodes.PET_SHOWN, true)
        editor.apply()
    }

    private fun saveResidentInfoToPref() {
        val sharedPref = requireActivity().getSharedPreferences(TecCodes.PREFS_RESIDENT_INFO_FILENAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putBoolean(TecCodes.RESIDENT_SHOWN, true)
        editor.apply()
    }


    /**
     * The selection, even a null one, is passed on to the model, and stored passenger data are
     * cleared.
     */
    override fun onVehicleSelected(ui: AvailabilityResourceUI?) {
        model!!.setVehicle(ui, isReturnTrip)
        reservationRepository.resetPassengerData()
    }

    override fun onVehicleStepSelected(quantity: Int, code: String) {
        // The code argument is not used; only the quantity reaches the model.
        model!!.setBikeQuantity(quantity, isReturnTrip)
    }

    private fun showBottomSheetWithPassenger(list: List<PassengerTypeUi>) {
        // The current adult and child resident counts go to the adapter along with the passenger
        // types.
        val adultPaxResident = model!!.getAdultResident(isReturnTrip)
        val childPaxResidente = model!!.getChildResident(isReturnTrip)
        val adapter = PassengerAdapter(list, this, adultPaxResident, childPaxResidente)
        showBottomSheetDialog(adapter)
    }

    private fun showBottomSheetWithCabins() {
        val list = model!!.getCabinTypes(isReturnTrip)
        val adapter = CabinAdapter(list, this)
        showBottomSheetDialog(adapter)
    }

    private fun showBottomSheetWithVehicles() {

        val list = model!!.getVehicleTypes(isReturnTrip)
        // The vehicle list, the current selection and the resident flag for this leg all go to the
        // adapter.
        val idMinMaxList = model!!.getVehicleSelected(isReturnTrip)
        val isResident = model!!.isVehicleResident(isReturnTrip)
        val adapter = VehiclesAdapter(list, this, idMinMaxList, isResident)
        showBottomSheetDialog(adapter)
    }

    /**
     * Opens the vehicle length, height and gas sheet built by setVehiclesSpecsView.
     */
    private fun showBottomSheetForVehicleSpecs() {
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val sheetView = setVehiclesSpecsView(dialog)
        dialog.setContentView(sheetView)
        dialog.show()
    }

    /**
     * Prefills saved length, height and gas switch, with the switch off when the model is null,
     * and shows the keyboard on the length field. Both the done button and any dismissal run
     * checkSpecsAndGo, so swiping the sheet away still validates it.
     */
    private fun setVehiclesSpecsView(dialog: BottomSheetDialog): View {
        val sheetView = layoutInflater.inflate(R.layout.tripbooking_bottom_sheet_vehicle_specs, null)
        val vehilceLength = sheetView.findViewById<TextInputEditText>(R.id.lengthInput)
        val vehicleHeight = sheetView.findViewById<TextInputEditText>(R.id.heightInput)
        val vehicleLengthTextInputLayout = sheetView.findViewById<TextInputLayout>(R.id.lengthInputLayout)
        val vehicleHeightTextInputLayout = sheetView.findViewById<TextInputLayout>(R.id.heightInputLayout)
        val switchGpl = sheetView.findViewById<SwitchCustomView>(R.id.switchGpl)
        val goToNext: Button = sheetView.findViewById<AppCompatButton>(R.id.vehicle_specs_done)

        //set saved dimensions and gpl into textview
        vehilceLength.setText(model?.getUserVehicleLength(isReturnTrip))
        vehicleHeight.setText(model?.getUserVehicleHeight(isReturnTrip))
        switchGpl.setActive(model?.getUserGpl(isReturnTrip)?:false)

        KeyboardUtil(requireActivity(), sheetView)
        KeyboardUtil.showKeyboard(vehilceLength, dialog, requireActivity())

        goToNext.setOnClickListener {
            checkSpecsAndGo(vehilceLength, vehicleHeight, vehicleLengthTextInputLayout, vehicleHeightTextInputLayout, dialog, switchGpl)

        }

        dialog.setOnDismissListener {
            checkSpecsAndGo(vehilceLength, vehicleHeight, vehicleLengthTextInputLayout, vehicleHeightTextInputLayout, dialog, switchGpl)
        }

        return sheetView

    }

    /**
     * Validates each field in order: blank, then below the minimum, then above the maximum; the
     * first failing rule sets the field error. Every error reopens the sheet if it was dismissed.
     * Example: with a minimum length of 300, an entry of 250 shows the error with 300 and reopens
     * the sheet. The specs are saved and estimates requested only when both fields pass.
     */
    private fun checkSpecsAndGo(vehilceLength: EditText, vehicleHeight: EditText, vehicleLengthTextInputLayout: TextInputLayout, vehicleHeightTextInputLayout: TextInputLayout, dialog: BottomSheetDialog, switchGpl: SwitchCustomView) {

        val length = vehilceLength.text.toString()
        val height = vehicleHeight.text.toString()

        // Computed up front for the final decision; a null model makes both fields count as
        // invalid.
        val lengthIsValid = length.isNotBlank() &&
                (model != null && !model!!.checkIfLengthIsLowerThanMin(isReturnTrip, length.toInt())) &&
                (model != null && !model!!.checkIfLengthIsHigherThanMax(isReturnTrip, length.toInt()))

        val heightIsValid = height.isNotBlank() &&
                (model != null && !model!!.checkIfHeightIsLowerThanMin(isReturnTrip, height.toInt())) &&
                (model != null && !model!!.checkIfHeightIsHigherThanMax(isReturnTrip, height.toInt()))

        if (length.isBlank()) {
            vehicleLengthTextInputLayout.error = getString(R.string.moby_mandatory_field)
            if (!dialog.isShowing)
                dialog.show()
        } else if (model != null && model!!.checkIfLengthIsLowerThanMin(isReturnTrip, length.toInt())) {
            vehicleLengthTextInputLayout.error = getString(R.string.moby_length_shorter_than_min, model?.getMinLength(isReturnTrip))
            if (!dialog.isShowing)
                dialog.show()
        } else if (model != null && model!!.checkIfLengthIsHigherThanMax(isReturnTrip, length.toInt())) {
            vehicleLengthTextInputLayout.error = getString(R.string.moby_length_higher_than_max, model?.getMaxLength(isReturnTrip))
            if (!dialog.isShowing)
                dialog.show()
        } else if (lengthIsValid) {
            // Reached only when every length rule passes; this turns off the error so an earlier
            // message disappears.
            vehicleLengthTextInputLayout.isErrorEnabled = false
        }

        if (height.isBlank()) {
            vehicleHeightTextInputLayout.error = getString(R.string.moby_mandatory_field)
            if (!dialog.isShowing)
                dialog.show()
        } else if (model != null && model!!.checkIfHeightIsLowerThanMin(isReturnTrip, height.toInt())) {
            vehicleHeightTextInputLayout.error = getString(R.string.moby_height_shorter_than_min, model!!.getMinHeight(isReturnTrip))
            if (!dialog.isShowing)
                dialog.show()
        } else if (model != null && model!!.checkIfHeightIsHigherThanMax(isReturnTrip, height.toInt())) {
            vehicleHeightTextInputLayout.error = getString(R.string.moby_height_higher_than_max, model!!.getMaxHeight(isReturnTrip))
            if (!dialog.isShowing)
                dialog.show()
        } else if (heightIsValid) {
            vehicleHeightTextInputLayout.isErrorEnabled = false
        }


        // Dismisses first, then saves the specs, requests estimates for this leg and hides the
        // keyboard.
        if (lengthIsValid && heightIsValid) {
            dialog.dismiss()
            model?.setVehicleSpecs(isReturnTrip, length, height, switchGpl.isChecked())
            model?.getEstimates(isReturnTrip)
            KeyboardUtil.hideKeyboard(requireContext(), vehilceLength)
        }
    }

    /**
     * Shared sheet for the passenger, cabin and vehicle adapters. The cabins label is shown only
     * for cabins, and the dismiss listener runs the check that matches the adapter type.
     */
    private fun showBottomSheetDialog(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {

        val sheetView = layoutInflater.inflate(R.layout.tripbooking_bottom_sheet, null)

        when {
            adapter is VehiclesAdapter -> sheetView.findViewById<AppCompatTextView>(R.id.cabins_label).visibility = View.GONE
            adapter is PassengerAdapter -> sheetView.findViewById<AppCompatTextView>(R.id.cabins_label).visibility = View.GONE
            adapter is CabinAdapter -> sheetView.findViewById<AppCompatTextView>(R.id.cabins_label).visibility = View.VISIBLE
        }

        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)


        sheetView.findViewById<RecyclerView>(R.id.bottom_sheet_rv)
                .layoutManager = LinearLayoutManager(activity!!)

        sheetView.findViewById<RecyclerView>(R.id.bottom_sheet_rv).swapAdapter(adapter, true)


        // Runs on every way of closing the sheet, such as a swipe, back or an outside tap, so the
        // checks below are never skipped.
        dialog.setOnDismissListener {

            //checks on number of pax and resources selected
            when {
                adapter is VehiclesAdapter -> checkVehicles()
                adapter is PassengerAdapter -> checkPassenger()
                adapter is CabinAdapter -> checkCabin()
            }

            dialog.dismiss()
        }

        dialog.setContentView(sheetView)
        dialog.show()

    }


    /**
     * A resident vehicle without a resident adult shows an error whose OK reopens the vehicle
     * sheet. A non-moto vehicle without dimensions clears the offers and blocks next with the
     * specs prompt. Otherwise estimates are requested.
     */
    private fun checkVehicles() {
        if (model!!.checkThereIsResidentAdultWithVehicle(isReturnTrip)) {
            Helper.traceD("BOTTOM SHEET", "Passenger Adpater - STATE EXPANDED", true)
            showInfoDialog(null, getString(R.string.moby_vehicle_resident_missing_adult), BookingCodes.VEHICLE_ERRORCODE)
        } else if (model?.checkIfVehicleIsNotMoto(isReturnTrip) == true && model?.areDimensionNotYetInserted(isReturnTrip) == true) {
            model!!.resetOffers(isReturnTrip)
            setViewsClickable(false, getString(R.string.moby_insert_vehicle_specs))
            getTextForAdapter(getString(R.string.moby_insert_vehicle_specs))
        } else {
            Helper.traceD("BOTTOM SHEET", "Vehicle Adpater - STATE COLLAPSED", true)
            model!!.getEstimates(isReturnTrip)
        }
    }


    /**
     * The checks run in order: maximum passengers, resident adult for a vehicle, then more cabins
     * than adults. The first failure shows a dialog whose OK asks for passenger types again,
     * reopening the sheet; if none fails, estimates are requested.
     */
    private fun checkPassenger() {

        if (model!!.isMaxPaxReached(isReturnTrip)) {
            Helper.traceD("BOTTOM SHEET", "Passenger Adpater - STATE EXPANDED", true)
            showInfoDialog(null, getString(R.string.moby_max_pax_reached), BookingCodes.PASSENGER_ERRORCODE)
        } else if (this.model!!.checkThereIsResidentAdultWithVehicle(isReturnTrip)) {
            Helper.traceD("BOTTOM SHEET", "Passenger Adpater - STATE EXPANDED", true)
            showInfoDialog(null, getString(R.string.moby_vehicle_resident_missing_adult), BookingCodes.PASSENGER_ERRORCODE)
        } else if (model!!.thereIsMoreCabinThanAdults(isReturnTrip)) {
            showInfoDialog(null, getString(R.string.moby_more_cabin_than_pax), BookingCodes.PASSENGER_ERRORCODE)
        } else {
            Helper.traceD("BOTTOM SHEET", "Passenger Adpater - STATE COLLAPSED", true)
            model!!.getEstimates(isReturnTrip)
        }
    }

    /**
     * Both cabin errors show the same message, and OK reopens the cabin sheet; if neither applies,
     * estimates are requested.
     */
    private fun checkCabin() {
        if (model!!.isCabinMoreThanPax(isReturnTrip)) {
            Helper.traceD("BOTTOM SHEET", "Cabin Adpater - STATE EXPANDED", true)
            showInfoDialog(null, getString(R.string.moby_more_cabin_than_pax), BookingCodes.CABIN_ERORRCODE)
        } else if (model!!.thereIsMoreCabinThanAdults(isReturnTrip)) {
            showInfoDialog(null, getString(R.string.moby_more_cabin_than_pax), BookingCodes.CABIN_ERORRCODE)
        } else {
            Helper.traceD("BOTTOM SHEET", "Cabin Adpater - STATE COLLAPSED", true)
            model!!.getEstimates(isReturnTrip)
        }
    }

    /**
     * After dismissal, the OK action follows errorCode: passenger types, the cabin or vehicle
     * sheet, or the deferred estimate for ROUTENORESIDENT. A null code only dismisses. Kotlin ==
     * compares the strings by value.
     */
    private fun showInfoDialog(title: String?, message: String?, errorCode: String?) {
        MobyDialogUtilsBase.createImageDialog(
            requireContext(),
            title ?: getString(R.string.whoops),
            message ?: getString(R.string.generic_error),
            requireContext().getColorIdFromAttr(R.attr.dsColorUma),
            R.drawable.ic_dialogue_error,
            0,
            false,
            null,
            { di: DialogInterface, _ ->
                di.dismiss()
                if (errorCode == BookingCodes.PASSENGER_ERRORCODE) {
                    model!!.getPassengersType(isReturnTrip)
                } else if (errorCode == BookingCodes.CABIN_ERORRCODE) {
                    showBottomSheetWithCabins()
                } else if (errorCode == BookingCodes.VEHICLE_ERRORCODE) {
                    showBottomSheetWithVehicles()
                } else if (errorCode == BookingCodes.ROUTENORESIDENT) {
                    //get estimate
                    model!!.getEstimates(isReturnTrip)
                }

            },
            null,
            null
        ).show()
    }

}
