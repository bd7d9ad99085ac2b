/*
 * Shows the trips behind a finished purchase and routes the user from them to the ticket recap. On
 * view creation it makes sure the user is logged in, then asks the activity-scoped
 * SearchTripsAndShowTicketsViewModel for trips by transaction, order or item, according to what
 * ShowTripProvider holds. One LiveData observer reacts to the outcome. With zero trips it shows an
 * empty view with a tax-document download, with one trip it jumps straight to TicketRecapFragment,
 * and with more it lists them. Error dialogs report back through onDialogDismissWithAction, which
 * finishes the activity or goes to TripoStart.gotoPoint.
 */
package co.fendetor.android.tripo.ui.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.BaseFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.TripoError
import co.fendetor.android.tripo.models.init.GotoPoints
import co.fendetor.android.tripo.models.init.ShowTripo
import co.fendetor.android.tripo.models.init.TripoAction
import co.fendetor.android.tripo.models.toLowerCaseWipeOutAllWhitespaces
import co.fendetor.android.tripo.providers.ActionProvider
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.JwtProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.providers.ShowTripProvider
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.adapters.TripBookingStartAdapter
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction
import co.fendetor.android.tripo.ui.common.viewmodel.DocsAndTrips
import co.fendetor.android.tripo.ui.common.viewmodel.SearchTripsAndShowTicketsViewModel
import co.fendetor.android.tripo.ui.trenitalia.adapters.TicketAdapter
import co.fendetor.android.tripo.util.PermissionUtil
import co.fendetor.android.tripo.util.downloadPdf
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import co.fendetor.android.tripo.util.dialog.ShowDialogListener

import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.Document
import com.google.android.material.bottomsheet.BottomSheetDialog

import javax.inject.Inject

import retrofit2.HttpException

class ShowTripFromTransactionFragment : BaseFragment(), ShowDialogListener {

    companion object {
        fun newInstance(): Fragment {
            return ShowTripFromTransactionFragment()
        }
    }

    /**
     * System back resets the reservation repository in the shared view model; backPressedManaged
     * returning true marks back as handled here.
     */
    override fun runOnbackPressed() {
        viewModel.resetReservationRepository()
    }

    /**
     * Scoped to the activity, not the fragment, so TicketRecapFragment and other screens of the
     * same activity see the same trips and selected ticket.
     */
    private lateinit var viewModel: SearchTripsAndShowTicketsViewModel
    private lateinit var fragmentListener: TripoFragmentListener
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Holds the document whose download waited on the storage permission, so
     * onRequestPermissionsResult can retry it.
     */
    private var pdfToDownload: Document? = null

    @Inject
    lateinit var showTripProvider: ShowTripProvider
    @Inject
    lateinit var jwtProvider: JwtProvider
    @Inject
    lateinit var provider: ProviderForTripoProvider
    @Inject
    lateinit var gotoProvider: GotoProvider
    @Inject
    lateinit var actionProvider: ActionProvider


    /**
     * Id passed to getUriForPdf alongside pdfToDownload; the retry runs only when both are set.
     */
    private var idPdfToDownload: Int? = null
    /**
     * The host must implement TripoFragmentListener, because navigation in getAdapterActionDone
     * and onDialogDismissWithAction goes through it; any other host makes attach throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TripoFragmentListener) {
            fragmentListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement fragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null component nothing is injected, and onViewCreated detects this through the
        // uninitialized factory.
        TripoDaggerWrapper.component?.inject(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tripo_fragment_show_trip_from_transaction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Without an injected factory the screen cannot build its view model, so the activity is
        // closed and no observer or request is set up.
        if (this::viewModelFactory.isInitialized) {
            viewModel = ViewModelProvider(
                requireActivity(),
                viewModelFactory
            ).get(SearchTripsAndShowTicketsViewModel::class.java)
        } else {
            activity?.finish()
            return
        }


        // A guest is sent through the login action first, and tickets load only from its callback;
        // a logged-in user loads them at once.
        if (!HelperKotlinNetwork.isUserLogged()) {
            // If makeAction yields null, no login is started and no tickets are requested.
            actionProvider.makeAction()?.let { saveAction ->
                showProgressbar(true)
                activity?.let { currentActivity ->
                    saveAction(
                        TripoAction.Login(activity = currentActivity) { action ->
                            getPostLoginActionDone(action)
                        }
                    )
                }
            }
        } else
            getTickets()
        configureToolbar()
        manageObserver()
    }

    /**
     * Ends the login wait: Postlogin goes on to load tickets, PostErrorlogin shows an error whose
     * dismissal finishes the activity, and any other action only hides the progress bar.
     */
    private fun getPostLoginActionDone(action: TripoAction) {
        showProgressbar(false)
        if (action == TripoAction.Postlogin)
            getTickets()
        else if (action == TripoAction.PostErrorlogin) {
            activity?.let { currentActivity ->
                currentActivity.showErrorDialog(getString(R.string.tripo_error_login),
                    this,
                    DialogAction.FinishActivity
                )
            }
        }
    }


    /**
     * Picks the view-model request from the kind of ShowTripo object. A transaction without an id
     * shows the generic error, which finishes the activity once dismissed. The result arrives
     * through the observer in manageObserver, not as a return value.
     */
    private fun getTickets() {
        when (val currentShowTrip = showTripProvider.getShowTripObj()) {
            is ShowTripo.FromTransaction -> {
                if (currentShowTrip.transactionId != null)
                    viewModel.getTripsFromTransaction(
                        currentShowTrip.transactionId!!,
                        currentShowTrip.paymentProvider
                    )
                else {
                    showError()
                }
            }
            is ShowTripo.FromOrder -> {
                viewModel.getTripsFromOrder(currentShowTrip.orderId)
            }
            is ShowTripo.FromItem -> {
                viewModel.getTripsFromItemId(currentShowTrip.itemId)
            }
            else -> {}
        }.exhaustive

    }

    private fun configureToolbar() {
        setToolbarTitle(getString(R.string.tripo_details).toUpperCase())
    }

    /**
     * The toolbar home arrow behaves like back and also resets the reservation repository, like
     * runOnbackPressed does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                viewModel.resetReservationRepository()
                return true
            }

            else -> {
                super.onOptionsItemSelected(item)
                false
            }
        }
    }


    /**
     * Observed with viewLifecycleOwner, so updates stop when the view is destroyed and a
     * re-created view registers a fresh observer.
     */
    private fun manageObserver() {
        viewModel.getTripsFromOrderOrTransactionOutcome.observe(viewLifecycleOwner, Observer { outcome ->

            try {

                when (outcome) {

                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }

                    is Outcome.Success<*> -> {
                        showProgressbar(false)
                        // Despite its name, this counts trips; the fiscal documents are only read
                        // in the zero case.
                        val numberofDocs = (outcome.data as DocsAndTrips).trips.size
                        when {
                            numberofDocs == 0 -> {
                                val docsAndTrips = outcome.data as DocsAndTrips
                                setEmptyView(
                                    docsAndTrips.fiscaldocs,
                                    docsAndTrips.shopItemId
                                )
                            }

                            // A single trip skips the list. gotoPoint becomes CloseAll before the
                            // recap opens. For example, an order holding exactly one trip lands
                            // directly on TicketRecapFragment.
                            numberofDocs == 1 -> {
                                TripoStart.gotoPoint =
                                    GotoPoints.CloseAll(activity = activity as TripoActivity)
                                val trip = (outcome.data as DocsAndTrips).trips.first()
                                getAdapterActionDone(TripBookingStartAction.BookedTripSelectedAction(bookedTrip = trip))
                            }

                            else -> {
                                // Two or more trips show the list, built by setView from the view
                                // model's state rather than from outcome.data.
                                setView()
                            }
                        }

                    }

                    is Outcome.FailureEx -> {
                        showProgressbar(false)
                        val throwable = outcome.data.cause
                        // A 404 means the purchase has no tickets. The dialog uses GotoEntryPoint,
                        // and because gotoPoint was just set to CloseAll, dismissing it goes
                        // there.
                        if (throwable is HttpException && throwable.code() == 404) {
                            TripoStart.gotoPoint =
                                GotoPoints.CloseAll(activity = activity as TripoActivity)
                            activity?.let { currentActivity ->
                                currentActivity.showErrorDialog(getString(R.string.tripo_no_tickets_available),
                                    this,
                                    DialogAction.GotoEntryPoint
                                )
                            }
                        } else {
                            activity?.let { currentActivity ->
                                val tripoError =
                                    outcome.data.manageError(currentActivity, viewModel.provider.provider)
                                if (tripoError is TripoError.ErrorAndBack)
                                    TripoStart.gotoPoint =
                                        GotoPoints.CloseAll(activity = activity as TripoActivity)
                                currentActivity.showDialogForNetError(tripoError,
                                    this
                                )
                            }
                        }
                    }
                    else -> {}
                }

            } catch (e: Exception) {
                // Any exception inside the handler, such as a cast of outcome.data or of the
                // activity, is only traced, so the screen stays as it was.
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)

            }
        })

    }


    /**
     * Hides the list and always shows the empty view. A null list compares as not equal to 0, so
     * null and non-empty lists both get the download row; only an empty list shows the empty view
     * alone.
     */
    private fun setEmptyView(documents: List<Document>?, shopItemId: Int?) {
        requireView().findViewById<RecyclerView>(R.id.show_trip_from_transaction_rv).visibility =
            View.GONE
        if (documents?.size != 0) {
            requireView().findViewById<LinearLayout>(R.id.show_trip_from_transaction_emptyview).visibility =
                View.VISIBLE
            setDowloadItem(documents, shopItemId)
        } else {
            requireView().findViewById<LinearLayout>(R.id.show_trip_from_transaction_emptyview).visibility =
                View.VISIBLE
        }
    }

    /**
     * Sets up the tax-document row. Both icons take dsColorPrimary from the theme, or -1 when the
     * fragment has no context.
     */
    private fun setDowloadItem(documents: List<Document>?, shopItemId: Int?) {
        requireView().findViewById<ListItemUrbi>(R.id.show_trip_from_transaction_download_pdf_layout).visibility =
            View.VISIBLE
        requireView().findViewById<ListItemUrbi>(R.id.show_trip_from_transaction_download_pdf_layout)
            .setTitle(getString(R.string.tripo_download_tax_document))
        requireView().findViewById<ListItemUrbi>(R.id.show_trip_from_transaction_download_pdf_layout)
            .setImage(
                R.drawable.ic_download_light,
                context?.let { currentContext ->
                    currentContext.getColorIdFromAttr(R.attr.dsColorPrimary
                    )
                } ?: -1
            )
        requireView().findViewById<ListItemUrbi>(R.id.show_trip_from_transaction_download_pdf_layout)
            .setImageTwo(
                R.drawable.ds_ic_indicator,
                context?.let { currentContext ->
                    currentContext.getColorIdFromAttr(R.attr.dsColorPrimary
                    )
                } ?: -1
            )
        requireView().findViewById<ListItemUrbi>(R.id.show_trip_from_transaction_download_pdf_layout)
            .setTitleStyle(R.style.Title_Uma)
        requireView().findViewById<View>(R.id.show_trip_from_transaction_download_pdf_layout).setSafeOnClickListener {
            // The bottom sheet needs both the documents and the shop item id; missing either shows
            // the generic error instead.
            if (documents != null && shopItemId != null)
                showBottomSheetForTicket(documents, shopItemId)
            else
                showError()
        }
    }

    /**
     * Dismissing this dialog finishes the activity through onDialogDismissWithAction.
     */
    fun showError() {
        activity?.let { currentActivity ->
            currentActivity.showErrorDialog(getString(R.string.tripo_error_something_wrong),
                this,
                DialogAction.FinishActivity
            )
        }
    }

    /**
     * Swaps the empty view for the list. Each row tap is handed on as a BookedTripSelectedAction,
     * the same path the single-trip case takes.
     */
    private fun setView() {
        requireView().findViewById<RecyclerView>(R.id.show_trip_from_transaction_rv).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.show_trip_from_transaction_emptyview).visibility =
            View.GONE
        val trips: List<TripBookingStart> = viewModel.createViewListOnlyWithTrips()
        val rvAdapter = TripBookingStartAdapter(
            items = trips,
            tripBookingStartAction = { action: TripBookingStartAction ->
                getAdapterActionDone(action as TripBookingStartAction.BookedTripSelectedAction)
            }
        )
        requireView().findViewById<RecyclerView>(R.id.show_trip_from_transaction_rv).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.show_trip_from_transaction_rv).adapter =
            rvAdapter
    }

    /**
     * Lists the given documents in a bottom sheet; tapping one starts openPdf with the shared shop
     * item id.
     */
    fun showBottomSheetForTicket(documents: List<Document>, shopItemId: Int) {
        val ticketsAdapter = TicketAdapter(
            documentList = documents,
            shopItemId = shopItemId,
            onItemClicked = { document, _ -> openPdf(document, shopItemId) }
        )
        showBottomSheetDialog(ticketsAdapter)
    }

    private fun showBottomSheetDialog(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        val view = layoutInflater.inflate(R.layout.tripo_bottom_sheet, null)
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        view.findViewById<RecyclerView>(R.id.bottom_sheet_rv).layoutManager =
            LinearLayoutManager(requireActivity())
        view.findViewById<RecyclerView>(R.id.bottom_sheet_rv).adapter = adapter
        dialog.setOnDismissListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Downloads only with WRITE_EXTERNAL_STORAGE granted. Otherwise it saves the document and id
     * and asks for the permission, and onRequestPermissionsResult calls this again. Without a
     * context nothing happens.
     */
    private fun openPdf(pdfToDownload: Document, id: Int) {
        context?.let {
            val hasWriteStoragePermission = ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                this.pdfToDownload = pdfToDownload
                this.idPdfToDownload = id
                PermissionUtil.showDialogAndRequestPermission(
                    it, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.tripo_give_permission_title),
                    getString(R.string.tripo_give_permission_msg_storage_generic),
                    this
                )
            } else {
                val uriToDownload = viewModel.getUriForPdf(pdfToDownload, id, null)
                // Names longer than 20 characters pass through toLowerCaseWipeOutAllWhitespaces.
                // For example, a 25-character name is changed, while one of exactly 20 is kept as
                // is.
                val fileNameNoSpaces =
                    if (pdfToDownload.fileName.length > 20)
                        pdfToDownload.fileName.toLowerCaseWipeOutAllWhitespaces()
                    else
                        pdfToDownload.fileName
                downloadPdf(requireContext(), uriToDownload, fileNameNoSpaces)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retries only for request code 100 with the write permission granted; a denial leaves the
        // saved document unused.
        val popupPermissionWritePressed =
            requestCode == 100 && PermissionUtil.isPermissionGranted(
                permissions,
                grantResults,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        if (popupPermissionWritePressed) {
            pdfToDownload?.let { currentPdfToDownload ->
                idPdfToDownload?.let { currentIdPdfToDownload ->
                    openPdf(
                        currentPdfToDownload,
                        currentIdPdfToDownload
                    )
                }
            }
        }
    }

    /**
     * Stores the chosen trip in the shared view model before navigating, because the recap reads
     * it from there. The tag is the recap's canonical name followed by "false", matching endFlow =
     * false.
     */
    private fun getAdapterActionDone(action: TripBookingStartAction.BookedTripSelectedAction) {
        viewModel.setTicketToShow(action.bookedTrip)
        fragmentListener.goTo(
            fragment = TicketRecapFragment.newInstance(
                endFlow = false,
                justOneTrip = viewModel.justOneTripFromTransaction()
            ),
            tag = TicketRecapFragment::class.java.canonicalName + false.toString()
        )
    }

    override fun backPressedManaged() = true

    /**
     * Shows or hides the progress bar and passes the same flag to the activity's lockView, so the
     * host must be a TripoActivity.
     */
    private fun showProgressbar(show: Boolean) {
        requireView().findViewById<View>(R.id.show_trip_from_transaction_progressbar)
            .visible(show)
        (activity as TripoActivity).lockView(show)
    }

    /**
     * Only FinishActivity and GotoEntryPoint do anything; other dialog actions leave the screen
     * open.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {

        if (action is DialogAction.FinishActivity)
            activity?.finish()
        else if (action == DialogAction.GotoEntryPoint) {
            // The entry point as it stands now: an error above sets it (CloseAll) after
            // gotoProvider took its value, when this fragment was injected.
            val entryPoint = TripoStart.gotoPoint
            // Navigates through the listener obtained in onAttach to that entry point.
            entryPoint.goto(fragmentListener)
        }


    }

}
