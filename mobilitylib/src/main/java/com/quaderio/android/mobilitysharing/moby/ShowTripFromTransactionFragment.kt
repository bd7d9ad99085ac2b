/*
 * Loads and shows the trips tied to a payment transaction or a shop item once a login check
 * passes, and offers tax-document downloads when no trip comes back. onAttach takes the host
 * listener and onCreate injects the repositories. onActivityCreated builds a StartBookingViewModel
 * scoped to the activity, sets up the toolbar and the result observer, then runs checkLogin, whose
 * success path calls getTickets to start the request. The observer picks the screen from the trip
 * count and opens the recap dialog when a trip is chosen. A document download that needs storage
 * permission is parked in two fields, which onRequestPermissionsResult reads to retry.
 */
package com.quaderio.android.mobilitysharing.moby

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.search.util.traceD

import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference
import com.quaderio.android.mobilitysharing.databinding.MobyFragmentShowTripFromTransactionBinding
import com.quaderio.android.mobilitysharing.moby.adapters.StartBookingAdapter
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.ErrorUtils
import com.quaderio.android.mobilitysharing.moby.util.MobyDialogUtilsBase
import com.quaderio.android.mobilitysharing.moby.util.toLowerCaseWipeOutAllWhitespaces
import com.quaderio.android.mobilitysharing.moby.viewmodel.StartBookingViewModel
import com.quaderio.android.mobilitysharing.util.PermissionUtil
import com.quaderio.android.model.utility.java.DownloadUtil
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.Document
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale
import javax.inject.Inject

import retrofit2.HttpException

/**
* Shows the trips of a transaction or shop item, or offers its tax documents when there are none.
*/
class ShowTripFromTransactionFragment: Fragment(), LifecycleOwner {

    /**
     * This field and the four below are filled by Dagger in onCreate. If getComponent returns
     * null, injection is skipped and the first read of any of them throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userSupportPreference: UserSupportPreference

    @Inject
    lateinit var localRepository: BookingLocal

    @Inject
    lateinit var remoteRepository: BookingRemote

    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var jwtProvider: JwtProvider

    /**
     * Lazy, so it is first read when the view model factory builds the repository, after onAttach
     * has set fragmentListener. The same container is handed to both the repository and the view
     * model.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        fragmentListener.getCompositeDisposable()
    }

    /**
     * Assigned only in onAttach. Any read before attach throws.
     */
    private lateinit var fragmentListener: MobyFragmentListener

    /**
     * Assigned in onCreateView. Every later binding access assumes the view still exists.
     */
    private lateinit var binding: MobyFragmentShowTripFromTransactionBinding

    /**
     * Null until onActivityCreated, and stays null if activity is null there. Calls use ?. where
     * null is tolerated and !! where the caller can only run with a view model.
     */
    private var viewModel: StartBookingViewModel? = null

    companion object {
        /**
         * canonicalName is null for local or anonymous classes. The literal fallback keeps TAG
         * non-null.
         */
        val TAG: String = ShowTripFromTransactionFragment::class.java.canonicalName ?: "ShowTripFromTransactionFragment"

        fun newInstance(): Fragment = ShowTripFromTransactionFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MobyFragmentListener. Any other host fails fast at
        // attach time.
        if (context is MobyFragmentListener) {
            fragmentListener = context
        } else {
            throw RuntimeException("$context must implement SelectedCityListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any lateinit field is used. setHasOptionsMenu lets
        // onOptionsItemSelected receive the home arrow.
        MobilitySharingLibDaggerWrapper.getComponent()?.inject(this)
        setHasOptionsMenu(true)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = MobyFragmentShowTripFromTransactionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The provider is scoped to the activity, so the instance outlives this fragment. A later
        // request from the same activity reuses it, and the factory runs only when none exists
        // yet.
        viewModel = activity?.let { fragmentActivity ->
            ViewModelProvider(
                fragmentActivity,
                object : ViewModelProvider.Factory {
                    // Ignores aClass and always builds StartBookingViewModel. The unchecked cast
                    // holds only because get below asks for that class.
                    override fun <T : ViewModel> create(aClass: Class<T>): T {
                        val bookingRepository = BookingRepositoryImpl(
                            localRepository,
                            remoteRepository,
                            compositeDisposable
                        )
                        // Both providers wrap this fragment's context, so the factory must run
                        // while the fragment is attached.
                        val contextProvider = ContextProvider(requireContext())

                        @Suppress("UNCHECKED_CAST")
                        return StartBookingViewModel(
                            bookingRepository,
                            reservationRepository,
                            contextProvider, JwtProvider(requireContext()), compositeDisposable
                        ) as T
                    }
                }).get(StartBookingViewModel::class.java)
        }

        // Runs after onCreateView, so view is available for the toolbar lookup.
        configureToolbar()

        // Registered before checkLogin, so the observer exists before the login callback can call
        // getTickets.
        manageObserver()

        // checkLogin takes two lambdas. The second turns the progress bar on, and the first turns
        // it off before branching on the result. If the component is null, nothing loads.
        MobilitySharingLibDaggerWrapper.getComponent()?.mobilityServiceUtil?.checkLogin(
            requireActivity(),
            {
                // The callback can arrive after the fragment is detached, when requireContext and
                // getString would throw.
                if (!isAdded) return@checkLogin
                showProgressbar(false)
                when (it) {
                    is ResultWrapper.Success -> getTickets()
                    is ResultWrapper.GenericError -> {
                        if(isAdded) {
                            // This dialog cannot be cancelled, and its button finishes the hosting
                            // activity. The message is empty when the server sends none.
                            DialogUtilsBase.showImageErrorNoCancelDialog(requireContext(), getString(R.string.error), it.urbiException.errorServer?.message ?: ""){
                                _, _ ->
                                requireActivity().finish()
                            }
                        }
                        traceD(MobyStartBookingFragment.LOG_TAG, "DONE")
                    }
                    else -> {
                        // Any other result shows a plain dialog and leaves the screen open without
                        // loading trips.
                        DialogUtilsBase.showImageErrorDialog(
                            requireContext(),
                            getString(R.string.attention),
                            getString(R.string.error_login)
                        )
                    }
                }
            }, {
                showProgressbar(true)
            }
        )
    }

    private fun getTickets() {
        // Returns with nothing shown when MobyStart.mobyTicket is null. The progress bar is
        // already hidden at that point.
        when (val tickets: ShowMobyTickets =
            MobyStart.mobyTicket ?: return
        ) {
            is ShowMobyTickets.FromTransaction -> {
                val transactionId = tickets.transactionId
                val currentViewModel = viewModel
                // Both the id and the view model are required. If either is missing, the request
                // is replaced by a generic error dialog.
                if (transactionId != null && currentViewModel != null) {
                    currentViewModel.getTripsFromTransaction(transactionId, tickets.paymentProvider)
                } else {
                    showInfoDialog(
                        null,
                        getString(R.string.generic_error),
                        null
                    )
                }
            }
            is ShowMobyTickets.FromItem -> {
                // If the view model is null, the FromItem case silently does nothing.
                viewModel?.getTripsFromItemId(tickets.itemId)
            }
            else -> {
                // Any other ShowMobyTickets subtype ends in the generic error dialog.
                showInfoDialog(
                    null,
                    getString(R.string.generic_error),
                    null
                )
            }
        }
    }

    private fun configureToolbar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(view
                ?.findViewById(R.id.showticket_toolbar))
        }
        // This cast is unchecked, so the host must be an AppCompatActivity for the title and up
        // arrow to be set.
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Upper-cased with the device's default locale.
        supportActionBar
            ?.setTitle(getString(R.string.moby_details).uppercase(Locale.getDefault()))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home arrow behaves like the back button. Other items go to super, and the
                // method still returns false.
                activity?.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return false
    }

    private fun manageObserver() {
        // Observed through viewLifecycleOwner, so updates stop when the view is destroyed. The
        // whole handler is wrapped in try, so any exception, such as a null data hitting !!, is
        // only traced.
        viewModel?.getTripsFromOrderOrTransactionOutcome?.observe(viewLifecycleOwner) {
            try {
                when (it) {
                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }
                    is Outcome.Success -> {
                        showProgressbar(false)

                        val size = it.data!!.trips.size

                        // The trip count picks the layout: 0 goes to the empty view with
                        // documents, 1 opens that trip's recap and also lists it, and 2 or more
                        // just list them.
                        when (size) {
                            0 -> {
                                setEmptyView(it.data!!.fiscaldocs, it.data!!.shopItemId)
                            }
                            1 -> {
                                getAdapterActionDone(
                                    StartBookingClickAction.MobyTicketSelection(
                                        it.data!!.trips.first()
                                    )
                                )
                                // The single-trip list is built behind the recap dialog, so
                                // closing the dialog shows that one row.
                                setView()
                            }
                            else -> {
                                setView()
                            }
                        }
                    }
                    is Outcome.Failure -> {
                    }
                    is Outcome.FailureEx -> {
                        showProgressbar(false)

                        // FailureEx carries a throwable in data, and its cause is checked for HTTP
                        // 404 Not Found.
                        val errorException = it.data.cause
                        // A 404 and every other failure end in the same no-tickets dialog. That
                        // dialog's button also navigates back.
                        if (errorException is HttpException && errorException.code() == 404) {
                            showInfoDialog(null, getString(R.string.tripo_no_tickets_available), null)
                        } else {
                            ErrorUtils.getMessage(it.data)
                            showInfoDialog(null, getString(R.string.tripo_no_tickets_available), null)
                        }
                    }
                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        }
    }

    /**
     * Hides the list and shows emptyView in both branches. The download row is added unless
     * fiscaldocs is non-null and empty. For example, null gives size null, which is not 0, so the
     * row is added.
     */
    private fun setEmptyView(fiscaldocs: List<Document>?, shopItemId: Int?) {
        binding.recyclerView.visibility = View.GONE
        if(fiscaldocs?.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.VISIBLE
            setDowloadItem(fiscaldocs, shopItemId)
        }
    }

    private fun setDowloadItem(fiscalDocs: List<Document>?, shopItemId: Int?) {
        binding.pdfLayout.visibility = View.VISIBLE
        binding.pdfLayout.setTitle(getString(R.string.tripo_download_tax_document))
        // The icons are tinted with dsColorPrimary. The tint falls back to -1 when the context is
        // gone.
        binding.pdfLayout.setImage(R.drawable.ic_download_light, getContext()?.getColorIdFromAttr(R.attr.dsColorPrimary) ?: -1)
        binding.pdfLayout.setImageTwo(
            R.drawable.ds_ic_indicator,
            getContext()?.getColorIdFromAttr(R.attr.dsColorPrimary) ?: -1
        )
        binding.pdfLayout.setTitleStyle(R.style.Title_Uma)
        binding.pdfLayout.setSafeOnClickListener {
            // Both values are checked at click time. A null document list from setEmptyView
            // therefore surfaces here as a generic error.
            if(fiscalDocs != null && shopItemId != null) {
                showBottomSheetForTicket(fiscalDocs, shopItemId)
            } else {
                showInfoDialog(
                    null,
                    getString(R.string.generic_error),
                    null
                )
            }
        }
    }

    /**
     * The rows come from the view model's own state through createViewListOnlyWithTrips, not from
     * the Outcome payload. Each call builds a new adapter.
     */
    private fun setView() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE

        // Safe to assert here because setView is reached only from the observer, which is
        // registered only when viewModel is non-null.
        val list = viewModel!!.createViewListOnlyWithTrips()

        val booking =
            StartBookingAdapter(
                requireActivity().supportFragmentManager,
                list
            ) { action ->
                getAdapterActionDone(
                    action
                )
            }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ShowTripFromTransactionFragment.context)
            adapter = booking
        }
    }

    private fun showBottomSheetForTicket(listDoc: List<Document>, shopItemId: Int) {
        // The adapter's click hands back a document and an unused int. shopItemId is captured from
        // this call.
        showBottomSheetDialog(
            TicketAdapter(listDoc, shopItemId) { it: Document, _: Int ->
                openPdf(it, shopItemId)
            })
    }

    private fun showBottomSheetDialog(ticketAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // Inflated without a parent, so the bottom sheet supplies the layout params once
        // setContentView runs.
        val view = layoutInflater.inflate(R.layout.moby_bottom_sheet, null)
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)

        view.findViewById<RecyclerView>(R.id.bottom_sheet_rv).layoutManager =
            LinearLayoutManager(activity ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity"))
        view.findViewById<RecyclerView>(R.id.bottom_sheet_rv).adapter = ticketAdapter
        dialog.setOnDismissListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Pending download state. It is set only when permission is missing and read by
     * onRequestPermissionsResult. It is never cleared, so a later grant retries the last stored
     * pair.
     */
    private var idPdfToDownload: Int? = null
    private var pdfToDownload: Document? = null

    private fun openPdf(pdfItem: Document, shopItemId: Int) {
        // The whole method does nothing when the context is null.
        context?.let {
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                pdfToDownload = pdfItem
                idPdfToDownload = shopItemId
                // Passes the fragment itself as the requester, after the pending pair is stored.
                PermissionUtil.showDialogAndRequestPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.moby_give_permission_title),
                    getString(R.string.moby_give_permission_msg_storage_generic),
                    this
                )
            } else {
                // The view model builds the document URI. The third argument is null.
                val uri = viewModel!!.getUriForPdf(pdfItem, shopItemId, null)
                // Names longer than 20 characters pass through toLowerCaseWipeOutAllWhitespaces.
                // For example, a 21-character name is converted, while one of exactly 20 is kept
                // as is.
                val fileName = if (pdfItem.fileName.length > 20) {
                    pdfItem.fileName.toLowerCaseWipeOutAllWhitespaces()
                } else {
                    pdfItem.fileName
                }
                // The download is sent with an authorization header taken from
                // HelperKotlinNetwork.getAuthHeader.
                DownloadUtil.download(
                    uri, fileName, it,
                    "authorization",
                    HelperKotlinNetwork.getAuthHeader()
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only REQUEST_STORAGE_PERMISSION is handled. When permission is granted, the document
        // stored before the request is retried through openPdf, which now passes the permission
        // check and downloads.
        if (requestCode == PermissionUtil.REQUEST_STORAGE_PERMISSION) {
            if (PermissionUtil.isPermissionGranted(
                    permissions,
                    grantResults,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // Copied into locals so the null checks smart-cast before the retry.
                val pdfDoc = pdfToDownload
                val shopId = idPdfToDownload
                if (pdfDoc != null && shopId != null)
                    openPdf(pdfDoc, shopId)
            }
        }
    }


    /**
     * Only MobyTicketSelection has an effect. setTicketToShow stores the trip in the shared view
     * model before the recap dialog opens, and newInstance receives no argument.
     */
    private fun getAdapterActionDone(action: StartBookingClickAction) {
        when (action) {
            is StartBookingClickAction.MobyTicketSelection -> {
                viewModel?.setTicketToShow(action.item)
                activity?.let {
                    it.supportFragmentManager.showDialogFragRightLeft(MobyTicketRecapDialogFragment.newInstance()
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * The host must be a MobyActivity because of the unchecked casts. The progress bar and the
     * activity lock always change together.
     */
    private fun showProgressbar(visibility: Boolean) {
        if (visibility) {
            binding.progressBar.visible(true)
            (activity as MobyActivity).lockView(true)
        } else {
            binding.progressBar.visible(false)
            (activity as MobyActivity).lockView(false)
        }
    }

    private fun showInfoDialog(
        title: String?,
        message: String?,
        extra: String?
    ) {
        // A null title or message is replaced by the whoops or generic-error string.
        MobyDialogUtilsBase.createImageDialog(
            requireContext(),
            title ?: getString(R.string.whoops),
            message ?: getString(R.string.generic_error),
            requireContext().getColorIdFromAttr(R.attr.dsColorUma),
            R.drawable.ic_dialogue_error,
            0,
            false,
            null,
            { dialog: DialogInterface,_ ->
                dialog.dismiss()
                // Confirming dismisses the dialog and goes back, so every info dialog ends by
                // leaving this screen.
                activity?.onBackPressed()
            },
            null,
            null
        ).show()
    }

}
