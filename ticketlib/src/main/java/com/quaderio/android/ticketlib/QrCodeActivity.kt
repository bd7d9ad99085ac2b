/*
 * Shows a single ticket taken from the ticket saved in TicketStart, read when the activity object
 * is constructed. onCreate fills the title, subtitle, QR bitmap, serial number, optional passenger
 * and message rows, and the valid-from date. It then raises brightness to full and titles the
 * toolbar from the same ticket. Going back clears the saved ticket.
 */
package com.quaderio.android.ticketlib

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaderio.android.ticketlib.model.Ticket
import com.quaderio.android.ticketlib.utility.createBitmap
import com.quaderio.android.ticketlib.utility.formatDateForTicket
import java.util.Date

class QrCodeActivity : AppCompatActivity() {

    companion object {
        private val LOG_TAG = QrCodeActivity::class.java.canonicalName
    }

    /**
     * The !! throws at construction if no ticket was saved before launch.
     */
    private val ticketBought : Ticket = TicketStart.TicketLibStart.getSavedTicketInfo()!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView so that the layout inflates with the custom theme.
        TicketStart.TicketLibStart.getCustomTheme?.invoke()?.let {
            setTheme(it)
        }
        setContentView(R.layout.qr_code_activity)
        findViewById<TextView>(R.id.titleTicket).text = ticketBought.title
        findViewById<TextView>(R.id.descTicket).text = ticketBought.subtitle
        findViewById<ImageView>(R.id.qrImage).setImageBitmap(createBitmap(ticketBought.qrCode))
        findViewById<TextView>(R.id.ticketSerialNumber).text = ticketBought.pnr
        // Passenger and message rows are filled and made visible only when the value is non-null;
        // otherwise they keep the visibility set in the layout.
        ticketBought.passengerInfo?.let {
            findViewById<TextView>(R.id.paxInfo).text = ticketBought.passengerInfo
            findViewById<TextView>(R.id.paxInfo).visibility = View.VISIBLE
        }
        ticketBought.message?.let {
            findViewById<TextView>(R.id.messageText).text = ticketBought.message
            findViewById<TextView>(R.id.messageText).visibility = View.VISIBLE
        }
        val validFromDate = Date()
        // validFrom is in seconds and Date expects milliseconds, so for example 90 becomes 90000.
        // The Long literal keeps the product in Long arithmetic.
        validFromDate.time = ticketBought.validFrom * 1000L
        findViewById<TextView>(R.id.validFrom).text = getString(R.string.valid_from, formatDateForTicket(validFromDate))
        changeBrithness()
        configureToolbar()
    }

    private fun configureToolbar() {
        setSupportActionBar(findViewById(R.id.qr_code_toolbar))
        supportActionBar?.title = ticketBought.toolbarTitle
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Clears the saved single ticket when leaving.
        TicketStart.TicketLibStart.resetSavedTicketInfo()
        finish()
    }

    private fun changeBrithness() {
        val lp = window?.attributes
        lp?.screenBrightness = 1f
        window?.attributes = lp
    }

}
