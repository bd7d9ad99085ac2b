/*
 * Shows a swipeable set of ticket QR pages for a ticket list saved in TicketStart before this
 * activity starts. The list is read once, when the activity object is constructed. onCreate
 * applies the optional theme and gives the list to TicketAdapter for the ViewPager. It shows page
 * dots only when there is more than one ticket, raises window brightness and titles the toolbar
 * from the first ticket. Going back clears the saved list.
 */
package com.quaderio.android.ticketlib

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.quaderio.android.ticketlib.model.Ticket
import com.google.android.material.tabs.TabLayout

class PagedQrCodeActivity : AppCompatActivity() {

    companion object {
        private val LOG_TAG = PagedQrCodeActivity::class.java.canonicalName

    }

    /**
     * Read at construction, before onCreate runs. The list must be non-empty, because first() is
     * called on it below and throws on an empty list.
     */
    private val ticketBought: List<Ticket> = TicketStart.TicketLibStart.getSavedTicketListInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be applied before setContentView so that the inflated views pick it up.
        TicketStart.TicketLibStart.getCustomTheme?.invoke()?.let {
            setTheme(it)
        }
        setContentView(R.layout.paged_qr_code_activity)

        val fragmentManager = supportFragmentManager
        val ticketAdapter = TicketAdapter(fragmentManager, ticketBought)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = ticketAdapter
        // This resolves to position 0 for any non-empty list, so the pager opens on the first
        // ticket.
        viewPager.currentItem = ticketBought.indexOf(ticketBought.first())
        // A single ticket needs no page indicator, so the dots are removed from the layout instead
        // of being bound.
        if (ticketBought.size > 1) findViewById<TabLayout>(R.id.tabDots).setupWithViewPager(
            viewPager,
            true
        ) else findViewById<TabLayout>(R.id.tabDots).visibility = View.GONE
        changeBrithness()
        configureToolbar()
    }

    private fun configureToolbar() {
        setSupportActionBar(findViewById(R.id.qr_code_toolbar))
        supportActionBar?.title = ticketBought.first().toolbarTitle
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
        // Clears the shared list that this activity read at construction.
        TicketStart.TicketLibStart.resetSavedTicketList()
        finish()
    }

    private fun changeBrithness() {
        val lp = window?.attributes
        // 1f is full brightness and applies to this window only; assigning the attributes back to
        // the window is what makes the change take effect.
        lp?.screenBrightness = 1f
        window?.attributes = lp
    }

}
