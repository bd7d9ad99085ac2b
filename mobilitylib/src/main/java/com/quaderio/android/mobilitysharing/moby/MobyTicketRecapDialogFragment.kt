/*
 * Shows a ticket recap as a list in a dialog and lets the user download ticket PDFs. newInstance
 * stores an end-flow flag in the arguments, and onCreate reads it before onCreateView uses it to
 * pick the toolbar. onViewCreated gets an activity-scoped TicketRecapViewModel, builds the list
 * from it and sends item taps to downloadPdf. Without storage permission, the tapped item is kept
 * and the download resumes in onRequestPermissionsResult once permission is granted. The host
 * activity must implement TicketDetailListener, which is told when the end flow is closed.
 */
package com.quaderio.android.mobilitysharing.moby

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.moby.adapters.ActiveTicketAdapater
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.Recaptype
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.viewmodel.TicketRecapViewModel
import com.quaderio.android.mobilitysharing.util.PermissionUtil

class MobyTicketRecapDialogFragment: DialogFragment() {


    lateinit var jwtProvider: JwtProvider

    lateinit var reservationRepository: ReservationRepository

    private lateinit var recyclerView: RecyclerView

    private lateinit var toolbar: Toolbar

    /**
     * Set from the ENDFLOW argument in onCreate; it stays false when there are no arguments or the
     * key is missing.
     */
    private var isEndFlow: Boolean = false

    /**
     * Set in onViewCreated before the adapter is attached, so the !! access in downloadPdf finds
     * it set.
     */
    private var ticketRecapViewModel: TicketRecapViewModel? = null

    /**
     * Item waiting for storage permission; onRequestPermissionsResult retries it once permission
     * is granted.
     */
    private var itemToDownload: TicketDetailItem.InfoRecap? = null

    private lateinit var ticketListener: TicketDetailListener

    interface TicketDetailListener {

        /**
         * Called on the end-flow close paths (back press or the close menu item) so the host can
         * end the flow.
         */
        fun finishOnDismss ()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {


        // theme returns the style passed to setStyle in onCreate, so the dialog uses
        // DialogFragmentTheme.
        return object : Dialog(requireActivity(), theme){
            override fun onBackPressed() {
                dismiss()

                // Back always dismisses; the host is told only in end flow.
                if (isEndFlow) {
                    ticketListener.finishOnDismss()

                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host can't take the callback, because finishOnDismss is
        // later called without a check.
        if (context is TicketDetailListener)
            ticketListener = context
        else
            throw RuntimeException("$context must implement TicketDetailListener")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobilitySharingLibDaggerWrapper.getComponent()?.inject(this)
        arguments?.let { bnd ->
            isEndFlow = bnd.getBoolean(ENDFLOW)

        }
        // The style is set here so that onCreateDialog, which runs later, picks it up through
        // theme.
        setStyle(STYLE_NORMAL, getStyle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.tripbooking_ticket_detail_layout, container, false)
        recyclerView = view.findViewById(R.id.ticket_recap_rv)

        // Runs after onCreate, so isEndFlow already holds the argument value when the toolbar is
        // chosen.
        configureToolbar(view)


        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity: the factory runs only when the activity has no
        // TicketRecapViewModel yet; otherwise the existing instance is returned.
        ticketRecapViewModel = activity?.let {
            ViewModelProvider(it, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return TicketRecapViewModel(reservationRepository,
                        ContextProvider(requireActivity()),
                        JwtProvider(requireActivity())) as T
                }
            }
            ).get(TicketRecapViewModel::class.java)
        }


        val items = ticketRecapViewModel!!.createTicketRecap()

        // Each tapped InfoRecap row goes to downloadPdf.
        val adapter = ActiveTicketAdapater(items, {
            downloadPdf(it)

        } )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

    }


    private fun downloadPdf(item: TicketDetailItem.InfoRecap) {

        if ( ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED){
            // remember the item so the download can resume once permission is granted
            itemToDownload = item
            // Passes this fragment so the permission result comes back to
            // onRequestPermissionsResult below.
            PermissionUtil.showDialogAndRequestPermission(requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.moby_give_permission_title),
                getString(R.string.moby_give_permission_msg_storage_generic),
                this)


        }
        else {
            val encodeResourcePath = ticketRecapViewModel!!.getUriForPdf(item, null)
            // The cast requires the item's recap type to be PdfRecap; any other type throws
            // ClassCastException here. Its fileName names the downloaded file.
            val span = item.recapContainer.type as Recaptype.PdfRecap
            ContextProvider.downloadPdf(requireContext(),
                encodeResourcePath, span.fileName)
        }

    }

    private fun configureToolbar(view: View) {

        toolbar = view.findViewById(R.id.ticket_recap_toolbar)
        // Clears the toolbar's child views before the title and the menu or navigation icon are
        // set up.
        toolbar.removeAllViews()
        toolbar.title = getString(R.string.moby_detail_ticket_label).toUpperCase()
        if (isEndFlow) {
            toolbar.inflateMenu(R.menu.menu_close)
            toolbar.setOnMenuItemClickListener {menu_item ->
                when (menu_item.itemId){
                    // Close only notifies the host; unlike a back press, it does not dismiss the
                    // dialog itself.
                    R.id.action_close -> ticketListener.finishOnDismss()

                }
                false
            }


        }else {
                toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
                // Outside end flow, the arrow only dismisses and the host is not notified.
                toolbar.setNavigationOnClickListener {
                dismiss()
            }
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            // Only the storage request code is handled; a grant sends the kept item back through
            // downloadPdf, which then takes the download branch.
            PermissionUtil.REQUEST_STORAGE_PERMISSION ->
                if (PermissionUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    itemToDownload?.let {
                        downloadPdf(it)
                    }
                }
        }

    }

    private fun getStyle(): Int {

        return R.style.DialogFragmentTheme
    }

    companion object {

        private const val ENDFLOW = "ENDFLOW"

        /**
         * With the default endFlow of false, the dialog gets the back arrow and does not notify
         * the host.
         */
        fun newInstance (endFlow: Boolean = false) : MobyTicketRecapDialogFragment{

            val mobyDialogFragment = MobyTicketRecapDialogFragment()
            val bnd = Bundle().apply {
                putBoolean(ENDFLOW, endFlow)
            }
            mobyDialogFragment.arguments = bnd
            return mobyDialogFragment
        }

    }
}
