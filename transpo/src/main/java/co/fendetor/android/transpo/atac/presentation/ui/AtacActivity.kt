/*
 * Hosts the ATAC screens in one fragment container. On creation it applies an optional custom
 * theme and builds the layout. It then gets the activity-scoped AtacViewModel and starts its
 * manager, which onDestroy stops again. Finally it shows either the purchased-ticket screen for a
 * ticket passed in the intent or the home screen. Back presses and activity results are routed
 * through the current fragment and the view model's listener.
 */
package co.fendetor.android.transpo.atac.presentation.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket
import co.fendetor.android.transpo.atac.presentation.viewmodel.AtacViewModel
import co.fendetor.android.transpo.common.ui.BaseTranspoActivity
import co.fendetor.android.transpo.common.ui.BaseTranspoFragment
import co.fendetor.android.transpo.databinding.ActivityAtacBinding
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.listener.TranspoFragmentListener
import java.util.Locale

internal class AtacActivity : BaseTranspoActivity(), TranspoFragmentListener {

    private lateinit var binding: ActivityAtacBinding
    private lateinit var viewModel: AtacViewModel

    override fun getFragmentContainerId(): Int = R.id.atac_activity_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied only when a provider is set and returns a non-null id. It is set
        // before inflation so the new views use it.
        TranspoLib.getCustomTheme?.let { setTheme(it.invoke() ?: return@let) }
        binding = ActivityAtacBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoping to the activity means fragments that ask with the activity as owner get this
        // same instance.
        viewModel = ViewModelProvider(this).get(AtacViewModel::class.java)
        // The manager is started here and stopped in onDestroy, so it lives exactly as long as
        // this activity.
        viewModel.initManager(this)
        configureToolbar()
        // Any extra under this key is cast to AtacPurchasedTicket, and a different serializable
        // type throws. A missing extra opens the home screen instead.
        intent.getSerializableExtra("TICKET_PARAM")?.let { serializable ->
            startAtacTicketFragment(serializable as AtacPurchasedTicket)
        } ?: startAtacFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopManager()
    }

    private fun configureToolbar() {
        setSupportActionBar(binding.atacToolbar)
        showBack(true)
    }

    override fun setTitle(title: String) {
        // Titles are always shown upper-cased in the device's default locale.
        supportActionBar?.title = title.uppercase(Locale.getDefault())
    }

    override fun showBack(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    override fun goTo(
        fragment: Fragment,
        addToBackStack: Boolean,
        replace: Boolean,
        fragmentName: String
    ) {
        // Fragments navigate through this listener method, which delegates to the base activity's
        // fragment swap.
        changeFragment(fragment, addToBackStack, replace, fragmentName)
    }

    private fun startAtacTicketFragment(atacTicket: AtacPurchasedTicket) {
        // Neither start screen is added to the back stack; each replaces whatever is in the
        // container.
        goTo(
            AtacPurchasedTicketFragment.newInstance(atacTicket), false, true,
            AtacPurchasedTicketFragment.TAG
        )
    }

    private fun startAtacFragment() {
        changeFragment(
            AtacHomeFragment.newInstance(), false, true, AtacHomeFragment.TAG
        )
    }

    override fun onBackPressed() {
        // While the activity is locked, back presses are ignored entirely.
        if (locked) {
            return
        }
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(getFragmentContainerId())
        fragment?.let {
            if (fragment is BaseTranspoFragment) {
                // The fragment runs its own back action first, and the activity still finishes or
                // pops afterwards.
                if (fragment.backPressedManaged())
                    fragment.runOnbackPressed()
                // With zero or one back stack entries the activity finishes rather than popping.
                // If the container holds no fragment, nothing happens.
                if (fm.backStackEntryCount == 1 || fm.backStackEntryCount == 0) {
                    this.finish()
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to the view model's listener only when one is set, before the default
        // handling.
        viewModel.urbiListenerActivityResult
            ?.onUrbiListenerActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
