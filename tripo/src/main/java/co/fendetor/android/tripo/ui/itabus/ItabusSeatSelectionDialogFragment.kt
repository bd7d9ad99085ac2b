/*
 * Loads the seat maps for one leg of a trip from a shared view model, lists them, records the
 * seats picked on each segment and confirms the selection. onCreate injects the factory, takes the
 * activity-scoped ItabusSeatSelectionViewModel and reads the leg flag and group id from the
 * arguments. onCreateView binds the views, observes two LiveData streams and requests the seat
 * maps. Adapter callbacks feed saveSelection, which stores the picks in the model and refreshes
 * the summary texts and the confirm button. A successful select response dismisses the dialog, and
 * network error dialogs report back through onDialogDismissWithAction.
 */
package co.fendetor.android.tripo.ui.itabus

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.databinding.TripoItabusFragmentSeatSelectionBinding
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.TripoSeatSelected
import co.fendetor.android.tripo.ui.SeatSelectionDismissListener
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.itabus.adapter.ItabusSeatSelectionAction
import co.fendetor.android.tripo.ui.itabus.adapter.ItabusSeatSelectionAdapter
import co.fendetor.android.tripo.ui.itabus.adapter.ItabusSeatSelectionItem
import co.fendetor.android.tripo.ui.itabus.viewmodel.ItabusSeatSelectionViewModel
import co.fendetor.android.tripo.usecases.SelectTripResponseData
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import co.fendetor.android.tripo.util.exhaustive
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import java.util.Locale
import javax.inject.Inject

/**
 * Implements ShowDialogListener because the error dialogs opened by the observers receive this
 * instance as their listener.
 */
internal class ItabusSeatSelectionDialogFragment : DialogFragment(), ShowDialogListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so its data outlives this dialog; onDismiss and onDestroy call
     * clearData for that reason.
     */
    private lateinit var model: ItabusSeatSelectionViewModel
    private lateinit var binding: TripoItabusFragmentSeatSelectionBinding
    /**
     * Set only by newInstance and not kept in the arguments, so it is absent on an instance that
     * is recreated by the system.
     */
    private lateinit var dismissListener: SeatSelectionDismissListener
    private lateinit var fragmentListener: TripoFragmentListener
    private var totalPrice: String = ""
    /**
     * True selects the outbound leg. It is passed to every leg-dependent model call and defaults
     * to true when the argument is missing.
     */
    private var goingTrip: Boolean = true
    private var offerId: String? = null
    private var tripGroupId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement TripoFragmentListener because onDialogDismissWithAction hands it
        // to goto, so any other context fails fast here.
        if (context is TripoFragmentListener) {
            fragmentListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement fragmentListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The back key does the same as toolbar navigation: it resets the model's seat map list
        // before dismissing.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                model.resetSeatMapsList()
                dismiss()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD(
            "TRIPO",
            "INIT CHECK :- $this - onViewStateRestored : ------------------------- ",
            true
        )

        // Runs TripoStart's init check with the activity every time the view state is restored.
        TripoStart.initCheckIsOk(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run before the next statement reads the lateinit factory; if the
        // component is null, that read throws UninitializedPropertyAccessException.
        TripoDaggerWrapper.component?.inject(this)
        model =
            ViewModelProvider(requireActivity(), viewModelFactory)[ItabusSeatSelectionViewModel::class.java]

        // Without arguments the defaults stay in place: an empty price, the outbound leg and null
        // ids.
        arguments?.let {
            totalPrice = it.getString(TOTALPRICE, "")
            goingTrip = it.getBoolean(GOINGTRIP, true)
            offerId = it.getString(OFFERID, null)
            tripGroupId = it.getString(TRIPGROUPID, null)
        }

        // setHasOptionsMenu is what makes onCreateOptionsMenu run so it can drop the new_search
        // item.
        setStyle(STYLE_NORMAL, getStyle())
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TripoItabusFragmentSeatSelectionBinding.inflate(inflater, container, false)

        // The binding must exist first, since these three calls use it; the observers are
        // registered before the seat map request is fired.
        configureToolbar()
        initView()
        manageObserver()

        // tripGroupId may be null here when the arguments lacked it.
        model.getSeatMaps(goingTrip, tripGroupId)

        return binding.root
    }


    override fun onResume() {
        super.onResume()

        // Half a second after each resume, call() is invoked on both streams so their observers
        // handle the current values again.
        Handler().postDelayed({
            model.seatMapOutcome.call()
            model.selectSeatsLiveData.call()
        }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDismiss also runs clearData, so it can run twice for one dialog.
        model.clearData()
    }

    private fun initView() {
        // Confirm stays disabled until setSeatSelectionViews finds checkIfAllSeatsAreSelected true
        // for this leg.
        binding.confirmSeatSelection.isEnabled = false
        binding.confirmSeatSelection.setSafeOnClickListener {
            model.selectSeats(goingTrip)
        }

        // Shows an empty list until the seat maps arrive.
        setView(emptyList())
    }

    private fun setView(list: List<ItabusSeatSelectionItem>) {
        // Each call builds a new adapter and layout manager instead of updating the old adapter.
        val seatSelectionAdapter = ItabusSeatSelectionAdapter(list) {
            getActionDone(it)
        }

        binding.seatSelectionRV.layoutManager = LinearLayoutManager(context)
        binding.seatSelectionRV.adapter = seatSelectionAdapter

        ViewCompat.setNestedScrollingEnabled(binding.seatSelectionRV, false)
    }

    /**
     * MustDeselectSeat shows an error asking the user to deselect a seat; SeatSelected carries the
     * seat ids and the trip id on to saveSelection.
     */
    private fun getActionDone(action: ItabusSeatSelectionAction) {
        when (action) {
            ItabusSeatSelectionAction.MustDeselectSeat -> {
                activity?.let { it.showErrorDialog(getString(R.string.tripo_deselect_seat_message)) }
            }
            is ItabusSeatSelectionAction.SeatSelected -> {
                saveSelection(action.list, action.tripId)
            }
        }

    }

    /**
     * Each seat id becomes a TripoSeatSelected with idSeat and colId both set to that id,
     * segmentId set to tripId, offerId set to the leg's trip option id and idCopy fixed at "1".
     * For example, ids 3A and 3B on trip T with option O give two records, both with segmentId T
     * and offerId O. When there is no option id, an empty list is saved instead.
     */
    private fun saveSelection(list: List<String>, tripId: String) {
        val tripOptionId = model.getTripOptionId(goingTrip)

        var listToSave = tripOptionId?.let {
            list.map {
                TripoSeatSelected(
                    idCopy = "1",
                    idSeat = it,
                    colId = it,
                    segmentId = tripId,
                    offerId = tripOptionId,
                )
            }
        }
        if (listToSave == null)
            listToSave = emptyList()

        model.saveSeatSelection(listToSave, tripId)
        // The summary texts and the confirm state are refreshed after every save.
        setSeatSelectionViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The listener is notified before clearData empties the shared model.
        if (::dismissListener.isInitialized) dismissListener.onSeatSelectionDismiss()
        model.clearData()
    }

    private fun manageObserver() {
        // Progress shows the spinner. Success with at least one seat map rebuilds the list from
        // createSeatMapListToShow, and an empty Success shows a generic error. FailureEx maps the
        // error through manageError and shows a net error dialog, and any other outcome is
        // ignored.
        model.seatMapOutcome.observe(viewLifecycleOwner) {
            try {
                when (it) {
                    is Outcome.Progress -> showProgressbar(true)
                    is Outcome.Success -> {
                        showProgressbar(false)
                        Helper.traceD("LIVEDATA", "seatMapOutcome - ${it.data}", HelperNetwork.DEV)
                        if (it.data.seatMap.seatMaps.isNotEmpty()) {
                            setView(model.createSeatMapListToShow(it.data, tripGroupId))
                        } else {
                            activity?.let { ctx ->
                                ctx.showErrorDialog(
                                    getString(R.string.tripo_error_something_wrong)
                                )
                            }
                        }
                    }
                    is Outcome.FailureEx -> {
                        Helper.traceD("LIVEDATA", "tripSearchOutcome - Error - ${it.data}", HelperNetwork.DEV)

                        showProgressbar(false)
                        activity?.let { ctx ->
                            ctx.showDialogForNetError(it.data.manageError(ctx, model.provider.provider),
                                this
                            )
                        }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Any exception while handling a value is only traced, which leaves the UI as it
                // was.
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        }
        model.selectSeatsLiveData.observe(viewLifecycleOwner) {
            try {
                // exhaustive makes the when cover Loading, Error and Response. Response dismisses
                // the dialog, which triggers onDismiss.
                when (it) {
                    SelectTripResponseData.Loading -> {
                        showProgressbar(true)
                    }
                    is SelectTripResponseData.Error -> {
                        showProgressbar(false)
                        activity?.let { ctx ->
                            ctx.showDialogForNetError(it.error.manageError(ctx, model.provider.provider),
                                this
                            )
                        }
                    }
                    is SelectTripResponseData.Response -> {
                        showProgressbar(false)
                        dismiss()
                    }
                }.exhaustive
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        }
    }


    /**
     * The activity is locked for as long as the spinner shows. The cast requires the host to be a
     * TripoActivity and throws ClassCastException otherwise.
     */
    private fun showProgressbar(shouldShow: Boolean) {
        if (shouldShow) {
            binding.progressBar.setVisible(Visibility.VISIBLE)
            (activity as TripoActivity).lockView(true)
        } else {
            binding.progressBar.setVisible(Visibility.GONE)
            (activity as TripoActivity).lockView(false)
        }
    }

    private fun setSeatSelectionViews() {
        // Reads the whole selection and seat map list from the model, then writes the summary rows
        // on the UI thread.
        val seatSelectedList = model.getSeatSelection()
        val seatMaps = model.getSeatMaps()

        Helper.traceD(
            "SEATSELECTION : seatSelectedListForView:",
            seatSelectedList.toString(),
            true
        )

        activity?.runOnUiThread {
            if (seatSelectedList.isNotEmpty()) {
                // first() throws NoSuchElementException if a selection exists while the model has
                // no seat maps.
                val seatMapToShow = seatMaps.first()
                val tripSelectionString = model.getTripSelectionString(seatMapToShow.tripId, goingTrip)

                if (tripSelectionString == null) {
                    binding.tripSelection.text = requireContext().getString(R.string.tripo_default_no_value)
                } else {
                    binding.tripSelection.text = tripSelectionString
                }

                // Counts only the seats whose tripId matches this map. For example, 3 saved seats
                // with 2 on this trip and a pax amount of 4 pass "2" and "4" to
                // tripo_seat_selected.
                val currentSeatSelectedList = ArrayList<TripoSeatSelected>()
                seatSelectedList.forEach {
                    if (it.tripId == seatMapToShow.tripId) {
                        currentSeatSelectedList.add(it)
                    }
                }

                binding.seatSelection.text = requireContext().getString(
                    R.string.tripo_seat_selected,
                    currentSeatSelectedList.size.toString(),
                    model.getPaxAmount().toString()
                )

                // The second row is filled only when there are at least two maps; maps after the
                // second are not summarized.
                if (seatMaps.size > 1) {
                    val secondSeatMapToShow = seatMaps[1]
                    val secondTripSelectionString =
                        model.getTripSelectionString(secondSeatMapToShow.tripId, goingTrip)

                    if (secondTripSelectionString == null) {
                        binding.tripSelectionTwo.text = requireContext().getString(R.string.tripo_default_no_value)

                    } else {
                        binding.tripSelectionTwo.text = secondTripSelectionString
                    }

                    val secondCurrentSeatSelectedList = ArrayList<TripoSeatSelected>()
                    seatSelectedList.forEach {
                        if (it.tripId == secondSeatMapToShow.tripId) {
                            secondCurrentSeatSelectedList.add(it)
                        }
                    }

                    binding.seatSelectionTwo.text = requireContext().getString(
                        R.string.tripo_seat_selected,
                        secondCurrentSeatSelectedList.size.toString(),
                        model.getPaxAmount().toString()
                    )
                }

            } else {
                // With no selection, all four summary texts are cleared.
                binding.tripSelection.text = ""
                binding.seatSelection.text =  ""

                binding.tripSelectionTwo.text = ""
                binding.seatSelectionTwo.text =  ""

            }

            // This runs in both branches, so removing the last seat disables confirm again.
            binding.confirmSeatSelection.isEnabled =
                model.checkIfAllSeatsAreSelected(goingTrip)
        }
    }

    private fun configureToolbar() {
        // The title is uppercased with the default locale.
        binding.toolbar.title = getString(R.string.tripo_seat_selection_title).uppercase(Locale.getDefault())
        binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener {
            model.resetSeatMapsList()
            dismiss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes the new_search item from the menu while this dialog is shown.
        menu.removeItem(R.id.new_search)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun getStyle(): Int {
        return R.style.DialogFragmentTheme
    }

    /**
     * GotoEntryPoint navigates first and then resets the seat maps. NewSearch resets the search
     * state and the seat maps before navigating. Any other action does nothing.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {
        if (action == DialogAction.GotoEntryPoint) {
            with(model.gotoProvider.pointOfEntrance) {
                goto(fragmentListener)
            }
            model.resetSeatMapsList()

        } else if (action == DialogAction.NewSearch) {
            model.resetForNewSearch()
            model.resetSeatMapsList()
            with(model.gotoProvider.pointOfEntrance) {
                goto(fragmentListener)
            }
        }
    }


    companion object {
        private const val TOTALPRICE = "TOTALPRICE"
        private const val GOINGTRIP = "GOINGTRIP"
        private const val OFFERID = "OFFERID"
        private const val TRIPGROUPID = "TRIPGROUPID"

        /**
         * The listener is set on the instance, not stored in the arguments. onDismiss skips the
         * listener when the field was never set, as on an instance created any other way.
         */
        fun newInstance(
            listener: SeatSelectionDismissListener,
            seatSelectionTotalPrice: String,
            goingTrip: Boolean,
            offerId: String,
            tripGroupId: String,
        ): ItabusSeatSelectionDialogFragment {
            // Values travel in an arguments bundle under the key constants above, so onCreate can
            // read them back after the fragment is recreated.
            val itabusSeatSelectionDialogFrag = ItabusSeatSelectionDialogFragment()
            itabusSeatSelectionDialogFrag.dismissListener = listener

            val b = Bundle()
            b.putString(TOTALPRICE, seatSelectionTotalPrice)
            b.putBoolean(GOINGTRIP, goingTrip)
            b.putString(OFFERID, offerId)
            b.putString(TRIPGROUPID, tripGroupId)
            itabusSeatSelectionDialogFrag.arguments = b
            return itabusSeatSelectionDialogFrag
        }
    }
}
