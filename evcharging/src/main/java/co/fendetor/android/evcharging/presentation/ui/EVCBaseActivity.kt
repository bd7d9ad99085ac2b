/*
 * Hosts the charging flow in one container and switches it between a recharging screen and a
 * location detail screen. On creation it applies an optional theme, binds a view model, stores the
 * screen diagonal in it, reads a reservation from the intent and, on first launch only, picks the
 * starting screen from the view model state; new intents repeat the read and the choice. State
 * actions from the view model move to the recharging screen or close the activity. Activity
 * results go to a listener held by the view model.
 */
package co.fendetor.android.evcharging.presentation.ui

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.evcharging.EVCLib
import co.fendetor.android.evcharging.databinding.EvcBaseActivityBinding
import co.fendetor.android.evcharging.presentation.state.EVCStateAction
import co.fendetor.android.evcharging.presentation.viewmodel.EVCBaseViewModel
import com.quaderio.android.model.v3.OcpiCurrentResponse
import kotlin.math.hypot

class EVCBaseActivity : AppCompatActivity() {
    private lateinit var binding: EvcBaseActivityBinding
    private lateinit var viewModel: EVCBaseViewModel

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflation so the views use it; when the provider or its result
        // is null the default theme stays.
        EVCLib.getCustomTheme?.invoke()?.let { theme -> setTheme(theme) }

        binding = EvcBaseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[EVCBaseViewModel::class.java]
        viewModel.subscribe(this) { action -> renderStateAction(action) }

        setRadius()

        manageIntent(intent)
        // On recreation the fragment manager restores the shown fragment, so the start screen is
        // chosen only on a first launch.
        if (savedInstanceState == null) {
            manageReservation()
        }
    }

    protected override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        manageIntent(intent)
        manageReservation()
    }

    fun manageIntent(intent: Intent?) {
        // Only an OcpiCurrentResponse under this key reaches the view model; a missing extra or
        // another type leaves its state unchanged.
        intent?.getSerializableExtra("RESERVATION_KEY")?.let { current ->
            if (current is OcpiCurrentResponse) {
                viewModel.setCurrent(current)
            }
        }
    }

    private fun setRadius() {
        val point = Point()
        windowManager.defaultDisplay?.getSize(point)
        // Screen diagonal in pixels, for example 1080 by 1920 gives about 2203.
        viewModel.viewRadius = hypot(x = point.x.toDouble(), y = point.y.toDouble()).toFloat()
    }

    private fun renderStateAction(action: EVCStateAction) {
        when (action) {
            is EVCStateAction.ReservationStarted,
            EVCStateAction.ChargeStarted,
            -> changeFragment(EVCRechargingFragment(), tag = "EVCRechargingFragment")

            is EVCStateAction.FinishedRecharging -> finish()
            else -> {}
        }
    }

    private fun manageReservation() {
        val reservation = viewModel.state?.current?.currentReservation

        if (reservation != null) {
            changeFragment(EVCRechargingFragment(), tag = "EVCRechargingFragment")
        } else {
            // Location detail is the root and is not pushed, so a recharging screen placed over it
            // adds one back stack entry.
            changeFragment(EVCLocationDetailFragment(), addToBackStack = false, tag = "EVCLocationDetailFragment")
        }
    }

    private fun changeFragment(fragment: Fragment, clearStack: Boolean = false, addToBackStack: Boolean = true, tag: String = "") {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        if (clearStack && !supportFragmentManager.isStateSaved) {
            clearBackStack()
        }

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }

        fragmentTransaction
            .replace(binding.container.id, fragment, tag)

        // Once state is saved the transaction is dropped, so no screen change happens.
        if (!fragmentManager.isStateSaved) {
            fragmentTransaction.commit()
        }
    }

    private fun clearBackStack() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            val first = fragmentManager.getBackStackEntryAt(0)
            fragmentManager.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // With location detail plus one recharging entry the count is 1, so back closes the
        // activity instead of returning to location detail.
        if (fragmentManager.backStackEntryCount == 1 || fragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    @Deprecated("Use the result launcher features")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without a listener the result goes only to the superclass.
        viewModel.urbiListenerActivityResult?.let {
            it.onUrbiListenerActivityResult(requestCode, resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
