/*
 * Hosts the ATM subscription screens as fragments swapped in one container. onCreate applies the
 * optional theme, injects dependencies, inflates the layout and picks the first fragment from the
 * launch extra. Fragments then navigate through the ATMFragmentListener callbacks: goTo replaces
 * the container content and closeFlow ends the activity. Back handling depends on the shared
 * locked flag, the fragment currently in the container and the back-stack depth.
 */
package co.fendetor.android.transpo.atmsubscription

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import co.fendetor.android.transpo.atmsubscription.fragments.AtmEntryFragment
import co.fendetor.android.transpo.atmsubscription.fragments.AtmSubscriptionsFragment
import co.fendetor.android.transpo.atmsubscription.fragments.AtmSuccessFragment
import co.fendetor.android.transpo.atmsubscription.listeners.ATMFragmentListener
import co.fendetor.android.transpo.common.ui.BaseTranspoActivity
import co.fendetor.android.transpo.databinding.TranspoAtmSubsActivityBaseBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib

import io.reactivex.disposables.CompositeDisposable

internal class ATMBaseActivity : BaseTranspoActivity(), ATMFragmentListener {
    private val TAG = ATMBaseActivity::class.java.simpleName
    private lateinit var binding: TranspoAtmSubsActivityBaseBinding

    override val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom theme is set before the layout is inflated so the views pick it up. Injection
        // is skipped when no component is set.
        TranspoLib.getCustomTheme?.invoke()?.let { setTheme(it) }
        TranspoDaggerWrapper.transpoComponent?.inject(this)
        binding = TranspoAtmSubsActivityBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ATMHelper.startATMFlow always sets this extra, with a default of -1. Any other value
        // opens the subscriptions screen with that value, while -1 or a missing extra opens the
        // entry screen.
        if (intent.getIntExtra("EXTRA_PARAM", -1) != -1) {
            goTo(
                AtmSubscriptionsFragment.newInstance(intent.getIntExtra("EXTRA_PARAM", -1))
            )
        } else {
            goTo(AtmEntryFragment.newInstance())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar Up button goes through onBackPressed so it follows the same lock and
                // back-stack rules as the system Back key.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun goTo(fragment: Fragment, addToBackStack: Boolean, allowStateLoss: Boolean, tag: String) {
        changeFragment(fragment, addToBackStack, allowStateLoss, tag)
    }

    override fun getFragmentContainerId(): Int {
        return binding.replaceFragment.id
    }

    override fun closeFlow() {
        finish()
    }

    override fun onBackPressed() {
        // While locked is set, Back is ignored entirely.
        if (locked) {
            return
        }
        // When the container holds no fragment, the default back behaviour runs.
        supportFragmentManager.findFragmentById(getFragmentContainerId())?.let {
            // The success screen cannot be left with Back; it can only be left through closeFlow.
            if (it is AtmSuccessFragment) return
            // With zero or one back-stack entry the activity finishes instead of popping the last
            // entry.
            if (supportFragmentManager.backStackEntryCount == 1 ||
                supportFragmentManager.backStackEntryCount == 0
            ) {
                finish()
            } else {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

}
