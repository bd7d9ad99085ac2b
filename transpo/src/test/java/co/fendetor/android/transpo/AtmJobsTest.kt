package co.fendetor.android.transpo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.fendetor.android.transpo.atm.presentation.ui.AtmActivity
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.urbipay.UrbiPayDialogueFragment
import com.google.gson.Gson
import com.quaderio.android.model.v3.AtmMilanoTicketMetadata
import com.quaderio.android.stubs.backend.AtmTickets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AtmJobsTest : TranspoTestBase() {

    @Test
    fun homeListsTheTicketsAndBuyOpensTheCheckout() {
        AtmTickets.issue(backend, deviceId(), 1)
        TranspoLib.startAtmTicket(host)
        val activity = started(AtmActivity::class.java)
        waitFor { activity.texts().any { it.contains("Mi1-Mi3") } }
        assertTrue(activity.texts().toString(), activity.texts().contains(app.getString(R.string.transpo_tickets_to_activate)))

        activity.click(app.getString(R.string.transpo_new_ticket))
        waitFor { activity.texts().contains(app.getString(R.string.transpo_atm_tariff_area_type_ordinary, "90")) }
        activity.findViewById<View>(R.id.buyTicketButton).performClick()
        fun checkout() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<UrbiPayDialogueFragment>().firstOrNull()
        waitFor { checkout() != null }
        assertEquals(5101, checkout()!!.shopOrder.shopItemType.id)
    }

    @Test
    fun openingATicketValidatesItAndShowsItsQrAndCountdown() {
        val issued = AtmTickets.issue(backend, deviceId(), 1)
        var sent: AtmMilanoTicketMetadata? = null
        TranspoLib.sendCurrentToFatherApp = { sent = it }
        TranspoLib.startAtmTicket(host, Gson().fromJson(issued, AtmMilanoTicketMetadata::class.java))
        val activity = started(AtmActivity::class.java)
        waitFor { activity.findViewById<View>(R.id.ticketActivationButton).isShown }

        activity.findViewById<View>(R.id.ticketActivationButton).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.findViewById<View>(com.quaderio.android.designsystem.R.id.buttonEnd)!!.performClick()
        waitFor { sent != null }

        assertEquals(AtmMilanoTicketMetadata.ValidityStatus.ACTIVE, sent!!.validityStatus)
        assertNotNull(activity.findViewById<ImageView>(R.id.ticketQr).drawable)
        waitFor { activity.findViewById<TextView>(R.id.ticketTimer).text.matches(Regex("1 : 2\\d : \\d\\d")) }
    }
}
