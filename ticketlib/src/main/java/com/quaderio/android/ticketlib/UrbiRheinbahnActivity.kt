/*
 * Shows one purchased ticket order as a scannable barcode with its title, price, serial number and
 * validity. When no ShopOrder was set through setShopOrder before onCreate, buildLayout shows a
 * progress frame and requests the order by orderId on an io thread. On the main thread it stores
 * the result and calls buildLayout again, which then takes the rendering branch. Once rendered,
 * the ticket is either marked expired or gets a running chronometer that switches it to the
 * expired view on a later tick. Failures open an error dialog whose button closes the activity,
 * and onDestroy disposes the pending request.
 */
package com.quaderio.android.ticketlib

import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.DateUtils
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.ticketlib.utility.createBitmap
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.ShopOrder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

class UrbiRheinbahnActivity : AppCompatActivity() {
    /**
     * Defaults to 0 when the extra is absent, and that 0 is then sent as the order id of the
     * status request.
     */
    val orderId by lazy { intent.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", 0) }
    val isAnimationEnabled by lazy {
        intent.getBooleanExtra(
            TicketStart.TicketLibStart.USE_ANIMATION_KEY,
            false
        )
    }
    /**
     * Null at onCreate makes buildLayout fetch the order; non-null makes it render directly.
     */
    private var shopOrder: ShopOrder? =null
    /**
     * Holds the status request so onDestroy can cancel it.
     */
    private var disposable: Disposable? = null

    fun setShopOrder(shopOrder: ShopOrder?) {
        this.shopOrder = shopOrder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TicketStart.TicketLibStart.getCustomTheme?.let {
            it.invoke()?.apply {
                setTheme(this)
            }
        }
        setContentView(R.layout.activity_rheinbahn_ticket)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        configureToolbar(toolbar)


        buildLayout()
    }

    /**
     * Runs at most twice per fetch: first with shopOrder null to start the request, then from the
     * success callback with shopOrder set.
     */
    private fun buildLayout() {
        shopOrder?.apply {
            findViewById<NestedScrollView>(R.id.successLayout).visible(true)
            findViewById<FrameLayout>(R.id.frameProgressbar).visible(false)
            try {
                findViewById<AppCompatImageView>(R.id.qrImage).setImageBitmap(
                    createBitmap(
                        shopItem?.originalData?.asJsonObject?.get(
                            "barcode"
                        )?.asString
                    )
                )

                findViewById<TextView>(R.id.titleTicket).text = shopItem?.shopItemType?.name
                val extra = shopItem?.shopItemType?.metadata?.asJsonObject?.get("urbi")?.asJsonObject?.get(
                    "strings"
                )?.asJsonObject

                // Missing "area" or "priceLevel" keys are rendered as the text "null", while a
                // missing price throws at the !! and lands in the catch below.
                findViewById<TextView>(R.id.descTicket).text = "${extra?.get("area")?.asString} , ${extra?.get("priceLevel")?.asString} (" +
                        HelperJava.getPriceByLocateOrZero(shopItem?.shopItemType?.price!!, true) + " ${HelperJava.getCurrencyByCode(shopItem?.shopItemType?.currency.toString())})"
                findViewById<TextView>(R.id.ticketSerialNumber).text = pnr
                findViewById<TextView>(R.id.descRheText).text = extra?.get("validity")?.asString
                // created is in seconds, so it is multiplied by 1000 for Date; a null created
                // throws here and is handled by the catch.
                val dateFormat = getString(R.string.shop_Rheinbahn_valid_from, DateUtils.convertDataLocate(this@UrbiRheinbahnActivity, Date(created!! * 1000)) + " " +
                        DateUtils.convertTimeLocate(this@UrbiRheinbahnActivity, Date(created!! * 1000)))
                findViewById<TextView>(R.id.validateAt).text = dateFormat

                // The holder line is shown only when originalData has both firstName and lastName;
                // otherwise ticketPersonText keeps its layout visibility.
                val showNameSurname = shopItem?.originalData?.asJsonObject?.has("firstName") == true && shopItem?.originalData?.asJsonObject?.has("lastName") == true
                if(showNameSurname){
                    val firstLastName =  "${shopItem?.originalData?.asJsonObject?.get("firstName")?.asString}, ${shopItem?.originalData?.asJsonObject?.get("lastName")?.asString}"
                    findViewById<TextView>(R.id.ticketPersonText).text = getString(R.string.personal_ticket, firstLastName)
                    findViewById<TextView>(R.id.ticketPersonText).visible(true)
                }

                // Already-expired orders skip the chronometer entirely.
                if (HelperKotlinNetwork.isTodayUpExpiration(this@apply))
                    setExpired()
                else {
                    // Chronometer shows the time elapsed since the order was created (created is in seconds)
                    findViewById<Chronometer>(R.id.chronometerRheib).base =
                        SystemClock.elapsedRealtime() - (HelperSecurity.getDateTime()!! - created!! * 1000)
                    // With created 600 s before getDateTime, the base sits 600000 ms back, so the
                    // display starts at 10:00 and counts up.
                    findViewById<Chronometer>(R.id.chronometerRheib).start()

                    findViewById<TextView>(R.id.validFromText).visible(false)
                    findViewById<Chronometer>(R.id.chronometerRheib).visible(true)

                    // Each tick re-checks expiration, so a ticket that expires while on screen
                    // stops counting and flips to the expired view.
                    findViewById<Chronometer>(R.id.chronometerRheib).setOnChronometerTickListener {
                        if (HelperKotlinNetwork.isTodayUpExpiration(this@apply)) {
                            it.stop()
                            setExpired()
                        }
                    }

                }
                // Only reached when every step above succeeded; an exception leaves brightness
                // unchanged.
                changeBrigtneless()
            } catch (e: Exception) {
                Helper.traceE(LOG_TAG, Log.getStackTraceString(e), true)
                manageError(getString(R.string.error_network))
            }
        } ?: findViewById<FrameLayout>(R.id.frameProgressbar).apply {
            visible(true)
            this@UrbiRheinbahnActivity.findViewById<NestedScrollView>(R.id.successLayout).visible(false)
            // The request is built on the io scheduler and its callbacks are delivered on the main
            // thread; a null component leaves disposable null and the progress frame showing.
            disposable = QuadeRioApp.urbiCoreComponent?.shopNetwork()?.checkShopItemStatusV3(orderId.toString())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
                ?.subscribe({
                    // If the activity is already destroyed, manageError is reached, but its own
                    // isDestroyed check suppresses the dialog.
                    if (!this@UrbiRheinbahnActivity.isDestroyed) {
                        shopOrder = it.order
                        buildLayout()
                    }else
                        manageError(getString(R.string.error_network))

                }, {
                    // Uses the server's error message when one can be extracted, otherwise the
                    // generic network error text.
                    manageError(HelperKotlinNetwork.getErrorServer(it)?.message ?: getString(R.string.error_network))
                })
        }
    }

    /**
     * The only dialog action finishes the activity, so any error ends the ticket screen.
     */
    private fun manageError(error: String){
        if(!this.isDestroyed)
            DialogUtilsBase.showImageErrorDialog(this@UrbiRheinbahnActivity, getString(R.string.error), error,false, DialogInterface.OnClickListener { _, _ ->
                closeActivity()
            })
    }

    private fun configureToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        // toUpperCase without arguments uses the device's default locale.
        title = getString(R.string.your_ticket).toUpperCase()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    /**
     * Switches the screen to the expired state by showing the valid-from text and the expire
     * image, and hiding the holder name and the chronometer.
     */
    private fun setExpired() {
        findViewById<TextView>(R.id.validFromText).visible(true)
        findViewById<View>(R.id.expireImage).visible(true)
        findViewById<TextView>(R.id.ticketPersonText).visible(false)
        findViewById<Chronometer>(R.id.chronometerRheib).visible(false)
    }

    /**
     * Every menu item, including the home/up button, closes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        closeActivity()
        return super.onOptionsItemSelected(item)
    }

    // Full screen brightness so the ticket code can be scanned
    private fun changeBrigtneless() {
        val lp: WindowManager.LayoutParams? = window?.attributes
        // 1f is full brightness and applies to this window only.
        lp?.screenBrightness = 1f
        window?.attributes = lp
    }

    /**
     * overridePendingTransition is called right after finish so the slide-out animation replaces
     * the default exit transition.
     */
    private fun closeActivity() {
        finish()
        if (isAnimationEnabled)
            overridePendingTransition(
                R.anim.ticket_slide_in_right,
                R.anim.ticket_slide_out_right
            )
    }

    /**
     * Back is routed through closeActivity so it uses the same optional animation instead of the
     * default behavior.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    override fun onDestroy() {
        // Disposing before super stops a late response from calling buildLayout on a destroyed
        // activity.
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val LOG_TAG = "UrbyRheinbahnActivity"
    }
}
