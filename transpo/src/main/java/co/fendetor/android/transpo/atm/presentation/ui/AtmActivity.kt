/*
 * Hosts the ATM screens in one fragment container and chooses the first screen from the launching
 * intent. onCreate runs in a fixed order: optional custom theme, injection, layout inflation, view
 * model lookup, toolbar setup, then the initial fragment. Fragments request navigation through
 * TranspoFragmentListener, and every screen change goes through changeFragment. Activity results
 * are passed on to the view model's listener. Back presses are ignored while locked; otherwise
 * base fragments get their own handling before the activity pops or finishes.
 */
package co.fendetor.android.transpo.atm.presentation.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atm.model.AtmPurchasedTicket
import co.fendetor.android.transpo.atm.presentation.viewmodel.AtmViewModel
import co.fendetor.android.transpo.common.model.TranspoPurchasedTicket
import co.fendetor.android.transpo.common.ui.BaseTranspoActivity
import co.fendetor.android.transpo.common.ui.BaseTranspoFragment
import co.fendetor.android.transpo.databinding.ActivityAtmBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.listener.TranspoFragmentListener
import javax.inject.Inject

class AtmActivity : BaseTranspoActivity(), TranspoFragmentListener {

    private var viewModel: AtmViewModel? = null
    private lateinit var binding: ActivityAtmBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getFragmentContainerId(): Int {
        return R.id.atm_activity_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TranspoLib.getCustomTheme?.invoke()?.let { theme ->
            setTheme(theme)
        }
        // Must run before the view model lookup below, because that lookup reads the lateinit
        // factory; if transpoComponent is null the factory stays uninitialized and that read
        // throws.
        TranspoDaggerWrapper.transpoComponent?.inject(this)
        binding = ActivityAtmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this, viewModelFactory).get(AtmViewModel::class.java)

        configureToolbar()

        // Priority: a true "ATM_BUY_TICKET" flag opens the buy screen even when a ticket is also
        // passed. Otherwise an AtmPurchasedTicket extra opens that ticket, and a missing extra or
        // one of any other type opens home.
        val fastTicketdemo = intent.getBooleanExtra("ATM_BUY_TICKET", false)
        var purchased = intent.getSerializableExtra("TICKET_PARAM")
            .let { extra ->
                if (extra != null && extra is AtmPurchasedTicket) {
                    extra
                } else {
                    null
                }
            }
        if (fastTicketdemo) {
            startAtmBuyFragment()
        } else if (purchased == null) {
            startAtmFragment()
        } else {
            startAtmTicketFragment(purchased)
        }
    }

    private fun configureToolbar() {
        setSupportActionBar(binding.atmToolbar)
        showBack(true)
    }

    override fun setTitle(title: String) {
        // toUpperCase uses the device's default locale, so the casing can differ by language.
        supportActionBar?.title = title.toUpperCase()
    }

    override fun showBack(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    override fun goTo(fragment: Fragment, addToBackStack: Boolean, replace: Boolean, tag: String) {
        changeFragment(fragment, addToBackStack, replace, tag)
    }

    private fun startAtmFragment() {
        // Initial screens replace the container and are not added to the back stack.
        changeFragment(AtmHomeFragment.newInstance(), false, true, AtmHomeFragment.TAG)
    }

    private fun startAtmTicketFragment(ticket: TranspoPurchasedTicket) {
        changeFragment(AtmPurchasedTicketFragment.newInstance(ticket), false, true, AtmPurchasedTicketFragment.TAG)
    }

    private fun startAtmBuyFragment() {
        changeFragment(AtmBuyTicketFragment.newInstance(), false, true, AtmBuyTicketFragment.TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before super; nothing is forwarded if the view model or its listener is null.
        viewModel?.urbiListenerActivityResult?.onUrbiListenerActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (locked) {
            return
        }
        val fragmentManager = supportFragmentManager
        val currentFragment = fragmentManager.findFragmentById(getFragmentContainerId())
        if (currentFragment != null) {
            if (currentFragment is BaseTranspoFragment) {
                // The fragment's own back handling does not stop navigation; the pop-or-finish
                // step below still runs afterwards.
                if (currentFragment.backPressedManaged()) {
                    currentFragment.runOnbackPressed()
                }

                // Example: home opens, then one fragment is pushed onto the back stack, giving a
                // count of 1, so back finishes the activity rather than returning home. Popping
                // only happens at a count of 2 or more.
                if (fragmentManager.backStackEntryCount != 1 && fragmentManager.backStackEntryCount != 0) {
                    super.onBackPressed()
                } else {
                    finish()
                }
            } else {
                // Fragments that are not BaseTranspoFragment get the default back behavior.
                super.onBackPressed()
            }
        }
    }
}
