package com.quaderio.android.ticketlib

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.quaderio.android.ticketlib.model.Ticket
import com.quaderio.android.ticketlib.utility.createTicket
import com.quaderio.android.ticketlib.utility.deserializePassengers
import com.quaderio.android.ticketlib.utility.deserializeTripOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketLibTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun Activity.texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }

    private fun ticket(title: String, pnr: String) = Ticket("YOUR TICKET", ContextCompat.getDrawable(app, R.drawable.terravision)!!,
        title, "1 passeggero", "UE5SMTIz", pnr, "", "", "Mario Rossi", 1_900_000_000L, "", null)

    @Test
    fun pagedTicketsOpenOnTheFirstTicket() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TicketStart.TicketLibStart.startPagedQrCodeActivity(host, listOf(ticket("Fiumicino > Termini", "PNR1"), ticket("Termini > Fiumicino", "PNR2")))
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(PagedQrCodeActivity::class.java, intent).setup().get()
        val shown = activity.texts()
        assertTrue(shown.toString(), "Fiumicino > Termini" in shown && "PNR1" in shown && "Mario Rossi" in shown)
    }

    @Test
    fun terravisionTicketIsBuiltFromTheOrderData() {
        val data = JsonParser.parseString("""{"passengers": [{"passengerType": "ADULT", "firstName": "Mario", "lastName": "Rossi"},
            {"passengerType": "CHILD", "firstName": "Luca", "lastName": "Rossi"}],
          "tripOptions": [{"id": "o1", "provider": "terravision", "status": "SOLD", "tripGroups": [{"id": "g1", "trips": [{"id": "t1",
            "departureTime": 1900000000, "arrivalTime": 1900003300, "departureTransportMean": {"name": "Shuttle"}, "pnr": "PNR9", "qrCode": "UE5SOQ==",
            "departureLocation": {"id": "TV-FCO", "name": "Aeroporto di Fiumicino", "shortName": "Fiumicino", "description": "Terminal 3"},
            "arrivalLocation": {"id": "TV-TER", "name": "Roma Termini", "shortName": "Termini", "description": "Via Marsala 7"}}]}]}]}""")
        val ticket = createTicket(app, deserializeTripOptions(data)!!.single(), deserializePassengers(data))
        assertEquals("Aeroporto di Fiumicino > Roma Termini", ticket.title)
        assertEquals("2 passeggeri", ticket.subtitle)
        assertEquals("Mario Rossi", ticket.passengerInfo)
        assertTrue(ticket.message!!.startsWith("Fiumicino:\nTerminal 3\n\nTermini:\nVia Marsala 7"))
    }
}
