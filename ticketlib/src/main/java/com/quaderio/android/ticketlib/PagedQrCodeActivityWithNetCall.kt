/*
 * Loads an order by id from the shop network and turns it into ticket QR pages. onCreate sets
 * theme, layout, brightness and a placeholder toolbar title, then starts the request. On success,
 * deserializeInfo builds one Ticket per trip option, and setView feeds them to TicketAdapter and
 * replaces the title with the first ticket's. A missing order, an empty ticket list or a network
 * failure shows an error dialog, and dismissing the dialog calls getShopOrder again. The running
 * request is held in shopOrderDisposable and disposed in onDestroy, while back and home both go
 * through closeActivity.
 */
package com.quaderio.android.ticketlib

import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.ticketlib.model.Ticket
import com.quaderio.android.ticketlib.utility.ShowErrorDialogListener
import com.quaderio.android.ticketlib.utility.TicketLibError
import com.quaderio.android.ticketlib.utility.createTicket
import com.quaderio.android.ticketlib.utility.deserializePassengers
import com.quaderio.android.ticketlib.utility.deserializeTripOptions
import com.quaderio.android.ticketlib.utility.manageError
import com.quaderio.android.ticketlib.utility.showDialogForNetError
import com.quaderio.android.ticketlib.utility.showErrorDialog
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PagedQrCodeActivityWithNetCall : AppCompatActivity(), ShowErrorDialogListener {

    companion object {
        private val LOG_TAG = PagedQrCodeActivityWithNetCall::class.java.canonicalName
        /**
         * Intent extra key for the order id read by orderId.
         */
        val ARG_ORDERID = "orderId"

    }

    /**
     * Read lazily from the launching intent on first use. A missing extra gives 0, which is then
     * sent to the network as "0".
     */
    private val orderId by lazy { intent.getIntExtra(ARG_ORDERID, 0) }
    /**
     * While this is true, dispatchTouchEvent swallows every touch.
     */
    private var locked = false // <<== defaults to false
    private var shopOrderDisposable: Disposable? = null
    /**
     * Intent flag that decides whether closeActivity plays the slide-out animation; it is false
     * when the extra is absent.
     */
    val isAnimationEnabled by lazy {
        intent.getBooleanExtra(
            TicketStart.TicketLibStart.USE_ANIMATION_KEY, false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TicketStart.TicketLibStart.getCustomTheme?.invoke()?.let {
            setTheme(it)
        }
        setContentView(R.layout.paged_qr_code_activity)
        changeBrithness()
        configureToolbar()
        getShopOrder()
    }

    private fun configureToolbar() {
        setSupportActionBar(findViewById(R.id.qr_code_toolbar))
        // Placeholder shown until setView replaces it with the first ticket's toolbarTitle.
        supportActionBar?.title = getString(R.string.your_ticket).toUpperCase()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }


    /**
     * Expects a non-empty list, since first() throws on an empty one; getShopOrder calls this only
     * after filtering empty results out.
     */
    private fun setView(ticketBought: List<Ticket>) {
        val fragmentManager = supportFragmentManager
        val ticketAdapter = TicketAdapter(fragmentManager, ticketBought)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = ticketAdapter
        // Always position 0, the first ticket.
        viewPager.currentItem = ticketBought.indexOf(ticketBought.first())
        if (ticketBought.size > 1) findViewById<TabLayout>(R.id.tabDots).setupWithViewPager(
            viewPager,
            true
        ) else findViewById<TabLayout>(R.id.tabDots).visibility = View.GONE
        // The title changes only here, once tickets exist, so a failed load keeps the placeholder
        // title.
        setToolbarTitle(ticketBought.first().toolbarTitle)
    }

    private fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                closeActivity()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
        return false
    }

    private fun closeActivity() {
        // Clears the shared ticket list before the activity finishes.
        TicketStart.TicketLibStart.resetSavedTicketList()
        finish()
        if (isAnimationEnabled) {
            // Must come right after finish() to replace the exit transition. When the flag is
            // false, the system default transition is used.
            overridePendingTransition(R.anim.ticket_slide_in_right, R.anim.ticket_slide_out_right)
        }
    }


    override fun onBackPressed() {
        // super is not called, because closeActivity does the finishing, so back also resets the
        // list and plays the optional animation.
        closeActivity()
    }

    override fun onDestroy() {
        // Stops an in-flight request so that its callbacks no longer fire for this activity.
        shopOrderDisposable?.dispose()
        super.onDestroy()
    }

    private fun changeBrithness() {
        val lp = window?.attributes
        lp?.screenBrightness = 1f
        window?.attributes = lp
    }

    private fun getShopOrder() {
       // The request runs on the io scheduler and results are delivered on the main thread. A
       // success that arrives after destroy is dropped. A response without an order or without
       // tickets shows an error dialog, and dismissing that dialog retries.
       shopOrderDisposable = QuadeRioApp.urbiCoreComponent.shopNetwork().checkShopItemStatusV3(orderId.toString())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                { v3OrderQrCodeResponse ->
                    if(!isDestroyed) {

                        v3OrderQrCodeResponse.order?.let {
                            deserializeInfo(it).takeIf { tickets -> tickets.isNotEmpty() }
                        }?.let {
                            // Reached only with a non-empty list, because takeIf turns an empty
                            // one into null and routes it to the error dialog.
                            setView(it)
                        }
                            ?: showErrorDialog(
                                getString(R.string.error_something_wrong),
                                this
                            )

                    }
                }, { throwable ->

                    showDialogForNetError(Exception(throwable).manageError(this))
                }
            )

    }



    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Tweak the overridden touch method to ignore all events when "locked" is true
        if (locked) {
            // Returning true marks the event as handled, so it never reaches any view.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onErrorDialogDismiss() {
        // Each dismissal starts a fresh request and overwrites shopOrderDisposable with the new
        // subscription.
        getShopOrder()
    }

    /**
     * The error detail is ignored; this retries exactly like onErrorDialogDismiss.
     */
    override fun onErrorDialogDismissWithError(ticketLibError: TicketLibError) {
        getShopOrder()
    }

    /**
     * Trip options and passengers both come from shopItem.originalData, which is null when
     * shopItem is null. Each trip option yields one Ticket that shares the same passengers, so
     * three options give three pages with dots. A null or empty option list yields an empty list,
     * which getShopOrder reports as an error.
     */
    fun deserializeInfo(shopOrder: ShopOrder): List<Ticket> {
        val tripOptionList = deserializeTripOptions(shopOrder.shopItem?.originalData)
        val passengers = deserializePassengers(shopOrder.shopItem?.originalData)
        val ticketList = arrayListOf<Ticket>()
        if (tripOptionList != null && tripOptionList.isNotEmpty()) {
            for (tripOption in tripOptionList) {
                ticketList.add(createTicket(
                    this, tripOption, passengers
                ))
            }
        }
        return ticketList
    }
}
