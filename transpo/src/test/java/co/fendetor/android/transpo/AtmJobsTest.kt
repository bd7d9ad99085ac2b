/*
 * Robolectric tests of the ATM ticket home, which TranspoLib.startAtmTicket opens from the host
 * against the backend stubs. AtmTickets.issue puts tickets on the backend for this device, and
 * ShopCharge.answer sets how the shop's charge answers. The tests cover buying and paying a
 * ticket, a ticket that appears while the home is in the background, and opening one issued ticket
 * to activate it.
 */
package co.fendetor.android.transpo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.transpo.atm.presentation.ui.AtmActivity
import co.fendetor.android.transpo.init.TranspoLib
import com.google.gson.Gson
import com.quaderio.android.designsystem.components.listitem.ListItemStepper
import com.quaderio.android.model.v3.AtmMilanoTicketMetadata
import com.quaderio.android.stubs.backend.AtmTickets
import com.quaderio.android.stubs.backend.ShopCharge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AtmJobsTest : TranspoTestBase() {

    @Test
    fun aTicketBoughtAndPaidInTheShopIsListedToActivate() {
        TranspoLib.startAtmTicket(host)
        val activity = started(AtmActivity::class.java)
        waitFor { activity.texts().contains(app.getString(R.string.transpo_new_ticket)) }
        activity.click(app.getString(R.string.transpo_new_ticket))
        // The ordinary tariff row is found by its string formatted with "90".
        waitFor { activity.texts().contains(app.getString(R.string.transpo_atm_tariff_area_type_ordinary, "90")) }
        assertEquals(1, activity.findViewById<ListItemStepper>(R.id.atmQuantity).getValue()) // the one ticket the total counts
        // Set before Buy is tapped, so the charge that this tap triggers comes back paid.
        ShopCharge.answer = ShopCharge.Answer.PAID
        activity.findViewById<View>(R.id.buyTicketButton).performClick()
        waitFor { activity.texts().contains(app.getString(R.string.transpo_tickets_to_activate)) }
        // On failure, the first argument prints every text on screen.
        assertTrue(activity.texts().toString(), activity.texts().any { it.contains("Mi1-Mi3") })
    }

    @Test
    fun theHomeComingBackListsATicketBoughtMeanwhile() {
        // Issued before start, so the first list already contains a ticket.
        AtmTickets.issue(backend, deviceId(), 1)
        TranspoLib.startAtmTicket(host)
        val home = Robolectric.buildActivity(AtmActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitFor { home.get().texts().contains("Mi1-Mi3") }
        val list = home.get().findViewById<RecyclerView>(R.id.atmHomeRv)
        // The row count is taken before the second ticket is issued. After pause and resume the
        // list must have exactly one more row.
        val rows = list.adapter!!.itemCount
        AtmTickets.issue(backend, deviceId(), 3) // bought elsewhere while the app is in the background
        home.pause().resume()
        waitFor { list.adapter!!.itemCount == rows + 1 }
    }

    @Test
    fun openingATicketValidatesItAndShowsItsQrAndCountdown() {
        // issue returns JSON, which Gson turns into the metadata that opens the app directly on
        // this ticket.
        val issued = AtmTickets.issue(backend, deviceId(), 1)
        var sent: AtmMilanoTicketMetadata? = null
        TranspoLib.sendCurrentToFatherApp = { sent = it }
        TranspoLib.startAtmTicket(host, Gson().fromJson(issued, AtmMilanoTicketMetadata::class.java))
        val activity = started(AtmActivity::class.java)
        waitFor { activity.findViewById<View>(R.id.ticketActivationButton).isShown }

        activity.findViewById<View>(R.id.ticketActivationButton).performClick()
        // Activation asks for confirmation first; buttonEnd is the dialog's confirming button.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.findViewById<View>(com.quaderio.android.designsystem.R.id.buttonEnd)!!.performClick()
        waitFor { sent != null }

        assertEquals(AtmMilanoTicketMetadata.ValidityStatus.ACTIVE, sent!!.validityStatus)
        assertNotNull(activity.findViewById<ImageView>(R.id.ticketQr).drawable)
        // The countdown is shown with spaced colons. The pattern accepts any value from 1 : 20 :
        // 00 to 1 : 29 : 59, for example "1 : 29 : 58".
        waitFor { activity.findViewById<TextView>(R.id.ticketTimer).text.matches(Regex("1 : 2\\d : \\d\\d")) }
    }
}
