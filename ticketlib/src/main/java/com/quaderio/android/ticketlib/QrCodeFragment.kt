/*
 * Renders one ticket page inside the pager. The fragment takes its ticket from TicketStart's
 * shared single-ticket slot when it is constructed, so it shows whatever TicketAdapter stored
 * there just before creating it. onViewCreated then fills the same fields as QrCodeActivity,
 * formatting the valid-from date through the fragment's context.
 */
package com.quaderio.android.ticketlib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quaderio.android.ticketlib.model.Ticket
import com.quaderio.android.ticketlib.utility.createBitmap
import com.quaderio.android.ticketlib.utility.formatDateForTicket
import java.util.Date

class QrCodeFragment : Fragment() {

    companion object {
        private val LOG_TAG = QrCodeFragment::class.java.canonicalName

    }

    /**
     * Captured once per instance; the !! throws if the slot is empty when the fragment is built.
     */
    private val ticketBought: Ticket = TicketStart.TicketLibStart.getSavedTicketInfo()!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.qr_code_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Here requireView() returns the view that onCreateView just inflated.
        requireView().findViewById<TextView>(R.id.titleTicket).text = ticketBought.title
        requireView().findViewById<TextView>(R.id.descTicket).text = ticketBought.subtitle
        requireView().findViewById<ImageView>(R.id.qrImage)
            .setImageBitmap(createBitmap(ticketBought.qrCode))
        requireView().findViewById<TextView>(R.id.ticketSerialNumber).text = ticketBought.pnr
        // Passenger and message rows are shown only when their values are non-null.
        ticketBought.passengerInfo?.let {
            requireView().findViewById<TextView>(R.id.paxInfo).text = ticketBought.passengerInfo
            requireView().findViewById<TextView>(R.id.paxInfo).visibility = View.VISIBLE
        }
        ticketBought.message?.let {
            requireView().findViewById<TextView>(R.id.messageText).text = ticketBought.message
            requireView().findViewById<TextView>(R.id.messageText).visibility = View.VISIBLE
        }
        val validFromDate = Date()
        // Converts seconds to milliseconds, for example 90 becomes 90000.
        validFromDate.time = ticketBought.validFrom * 1000L
        requireView().findViewById<TextView>(R.id.validFrom).text =
            getString(R.string.valid_from, context?.let { it.formatDateForTicket(validFromDate) })
    }

}
