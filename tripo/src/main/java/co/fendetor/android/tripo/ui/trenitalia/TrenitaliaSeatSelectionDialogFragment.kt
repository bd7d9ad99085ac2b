/*
 * Shows a train's seat map for one trip group inside a WebView and lets the user pick seats wagon
 * by wagon before submitting them. The view model is taken from the activity, asked for seat maps
 * once observers are registered, and on success it stores them; the first wagon's page is then
 * loaded. After each page load a script from the assets is injected, and selections come back
 * through urbiCallback, which parses them, refreshes the labels and saves them in the model. The
 * confirm button calls selectSeats, and a successful response dismisses the dialog. Both onDismiss
 * and onDestroy clear the model's data.
 */
package co.fendetor.android.tripo.ui.trenitalia

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.tripo.HorizontalPicker
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.TripRecap
import co.fendetor.android.tripo.models.TripoSeatSelected
import co.fendetor.android.tripo.ui.SeatSelectionDismissListener
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TrenitaliaSeatSelectionViewModel
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.util.DateUtils
import co.fendetor.android.tripo.util.formatDateForVoyageSelection
import co.fendetor.android.tripo.util.getVoyageDetails
import co.fendetor.android.tripo.util.composeRouteTrip
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.showDialogFragRightLeft
import co.fendetor.android.tripo.util.toDate
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.CardCardOverView
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import java.io.IOException
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Receives wagon changes through HorizontalPicker.OnItemSelected, and through ShowDialogListener
 * it hears which action closed an error dialog shown by this fragment.
 */
class TrenitaliaSeatSelectionDialogFragment : DialogFragment(), HorizontalPicker.OnItemSelected, ShowDialogListener {

    /**
     * Set only by newInstance and not kept in the arguments bundle, so a fragment re-created by
     * the system has it uninitialized; onDismiss checks for that.
     */
    private lateinit var dismissListener: SeatSelectionDismissListener

    /**
     * Scoped to the activity, so it outlives this dialog and is shared with anything else using
     * the same activity provider; that is why it is cleared on dismiss and destroy.
     */
    private lateinit var model: TrenitaliaSeatSelectionViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var fragmentListener: TripoFragmentListener

    private var totalPrice = ""
    /**
     * Chooses the outbound (true) or return trip group when asking the model for seat maps, trip
     * data and option ids.
     */
    private var goingTrip = true
    private var offerId: String? = null
    /**
     * Assigned only when a non-empty seat map result arrives.
     */
    private lateinit var tripId: String
    private var tripGroupId: String? = null

    private lateinit var tripRecapView: CardCardOverView
    private lateinit var seatSelectionHeadline: AppCompatTextView
    private lateinit var webView: WebView

    private lateinit var wagonSelector: HorizontalPicker

    private lateinit var wagonSelection: TextView
    private lateinit var seatSelectionTotalPrice: TextView
    private lateinit var seatSelection: TextView
    private lateinit var confirmSeatSelection: StandardButton
    private lateinit var progressBar: ProgressBar

    /**
     * Fails fast with a RuntimeException when the host does not implement TripoFragmentListener,
     * which onDialogDismissWithAction later needs for navigation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TripoFragmentListener)
            fragmentListener = context
        else
            throw RuntimeException("$context must implement fragmentListener")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            /**
             * Back goes through dismiss(), so onDismiss runs and notifies the listener and clears
             * the model.
             */
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    /**
     * Checks if the base initialization is done and, if not, tries to init it.
     * @param savedInstanceState Bundle ?
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD("TRIPO", "INIT CHECK :- $this - onViewStateRestored : ------------------------- ", true)
        TripoStart
            .initCheckIsOk(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the ViewModelProvider call, or reading the lateinit
        // viewModelFactory would throw.
        TripoDaggerWrapper.component?.inject(this)

        model = ViewModelProvider(requireActivity(), viewModelFactory)[TrenitaliaSeatSelectionViewModel::class.java]

        // Missing keys fall back to an empty price, the outbound trip and null ids.
        arguments?.let { args ->
            totalPrice = args.getString(TOTALPRICE, "")
            goingTrip = args.getBoolean(GOINGTRIP, true)
            offerId = args.getString(OFFERID, null)
            tripGroupId = args.getString(TRIPGROUPID, null)
        }

        // Uses DialogFragmentTheme through the style property at the end of the class.
        setStyle(STYLE_NORMAL, style)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root =
            inflater.inflate(
                R.layout.tripo_trenitalia_fragment_seat_selection,
                container, false
            )

        tripRecapView = root.findViewById(R.id.seat_selection_trip_recap)
        seatSelectionHeadline = root.findViewById(R.id.seat_selection_headline)
        webView = root.findViewById(R.id.seat_selection_webview)

        wagonSelector = root.findViewById(R.id.wagon_picker)

        wagonSelection = root.findViewById(R.id.trenitalia_wagon_selection)
        seatSelectionTotalPrice = root.findViewById(R.id.trenitalia_seat_selection_total_price)
        seatSelection = root.findViewById(R.id.trenitalia_seat_selection)
        confirmSeatSelection = root.findViewById(R.id.trenitalia_save_seat_selection)

        progressBar = root.findViewById(R.id.trenitalia_seatSelection_progressbar)

        // Stays disabled until setSeatSelectionViews finds that the model reports every seat as
        // selected.
        confirmSeatSelection.isEnabled = false
        // Runs once here, before seat maps exist, and again after they arrive so the wagon picker
        // and recap are refilled.
        setView()
        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()

        wagonSelector.setOnItemSelectedListener(this)

        manageObserver()
        // Requested after manageObserver so that the Progress and Success emissions reach the
        // observer.
        model.getSeatMaps(goingTrip, tripGroupId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared model if the fragment is destroyed without being dismissed.
        model.clearData()
    }

    /* ----------------------------------------------
     *   LiveData
     * ---------------------------------------------*/

    private fun manageObserver() {
        // Handles Progress, Success and FailureEx; any other outcome is ignored, and exceptions
        // thrown while handling one are caught and only traced.
        model.seatMapOutcome.observe(viewLifecycleOwner, Observer { outcome ->
            try {
                if (outcome is Outcome.Progress) {
                    //In progress and loading flows
                    showProgressbar(true)
                } else if (outcome is Outcome.Success) {
                    showProgressbar(false)
                    Helper.traceD("LIVEDATA", "seatMapOutcome - ${outcome.data}", HelperNetwork.DEV)
                    // With an empty seat map list only an error dialog appears: tripId stays unset
                    // and the WebView is not loaded.
                    if (outcome.data.seatMap.seatMaps.isNotEmpty()) {
                        // Must be saved first, because getFirstWagon, getWagonList and the HTML
                        // lookup all read the stored maps.
                        model.saveSeatMaps(outcome.data.seatMap.seatMaps)
                        tripId = outcome.data.tripId
                        fillWebView(model.getFirstWagon())
                        setView()
                    } else {
                        activity?.showErrorDialog(getString(R.string.tripo_error_something_wrong))
                    }

                } else if (outcome is Outcome.FailureEx) {
                    Helper.traceD("LIVEDATA", "tripSearchOutcome - Error - ${outcome.data}", HelperNetwork.DEV)
                    showProgressbar(false)
                    activity?.let {
                        // Passing this as the listener routes the error dialog's button to
                        // onDialogDismissWithAction.
                        it.showDialogForNetError(outcome.data.manageError(it, model.provider.provider), this)
                    }
                }
            } catch (ex: Exception) {
                Helper.traceD("Observer", "Exception - $ex - date", HelperNetwork.DEV)
            }
        })

        // Follows the submit started by the confirm button; a Response closes the dialog, which in
        // turn triggers onDismiss.
        model.selectSeatsLiveData.observe(viewLifecycleOwner, Observer { data ->
            try {
                when (data) {
                    SelectTripResponseData.Loading -> showProgressbar(true)
                    is SelectTripResponseData.Error -> {
                        showProgressbar(false)
                        activity?.let {
                            it.showDialogForNetError(data.error.manageError(it, model.provider.provider), this)
                        }
                    }
                    is SelectTripResponseData.Response -> {
                        showProgressbar(false)
                        dismiss()
                    }
                }.exhaustive
            } catch (ex: Exception) {
                Helper.traceD("Observer", "Exception - $ex - date", HelperNetwork.DEV)
            }
        })
    }

    /**
     * a simple fun to show the info [DialogFragment]
     */
    private fun showInfoCost() {
        activity?.supportFragmentManager?.showDialogFragRightLeft(TrenitaliaSeatSelectionInfoDialogFragment())
    }

    /* ----------------------------------------------
     *   Views
     * ---------------------------------------------*/

    private fun setView() {

        val paxTotalNumber = model.getTotalPax()
        // Plural label only above one, e.g. 3 gives "3 " plus the plural string, while 1 or 0 take
        // the singular label.
        val pax = if (paxTotalNumber > 1)
            paxTotalNumber.toString() + " " + requireContext().getString(R.string.tripo_passengers)
        else
            paxTotalNumber.toString() + " " + requireContext().getString(R.string.tripo_passenger_label)
        seatSelectionHeadline.text = getString(R.string.tripo_seat_selection_number, pax)

        // Empty on the first call, because no seat maps are stored yet.
        wagonSelector.setValues(model.getWagonList())

        seatSelectionTotalPrice.visibility = View.GONE

        // The whole route spans the group: departure data comes from the first trip, arrival data
        // from the last one, so changes in between are covered.
        val tripGroup = model.getTripGroup(goingTrip, tripGroupId)

        val date =
            requireContext().formatDateForVoyageSelection(tripGroup?.trips?.first()?.departureTime.toDate())
        val time =
            DateUtils.getRouteDateAndTime(date, tripGroup?.trips?.first()?.departureTime.toDate(), tripGroup?.trips?.last()?.arrivalTime.toDate())
        val travelDetails =
            tripGroup.getVoyageDetails(requireContext())
        val depStation =
            tripGroup?.trips?.first()?.departureLocation?.name
                ?: requireContext().getString(R.string.tripo_default_no_value)
        // Either station falls back to the default no-value string when the group, trip or
        // location name is missing.
        val arrStation =
            tripGroup?.trips?.last()?.arrivalLocation?.name
                ?: requireContext().getString(R.string.tripo_default_no_value)
        val route = depStation.composeRouteTrip(arrStation)
        setValueForTripCard(TripRecap(travelDetails, route, time))

        // Replaced each time setView runs, so only one submit listener is active.
        confirmSeatSelection.setSafeOnClickListener {
            model.selectSeats(goingTrip)
        }

        // Reinstalls the client and the JavaScript interface on each setView call.
        setWebView()

    }

    /**
     * a simple fun that set the tripRecap view  thereby getting its string from the recap param
     * @param recap : TripRecap?
     */
    private fun setValueForTripCard(recap: TripRecap?) {

        val voyage = recap?.voyageContainer
        // A non-null moreChanges switches the count text to the bold style; otherwise the count is
        // null and the regular style is used.
        tripRecapView.setVectorInfo(
            voyage?.logoOne,
            voyage?.vectorOne,
            voyage?.vectorTwo,
            voyage?.logoTwo,
            voyage?.moreChanges?.toInt()?.toString(),
            if (voyage?.moreChanges != null)
                R.style.Body_Bold_Uma
            else
                R.style.Body_Uto
        )
        tripRecapView.addTitle(recap?.tripRoute ?: getString(R.string.tripo_default_no_value))
        tripRecapView.addSubtitle(recap?.travelTime ?: getString(R.string.tripo_default_no_value))

        val paxTotalNumber = model.getTotalPax()
        val pax = if (paxTotalNumber > 1)
            paxTotalNumber.toString() + " " + requireContext().getString(R.string.tripo_passengers)
        else
            paxTotalNumber.toString() + " " + requireContext().getString(R.string.tripo_passenger_label)

        // Adds a passenger row with the same pax text as the headline, tinted with the theme's
        // dsColorUto colour or white when no context is attached.
        tripRecapView.addMoreInfo(
            pax,
            R.drawable.ic_passenger,
            0,
            context?.getColorIdFromAttr(R.attr.dsColorUto) ?: Color.WHITE,
            false)
    }


    /**
     * handle [SeatSelectionDismissListener]
     * prop dismissListener is assigned during [newInstance]
     * @param dialog : DialogInterface
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is only called when it was supplied through newInstance.
        if (this::dismissListener.isInitialized) dismissListener.onSeatSelectionDismiss()
        model.clearData()
    }

    fun urbiShowMustDeselectDialog() {
        // Shows the deselect message as an error dialog through the host activity.
        activity?.showErrorDialog(getString(R.string.tripo_deselect_seat_message))
    }

    /**
     * Receives the selected seats ("row-position" items in [text]) and their wagons ([code]),
     * both comma separated, from the seat map page.
     */
    fun urbiCallback(text: String, code: String) {
        // Example: text "3-A,4-B" with code "7,7" gives two seats, (row 3, position A, wagon 7)
        // and (row 4, position B, wagon 7), with each wagon matched by index.
        val seatsListSelected = ArrayList<TripoSeatSelected>()
        val seatList = ArrayList<String>()
        val wagonList = ArrayList<String>()
        if (text.contains(",")) seatList.addAll(text.split(",")) else seatList.add(text)
        if (code.contains(",")) wagonList.addAll(code.split(",")) else wagonList.add(code)
        for ((i, seat) in seatList.withIndex()) {
            // Items without "-" are skipped, and only the first two parts are used, so "3-A-x"
            // yields row 3 and position A.
            if (seat.contains("-")) {
                val row = seat.split("-")[0]
                val pos = seat.split("-")[1]
                val wagon = wagonList[i]
                val seatOptionId = model.getTripOptionId(goingTrip)
                // A seat is added only when the model has an option id for the current direction;
                // without one, every seat is dropped and the labels are cleared.
                if (seatOptionId != null)
                    seatsListSelected.add(
                        TripoSeatSelected(row, pos, wagon, if (this::tripId.isInitialized) tripId else "", seatOptionId)
                    )
            }
        }
        // Labels are updated before the selection is stored in the model.
        setSeatSelectionViews(seatsListSelected)
        model.saveSeatSelection(seatsListSelected, tripId)
    }

    private fun setSeatSelectionViews(seatsListSelected: ArrayList<TripoSeatSelected>) {
        // Posted to the UI thread, so callers on any thread can update the views.
        activity?.runOnUiThread {
            if (seatsListSelected.isNotEmpty()) {
                wagonSelection.text = " ${seatsListSelected.first().wagon}"
                var seatString = ""
                if (seatsListSelected.size > 1) {
                    for (seat in seatsListSelected) {
                        // Each pass prepends a space, e.g. seat numbers "3A","4B" become " 3A,"
                        // and then "  3A,4B".
                        seatString = if (seat == seatsListSelected.last())
                            " $seatString${seat.seatNumber}"
                        else
                            " $seatString${seat.seatNumber},"
                    }
                } else
                    seatString = " ${seatsListSelected.first().seatNumber}"
                seatSelection.text = seatString
            } else {
                wagonSelection.text = ""
                seatSelection.text = ""
            }
            // Enabling depends only on the count of parsed seats, which the model compares with
            // what it requires.
            confirmSeatSelection.isEnabled = model.checkIfAllSeatsAreSelected(seatsListSelected.size)
        }
    }


    private fun setWebView() {

        // Because the script is injected on every finished page load, each wagon page loaded by
        // fillWebView gets it again.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                injectScriptFile()
                super.onPageFinished(view, url)
            }
        }
        with(webView.settings) {
            // JavaScript must be on both for the injected script and for the interface registered
            // below.
            javaScriptEnabled = true
            setSupportZoom(false)
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
        }

        // The fragment is held weakly, so the page's bridge object does not keep it alive; pages
        // reach it under the global name "TrenitaliaJavascriptReceiver".
        webView.addJavascriptInterface(TrenitaliaJavascriptReceiver(requireContext(), WeakReference(this)), "TrenitaliaJavascriptReceiver")
    }

    private fun configureToolbar() {
        // Called from onViewCreated, since it needs view to be non-null; the cast throws if the
        // toolbar id is absent.
        val toolbar = view?.findViewById<View>(R.id.seat_selection_details_toolbar) as Toolbar
        toolbar.title = getString(R.string.tripo_seat_selection_title).toUpperCase()
        toolbar.inflateMenu(R.menu.tripo_menu_faq)
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_faq -> {
                    showInfoCost()
                }
            }
            // Returning false reports the click as not consumed, even after the FAQ dialog is
            // opened.
            false
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Hides the new search action inherited from the host's menu while this dialog is shown.
        menu.removeItem(R.id.new_search)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    private fun fillWebView(wagonNumber: Int?) {
        // The model builds the page location from the wagon number and the app's files directory;
        // a null wagon is passed through unchanged.
        val webPage = model.getHtmlForSelectedWagon(wagonNumber, requireContext().filesDir)
        webView.loadUrl(webPage)
    }

    /**
     * Appends the seat selection script from the assets to the head of the loaded page.
     */
    private fun injectScriptFile() {
        activity?.let {
            try {
                val inputStream = it.assets.open("trenitaliaSeatSelectionScript.js")
                // The buffer is sized from available(), and one read call fills it.
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                // NO_WRAP keeps the encoding on one line, so it fits inside the quoted JavaScript
                // literal without quotes or newlines from the script breaking the javascript: URL.
                val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
                // The page decodes the text with atob and appends it as a script element to the
                // head, so it runs in the page's own context.
                webView.loadUrl(
                    "javascript:(function (){" +
                        "var parent = document.getElementsByTagName(\"HEAD\")[0];" +
                        "var script = document.createElement(\"script\");" +
                        "script.type = \"text/javascript\";" +
                        "script.innerHTML = window.atob(\"$encoded\");" +
                        "parent.appendChild(script);})()"
                )
            } catch (e: IOException) {
                // A missing or unreadable asset is only logged, and the page stays without the
                // script.
                e.printStackTrace()
                Log.e("INJECTION", Unit.toString())
            }
        }
    }

    companion object {
        /**
         * Keys of the arguments bundle read back in onCreate.
         */
        private const val TOTALPRICE = "TOTALPRICE"
        private const val GOINGTRIP = "GOINGTRIP"
        private const val OFFERID = "OFFERID"
        private const val TRIPGROUPID = "TRIPGROUPID"


        /**
         * a factory method that open a new instance of this DialogFragment
         * @param listener : SeatSelectionDismissListener
         * @param seatSelectionTotalPrice : String
         * @param goingTrip : Boolean
         * @param offerId : String
         * @param tripGroupId : String
         * @return TrenitaliaSeatSelectionDialogFragment
         */
        fun newInstance(
            listener: SeatSelectionDismissListener,
            seatSelectionTotalPrice: String,
            goingTrip: Boolean,
            offerId: String,
            tripGroupId: String
        ): TrenitaliaSeatSelectionDialogFragment {
            val fragment = TrenitaliaSeatSelectionDialogFragment()
            // The listener is set on the instance directly, since it cannot be stored in the
            // Bundle.
            fragment.dismissListener = listener
            val args = Bundle()
            args.putString(TOTALPRICE, seatSelectionTotalPrice)
            args.putBoolean(GOINGTRIP, goingTrip)
            args.putString(OFFERID, offerId)
            args.putString(TRIPGROUPID, tripGroupId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onItemSelected(picker: HorizontalPicker?, textId: Int) {
        // Expects picker values whose text parses as an Int; a non-numeric value would throw
        // NumberFormatException here.
        val wagon = picker?.getValueForSelectedItem()?.toString()?.toInt()
        fillWebView(wagon)
        // Clears the labels and disables confirm before the new wagon's selections arrive.
        setSeatSelectionViews(ArrayList())
        model.saveSeatSelection(ArrayList(), tripId) // clear saved selected seats coz they were from the previous wagon
    }

    override fun onItemStartScrolling(picker: HorizontalPicker?) {}

    override fun onDialogDismissWithAction(action: DialogAction) {
        when (action) {
            // Both handled actions send the user to the provider's entry point; NewSearch first
            // resets the model, and other actions do nothing.
            DialogAction.GotoEntryPoint -> {
                model.gotoProvider.pointOfEntrance.goto(fragmentListener)
            }
            DialogAction.NewSearch -> {
                model.resetForNewSearch()

                model.gotoProvider.pointOfEntrance.goto(fragmentListener)
            }
            else -> {}
        }
    }

    private fun showProgressbar(show: Boolean) {
        // The host must be a TripoActivity, because the cast throws otherwise; the activity view
        // is locked while loading and unlocked afterwards.
        if (show) {
            progressBar.setVisible(Visibility.VISIBLE)
            (activity as TripoActivity).lockView(true)
        } else {
            progressBar.setVisible(Visibility.GONE)
            (activity as TripoActivity).lockView(false)
        }
    }

    /**
     * Read by setStyle in onCreate.
     */
    private val style: Int
        get() = R.style.DialogFragmentTheme
}
