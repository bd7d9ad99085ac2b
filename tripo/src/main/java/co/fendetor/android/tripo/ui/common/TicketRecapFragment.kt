/*
 * Shows a recap list of the user's tickets and lets them start post-sale operations (date/time
 * change, trip change, cancellation) or download ticket PDFs. Once the activity is created, the
 * fragment takes the activity-scoped TicketRecapViewModel, registers observers on three outcome
 * streams, draws the list and asks for the allowed operations; a successful answer is stored and
 * the list is redrawn. Adapter callbacks arrive in getActionDone, which opens bottom sheets.
 * Picking an operation calls createPostSaleOrder, and the returned order type drives navigation,
 * except cancellation, which first runs a trip selection and navigates from tripSelectOutcome. A
 * PDF waiting for storage permission is kept in two fields and retried from
 * onRequestPermissionsResult.
 */
package co.fendetor.android.tripo.ui.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.BaseFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.toLowerCaseWipeOutAllWhitespaces
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleCancellationFragment
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleChangeFragment
import co.fendetor.android.tripo.ui.trenitalia.adapters.TicketAdapter
import co.fendetor.android.tripo.ui.trenitalia.adapters.TrenitaliaActiveTicketAdapater
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItemAction
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TicketRecapViewModel
import co.fendetor.android.tripo.util.PermissionUtil
import co.fendetor.android.tripo.util.downloadPdf
import co.fendetor.android.tripo.util.showWebActivity
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import co.fendetor.android.tripo.util.dialog.showInfoDialog
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.Document
import com.quaderio.android.model.v3.PostSaleOperation
import com.quaderio.android.model.v3.ShopOrder
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Implements ShowDialogListener so the dialogs it opens with this as listener report the chosen
 * DialogAction back to onDialogDismissWithAction.
 */
class TicketRecapFragment : BaseFragment(), ShowDialogListener {

    companion object {

        /**
         * Bundle keys written by newInstance and read back in onCreate.
         */
        @JvmStatic
        private val ENDFLOW = "ENDFLOW"

        @JvmStatic
        private val JUSTONETRIP = "JUSTONETRIP"

        /**
         * Both flags are always written, so onCreate's presence checks pass for instances built
         * here; newInstance(endFlow = true) stores ENDFLOW=true and JUSTONETRIP=false, overriding
         * the field default of true.
         */
        fun newInstance(endFlow: Boolean = false, justOneTrip: Boolean = false): TicketRecapFragment {
            val recapFragment = TicketRecapFragment()

            recapFragment.arguments = Bundle().apply {
                this.putBoolean(ENDFLOW, endFlow)
                this.putBoolean(JUSTONETRIP, justOneTrip)
            }

            return recapFragment
        }
    }

    /**
     * Filled by Dagger in onCreate; reading either lateinit field before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gotoProvider: GotoProvider

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var recyclerView: RecyclerView

    /**
     * When true, onCreateOptionsMenu adds the close item and configureToolbar hides the back
     * arrow.
     */
    private var isEndFlow: Boolean = false
        get() = field

    // When true, going back closes the whole activity.
    private var justOneTripFromTransaction = true
        get() = field

    /**
     * Assigned in onActivityCreated from the activity's ViewModelProvider, so its state is shared
     * with other fragments of the same activity and outlives this fragment.
     */
    private lateinit var model: TicketRecapViewModel

    /**
     * resetInfo runs in both branches, after finish() has been requested, clearing state kept in
     * the shared view model.
     */
    override fun runOnbackPressed() {
        if (justOneTripFromTransaction) {
            activity?.finish()
        }
        model.resetInfo()
    }

    /**
     * Set in onAttach; every navigation from this fragment goes through its goTo.
     */
    private lateinit var fragmentListener: TripoFragmentListener

    /**
     * Pending PDF and its id, stored only when openPdf has to ask for permission and read back in
     * onRequestPermissionsResult; nothing here clears them afterwards.
     */
    private var pdfToDownload: Document? = null
    private var idPdfToDownload: Int? = null

    /**
     * Fails fast with a RuntimeException when the host does not implement TripoFragmentListener,
     * so later goTo calls can rely on the lateinit field.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TripoFragmentListener) {
            fragmentListener = context
        } else {
            throw RuntimeException("$context must implement TripoFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The component is nullable; when it is null, injection is skipped and the lateinit fields
        // stay unset until first read throws.
        TripoDaggerWrapper.component?.inject(this)

        // Needed so the options-menu callbacks below are invoked for this fragment.
        setHasOptionsMenu(true)

        arguments?.let {
            // Checking presence keeps the field defaults when a key is missing: a bundle without
            // JUSTONETRIP leaves justOneTripFromTransaction at true.
            if (it[ENDFLOW] != null) {
                isEndFlow = it.getBoolean(ENDFLOW)
            }
            if (it[JUSTONETRIP] != null) {
                justOneTripFromTransaction = it.getBoolean(JUSTONETRIP)
            }
        }
    }

    /**
     * Caches the RecyclerView so setView can replace its adapter on every redraw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.tripo_ticket_recap_layout, container, false).apply {
        recyclerView = this.findViewById(R.id.ticket_recap_rv)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        model = ViewModelProvider(requireActivity(), viewModelFactory)[TicketRecapViewModel::class.java]

        configureToolbar()

        // Observers are registered before the request so its outcome reaches them; setView first
        // draws whatever the shared model already holds, and the allowedOperations success draws
        // it again.
        manageObserver()
        setView()
        model.getAllowedPostSaleOperations()
    }

    override fun onResume() {
        super.onResume()
        // After 500 ms on the current thread's looper, call() is invoked on both streams; their
        // observers react to whatever that dispatches.
        Handler().postDelayed({
            model.createPostSaleOrderOutcome.call()
            model.allowedOperations.call()
        }, 500)
    }

    /**
     * Each observer wraps its handling in try/catch that only traces the exception, so a failure
     * inside a branch does not crash the screen but leaves the UI as it was.
     */
    private fun manageObserver() {
        model.allowedOperations
                .observe(
                        viewLifecycleOwner,
                        Observer {
                            try {
                                // Progress shows no spinner for this stream; success stores the
                                // operations and rebuilds the adapter so later bottom sheets see
                                // the new list.
                                when (it) {
                                    is Outcome.Progress    -> {
                                    }
                                    is Outcome.FailureEx   -> {
                                        // manageError turns the failure into something the
                                        // net-error dialog can show, using the current provider,
                                        // and the dialog reports its action back through this
                                        // listener.
                                        activity?.showDialogForNetError(it.data.manageError(requireActivity(), model.provider.provider), this)
                                    }
                                    is Outcome.Success     -> {
                                        saveList(it.data)
                                        setView()
                                    }
                                    else -> {}
                                }
                            } catch (e: Exception) {
                                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
                            }
                        })
        model.createPostSaleOrderOutcome
                .observe(viewLifecycleOwner, Observer {
                    try {
                        when (it) {
                            is Outcome.Progress    -> {
                                showProgressbar(true)
                            }
                            is Outcome.Success     -> {
                                showProgressbar(false)
                                // The response uses ShopOrder.ShopOrderType, while the request was
                                // sent with PostSaleOperation.ShopOrderType; a null order or type
                                // only hides the progress bar.
                                val orderType = it.data.order?.shopOrderType

                                if (orderType != null) {
                                    goToPostSaleOperation(orderType)
                                }
                            }
                            is Outcome.FailureEx   -> {
                                showProgressbar(false)
                                activity?.showDialogForNetError(it.data.manageError(requireActivity(), model.provider.provider), this)
                            }
                            else -> {}
                        }
                    } catch (e: Exception) {
                        Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
                    }
                })
        // Cancellation path: a valid selection is stored twice in the model, then the cancellation
        // screen is pushed; an invalid one shows its message or, when that is null, the generic
        // error string.
        model.tripSelectOutcome
                .observe(viewLifecycleOwner, Observer {
                    try {
                        when (it) {
                            is Outcome.Progress    -> {
                                showProgressbar(true)
                            }
                            is Outcome.Success     -> {
                                showProgressbar(false)
                                if (it.data.valid) {
                                    Helper.traceD("LIVEDATA", "tripSelectOutcome - ${it.data}", HelperNetwork.DEV)
                                    model.saveTripSelectResponse(it.data)
                                    model.setSelectTripResponse(it.data)
                                    fragmentListener.goTo(
                                            TrenitaliaPostSaleCancellationFragment.newInstance(),
                                            tag = "TrenitaliaPostSaleCancellationFragment"
                                    )
                                } else {
                                    activity?.showErrorDialog(it.data.message
                                            ?: getString(R.string.tripo_error_something_wrong))
                                }
                            }
                            is Outcome.FailureEx   -> {
                                Helper.traceD("LIVEDATA", "tripSearchOutcome - Error - ${it.data}", HelperNetwork.DEV)
                                showProgressbar(false)
                                activity?.showDialogForNetError(it.data.manageError(requireActivity(), model.provider.provider), this)
                            }
                            else -> {}
                        }
                    } catch (e: Exception) {
                        // Unlike the other two observers, this catch also hides the progress bar,
                        // so an exception here does not leave the activity locked.
                        showProgressbar(false)
                        Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
                    }
                })
    }

    /**
     * Both change types save the flow type and push TrenitaliaPostSaleChangeFragment with the
     * Trenitalia provider id whatever model.provider is; the tag ends with the enum name, e.g.
     * TrenitaliaPostSaleChangeDateTimeFragmentdate_time_change. Cancellation does not navigate
     * here; it starts a trip selection whose result arrives in tripSelectOutcome. Other types are
     * ignored.
     */
    private fun goToPostSaleOperation(type: ShopOrder.ShopOrderType) {
        when (type) {
            ShopOrder.ShopOrderType.date_time_change -> {
                model.saveFlowType(type)
                fragmentListener.goTo(
                        TrenitaliaPostSaleChangeFragment.newInstance(
                                TripoProvider.Trenitalia.id.id, type),
                        false,
                        true,
                        "TrenitaliaPostSaleChangeDateTimeFragment$type"
                )
            }
            ShopOrder.ShopOrderType.trip_change      -> {
                model.saveFlowType(type)
                fragmentListener.goTo(
                        TrenitaliaPostSaleChangeFragment.newInstance(
                                TripoProvider.Trenitalia.id.id, type),
                        false,
                        true,
                        "TrenitaliaPostSaleChangeDateTimeFragment$type"
                )
            }
            ShopOrder.ShopOrderType.cancellation     -> {
                model.selectTripForCancellation()
            }
            else -> {
            }
        }
    }

    /**
     * A null list from the server is stored as an empty list.
     */
    private fun saveList(data: List<PostSaleOperation>?) {
        model.saveOperationsList(data.orEmpty())
    }

    /**
     * Each call builds a new adapter from the model's current recap and replaces both the adapter
     * and the layout manager.
     */
    private fun setView() {
        val list = model.createTicketRecap()

        val adapater = TrenitaliaActiveTicketAdapater(list, this::getActionDone)

        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@TicketRecapFragment.context)
            adapter = adapater
        }
    }

    /**
     * For the Itabus provider, an info dialog is shown whose positive action carries the post-sale
     * link, opened later in onDialogDismissWithAction; other providers get the operations bottom
     * sheet. ShowQrCode does nothing here.
     */
    private fun getActionDone(actionDone: TrenitaliaTicketDetailItemAction) {
        when (actionDone) {
            is TrenitaliaTicketDetailItemAction.ModifyBookingAction -> {
                if (model.provider.provider is TripoProvider.Itabus) {
                    requireContext().showInfoDialog(
                            "",
                            getString(R.string.tripo_itabus_post_sale_message),
                            showDialogListener = this,
                            positiveAction = DialogAction.OpenWebSite(model.provider.generalConf().postSaleLink),
                            negativeAction = DialogAction.JustDismiss
                    )
                } else
                    showBottomSheet(actionDone.tripTitle, actionDone.travelId, actionDone.shopItemId.toString())
            }
            is TrenitaliaTicketDetailItemAction.DownloadPdf         -> {
                showBottomSheetForTicket(actionDone.documentList, actionDone.shopItemId)
            }
            is TrenitaliaTicketDetailItemAction.ShowQrCode          -> {
            }
        }
    }

    /**
     * Lists the ticket's documents in a bottom sheet; tapping one goes to openPdf.
     */
    private fun showBottomSheetForTicket(list: List<Document>, shopItemId: Int) {

        // The PDF is always resolved with the ticket's shop item id
        val adapater = TicketAdapter(list, shopItemId) { document, _ -> openPdf(document, shopItemId) }

        showBottomSheetDialog(adapater)
    }

    /**
     * The sheet view is inflated with a null root and the dialog is built each time it is shown;
     * the dismiss listener calls dismiss() again on the already closing dialog.
     */
    private fun showBottomSheetDialog(adapater: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        val bottomSheetView = layoutInflater.inflate(R.layout.tripo_bottom_sheet, null)
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        with(bottomSheetView.findViewById<RecyclerView>(R.id.bottom_sheet_rv)) {
            layoutManager = LinearLayoutManager(activity as Activity)
        }
        bottomSheetView.findViewById<RecyclerView>(R.id.bottom_sheet_rv).adapter = adapater

        bottomSheetDialog.setOnDismissListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE, the document and id are stashed and a permission dialog is
     * shown; with it, the model builds the download URI and downloadPdf starts the transfer. File
     * names longer than 20 characters go through toLowerCaseWipeOutAllWhitespaces: a 25-character
     * name is normalised, a 12-character one is kept as it is.
     */
    private fun openPdf(pdfToDownload: Document, selectedPosition: Int) {
        context?.let {
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                this.pdfToDownload = pdfToDownload
                idPdfToDownload = selectedPosition
                PermissionUtil.showDialogAndRequestPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.tripo_give_permission_title), getString(R.string.tripo_give_permission_msg_storage_generic), this)
            } else {
                val domainDownload = model.getUriForPdf(pdfToDownload, selectedPosition)
                val fileName: String = if (pdfToDownload.fileName.length > 20) pdfToDownload.fileName.toLowerCaseWipeOutAllWhitespaces() else pdfToDownload.fileName
                downloadPdf(requireContext(), domainDownload, fileName)
            }
        }
    }

    /**
     * The close item exists only in end-of-flow mode; its selection is handled in
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        if (isEndFlow)
            menuInflater.inflate(R.menu.tripo_menu_close, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    private fun configureToolbar() {
        // Title is upper-cased with the default locale.
        setToolbarTitle(getString(R.string.tripo_your_voyage).toUpperCase())

        if (isEndFlow) {
            showBack(false)
        } else {
            showBack(true)
        }
    }

    /**
     * Home goes through the activity's back handling and reports the event as consumed. Close
     * finishes the activity and returns false. Any other item calls super but returns false
     * whatever super returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            R.id.action_close -> {
                activity?.finish()
                false
            }
            else              -> {
                super.onOptionsItemSelected(item)
                false
            }
        }
    }

    /**
     * Builds and shows the operations sheet; the buttons inside dismiss it themselves before
     * acting.
     */
    private fun showBottomSheet(tripTitle: String?, travelId: String?, shopItemId: String) {

        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val bottomSheetView = setBottomSheetView(tripTitle, bottomSheetDialog, travelId, shopItemId)

        bottomSheetDialog.setOnDismissListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    /**
     * With a travelId only that trip group's operations are used, otherwise those of the whole
     * voyage. Only the buttons whose type is in that list are made visible; the rest keep the
     * layout's visibility, and a null list makes none visible.
     */
    private fun setBottomSheetView(tripTitle: String?, bottomSheetDialog: BottomSheetDialog, travelId: String?, shopItemId: String?): View {
        val bottomSheetView = layoutInflater.inflate(R.layout.tripo_trenitalia_bottom_sheet_modify_booking, null)
        val tripLabel = bottomSheetView.findViewById<AppCompatTextView>(R.id.trip_label)
        val changeTrip = bottomSheetView.findViewById<AppCompatTextView>(R.id.change_trip)
        val changeBooking = bottomSheetView.findViewById<AppCompatTextView>(R.id.change_booking)
        val cancelTrip = bottomSheetView.findViewById<AppCompatTextView>(R.id.cancel_trip)
        val cancel = bottomSheetView.findViewById<AppCompatTextView>(R.id.cancel)

        val listPostsale = if (travelId != null) model.getPostSaleOperationListForTripGroup(travelId) else model.getPostSaleOperationListForWholeVoyage()

        listPostsale?.let{
            for(operation in it){
                when(operation.shopOrderType){
                    PostSaleOperation.ShopOrderType.date_time_change -> changeBooking.visibility = View.VISIBLE
                    PostSaleOperation.ShopOrderType.trip_change      -> changeTrip.visibility = View.VISIBLE
                    PostSaleOperation.ShopOrderType.cancellation     -> cancelTrip.visibility = View.VISIBLE
                    else -> {
                    }
                }

            }
        }

        // Falls back to the change-trip string when no title is given.
        tripLabel.text = tripTitle ?: getText(R.string.tripo_change_trip)
        changeTrip.text = getString(R.string.tripo_change_trip)
        changeBooking.text = getString(R.string.tripo_change_booking_date_time)
        cancelTrip.text = getString(R.string.tripo_cancel_trip)
        cancel.text = getString(R.string.cancel)

        // Dismisses first, then records date/time change info for this travelId before asking for
        // the order; the answer arrives in createPostSaleOrderOutcome. shopItemId is non-null
        // whenever this sheet comes from showBottomSheet.
        changeTrip.setOnClickListener {
            bottomSheetDialog.dismiss()
            model.setDateTimeChangeInfo(travelId)
            model.createPostSaleOrder(PostSaleOperation.ShopOrderType.trip_change, shopItemId!!, travelId)
        }

        changeBooking.setOnClickListener {
            bottomSheetDialog.dismiss()
            model.setDateTimeChangeInfo(travelId)
            model.createPostSaleOrder(PostSaleOperation.ShopOrderType.date_time_change, shopItemId!!, travelId)
        }

        cancelTrip.setOnClickListener {
            bottomSheetDialog.dismiss()
            // Cancellation skips setDateTimeChangeInfo; its answer leads to
            // selectTripForCancellation in goToPostSaleOperation.
            model.createPostSaleOrder(PostSaleOperation.ShopOrderType.cancellation, shopItemId!!, travelId)
        }

        cancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        return bottomSheetView
    }

    /**
     * Toggles the spinner and locks or unlocks the activity's view together; it needs the
     * fragment's view to exist and the host to be a TripoActivity.
     */
    private fun showProgressbar(show: Boolean) {
        if (show) {
            view?.findViewById<View>(R.id.trenitalia_ticket_recap_progressbar)!!.visible(true)
            (activity as TripoActivity).lockView(true)
        } else {
            view?.findViewById<View>(R.id.trenitalia_ticket_recap_progressbar)!!.visible(false)
            (activity as TripoActivity).lockView(false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100 is handled; a denied permission leaves the stashed document
        // unused.
        if (requestCode == 100) {
            if (PermissionUtil.isPermissionGranted(
                            permissions, grantResults,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Retries the download with the stored document and id; openPdf now finds the
                // permission granted and takes the download branch.
                pdfToDownload?.let { doc -> idPdfToDownload?.let { id -> openPdf(doc, id) } }
            }
        }
    }


    /**
     * GotoEntryPoint navigates to the point of entrance through the listener; OpenWebSite and
     * MoreInfo both open the URL in a web activity with the Itabus post-sale title, and a null URL
     * does nothing.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {
        when (action) {
            DialogAction.GotoEntryPoint -> {
                gotoProvider.pointOfEntrance.goto(fragmentListener)
            }
            is DialogAction.OpenWebSite -> {
                if (action.url != null) {
                    showWebActivity(
                            activity as Activity, action.url,
                            title = getString(R.string.tripo_itabus_post_sale)
                    )
                }
            }
            is DialogAction.MoreInfo    -> {
                if (action.url != null) {
                    showWebActivity(
                            activity as Activity, action.url,
                            title = getString(R.string.tripo_itabus_post_sale)
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Returns true unconditionally, so back presses are always reported as handled by this
     * fragment.
     */
    override fun backPressedManaged(): Boolean {
        return true
    }

}
