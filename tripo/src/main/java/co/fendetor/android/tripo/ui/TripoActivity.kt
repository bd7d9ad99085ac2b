/*
 * Hosts the Tripo flow in a single activity. onCreate applies an optional custom theme, inflates
 * the layout, injects dependencies, sets up the toolbar, picks the first fragment from an intent
 * flag and registers the PDF-open result handler on TripoStart. Each BaseFragment attached later
 * gets this activity as its toolbar listener, so it can change the title and the back arrow, and
 * fragments navigate through goTo, which delegates to changeFragment. Back presses are routed by
 * the type of the top fragment in the container, and activity results matching the configured
 * payment request code are forwarded to TripoStart's listener.
 */
package co.fendetor.android.tripo.ui

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import co.fendetor.android.tripo.BaseFragment
import co.fendetor.android.tripo.BaseTripoActivity
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.ui.common.PaymentFragment
import co.fendetor.android.tripo.ui.common.SearchTripsAndShowTicketsFragment
import co.fendetor.android.tripo.ui.common.ShowTripFromTransactionFragment
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleCancellationFragment
import com.quaderio.android.designsystem.utils.showDialogFragmant
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.pdf.ActionOpenDocumentFragment
import com.quaderio.android.model.v3.ShopOrder

class TripoActivity : BaseTripoActivity(), TripoFragmentListener, ToolbarListener {

    override fun getFragmentContainerId(): Int {
        return R.id.trenitalia_activity_container
    }

    private var showTicketDetail = false // se = true la prima volta che si apre mostro direttamente come mostro tutto il biglietto

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        Helper.traceD("TRIPO", "INIT CHECK : ${this} - onRestoreInstanceState : ------------------------- ", true)
        // The init check runs after restoration in both restore overloads, whichever one the
        // system calls.
        TripoStart.initCheckIsOk(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Helper.traceD("TRIPO", "INIT CHECK : ${this} - onRestoreInstanceState : ------------------------- ", true)
        TripoStart.initCheckIsOk(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView so the inflated views use it; if there is no
        // provider or it returns null, the manifest theme stays.
        TripoStart.getCustomTheme?.invoke()?.let { theme -> setTheme(theme) }
        setContentView(R.layout.tripo_activity)

        TripoDaggerWrapper.component?.inject(this)
        showTicketDetail = intent.getBooleanExtra(TripoStart.SHOWTICKETDETAIL,false)

        configureToolbar()

        if (showTicketDetail) startShowTicketFragment() else startBookingFragment()

        // The launcher is registered during onCreate, before the activity is started as the result
        // API requires, and kept on TripoStart so other code can launch it; a null uri shows an
        // error toast, otherwise the document dialog opens.
        TripoStart.openPdfFileContractResult = registerForActivityResult(TripoStart.openPdfFileContract) { uri ->
            when (uri) {
                null -> Helper.showToast(this, getString(R.string.error))
                else -> {
                    supportFragmentManager.showDialogFragmant(ActionOpenDocumentFragment.newInstance(uri))
                }
            }
        }

    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is BaseFragment)
            (fragment as BaseFragment).setFragmentToolbarListener(this)
        super.onAttachFragment(fragment)
    }

    private fun configureToolbar() {
        setSupportActionBar(findViewById(R.id.tripo_toolbar))
        showBack(true)
        setTitle("TEST")
    }

    override fun setTitle(title: String) {
        // Titles are shown uppercased, so "Trips" appears as "TRIPS".
        supportActionBar?.setTitle(title.toUpperCase())
    }

    override fun showBack(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }


    private fun startShowTicketFragment() {
        // canonicalName is nullable (anonymous or local classes have none), hence the literal
        // fallback tag.
        val withPayType: String? = ShowTripFromTransactionFragment::class.java.canonicalName
        changeFragment(
                ShowTripFromTransactionFragment.newInstance(),
                addToStack = false,
                tag = withPayType ?:  "ShowTripFromTransactionFragment"
        )
    }

    private fun startBookingFragment() {
        val withPayType: String? = SearchTripsAndShowTicketsFragment::class.java.canonicalName
        // No addToStack argument is passed, so changeFragment's default applies here.
        changeFragment(
                SearchTripsAndShowTicketsFragment.newInstance(ShopOrder.ShopOrderType.sale),
                tag = withPayType ?: "SearchTripsAndShowTicketsFragment"
        )
    }

    /*
     * Recupero il fragment in cima
     * Se è un Fragment gestito esegue, perchè lo stack si aggiorni
     */

    override fun onBackPressed() {
        // While the base activity reports locked, back presses are ignored entirely.
        if (locked) return
        // With no fragment in the container, nothing happens.
        supportFragmentManager.findFragmentById(getFragmentContainerId())?.let { fragment ->
            val fragmentManager = supportFragmentManager
            // The two specific fragment types are tested before BaseFragment because when takes
            // the first matching branch.
            when (fragment) {
                is PaymentFragment -> {
                    fragment.run {
                        // Inside run, super still refers to the activity, so an unmanaged back
                        // falls through to the default activity behaviour.
                        if (backPressedManaged()) runOnbackPressed() else super.onBackPressed()
                    }
                }
                is TrenitaliaPostSaleCancellationFragment -> {
                    fragment.run {
                        if (backPressedManaged()) runOnbackPressed() else super.onBackPressed()
                    }
                }
                is BaseFragment -> {
                    fragment.run {
                        if (backPressedManaged()) runOnbackPressed()
                    }
                    // This count is checked even after the fragment ran its own handler: 0 or 1
                    // entries (for example only the search screen) closes the activity, while 2 or
                    // more pops the stack via the default behaviour.
                    when(fragmentManager.backStackEntryCount) {
                        1 -> {
                            finish()
                        }
                        0 -> {
                            finish()
                        }
                        else -> {super.onBackPressed()}
                    }
                }
                else -> super.onBackPressed()
            }
        }
    }

    override fun goTo(fragment: Fragment, addToBackStack: Boolean, replace: Boolean, tag: String) {
        // Only the caller's back-stack choice and tag are forwarded to changeFragment.
        changeFragment(
                fragment,
                addToStack = addToBackStack,
                tag = tag
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        Helper.traceD("Tripo_OnActivityResult_request_Code: ", requestCode, true)

        // The payment listener only gets results whose code equals the configured one, and only
        // when a code is configured.
        TripoStart.urbiPayRequestCode?.let {
            if (requestCode == it) {
                TripoStart.urbiPayListener?.onUrbiListenerActivityResult(requestCode, resultCode, data)
            }
        }

        // super is still called for every result, so results keep reaching the fragments.
        super.onActivityResult(requestCode, resultCode, data)

    }


}
