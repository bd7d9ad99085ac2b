package co.fendetor.android.tripo

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.init.ShowTripo
import co.fendetor.android.tripo.models.init.TripBookingFlowObject
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.TicketRecapFragment
import co.fendetor.android.tripo.ui.common.VoyageSolutionSelectionFragment
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.PostSaleOperation
import com.quaderio.android.model.v3.PostSaleOperationsRequest
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.TripOfferSelection
import com.quaderio.android.model.v3.TripOptionSelection
import com.quaderio.android.model.v3.TripSearch
import com.quaderio.android.stubs.backend.ShopCharge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripoBookingTest : TripoTestBase() {

    private fun TripoActivity.front(): Fragment? = supportFragmentManager.findFragmentById(R.id.trenitalia_activity_container)

    @Test
    fun searchShowsTheTimetableOfTheChosenStations() {
        val flow = TripBookingFlowObject(BookingLocation("S08409", "Roma Termini", "Roma"),
            BookingLocation("S06421", "Firenze Santa Maria Novella", "Firenze"), null, null)
        TripoStart.startTripo(host, null, flow, TripoProvider.Trenitalia, null, null, null, null, null)
        val activity = started(TripoActivity::class.java)
        waitFor { "Roma Termini" in activity.texts() }
        activity.findViewById<View>(R.id.tripbooking_search_voyage_button).performClick()
        waitFor { activity.front() is VoyageSolutionSelectionFragment &&
                (activity.findViewById<RecyclerView>(R.id.tripbooking_voyage_solutions_rv).adapter?.itemCount ?: 0) > 1 }
        assertTrue(activity.texts().toString(), "Roma - Firenze" in activity.texts())
    }

    @Test
    fun bookingIsDeclinedThenPaidAndItsTicketShown() {
        // The purchased tickets are shown to a logged-in user: the device's token names the user.
        backend.state.devices.values.single().userId = "42"
        HelperKotlinNetwork.setAuthHeader(QuadeRioApp.urbiCoreComponent.urbiNetwork().postDeviceV3Sync(InfoRequest(HelperKotlinNetwork.getInfoPayload())))
        HelperKotlinNetwork.saveProfileInterface(UserMobility(userId = "42", name = "Mario", surname = "Rossi", email = "mario@example.com"))
        val (order, paid) = bookAndPay(declinedFirst = true)
        assertEquals(ShopCharge.Answer.PAID, ShopCharge.answer)
        val item = paid.shopItem!!
        assertEquals(order.amount, paid.amount)
        TripoStart.showTripoTicket(ShowTripo.FromItem(item.id), host, null, null, TripoProvider.Trenitalia, null)
        val activity = started(TripoActivity::class.java)
        // One trip bought: the recap opens directly, with the price paid (Economy, 80% of 39.90).
        waitFor { activity.front() is TicketRecapFragment && "31.92€" in activity.texts() }
    }

    @Test
    fun cancellationRefundsThePaidFareLessThePenalty() {
        val (_, paid) = bookAndPay(declinedFirst = false)
        val item = paid.shopItem!!
        val ops = remote.getAllowedPostSaleOperations(item.id).blockingFirst().postSaleOperations
        val cancel = ops.first { it.shopOrderType == PostSaleOperation.ShopOrderType.cancellation }
        val postSale = remote.createPostSaleOrder(item.id.toString(), PostSaleOperationsRequest(arrayListOf(cancel), null, null)).blockingFirst().order!!
        val recap = remote.selectTrip(postSale.uuid!!, SelectTripRequest(null, null, null)).blockingGet()
        assertEquals(-paid.amount!!, recap.creditAmount)
        assertEquals(paid.amount!! * 20 / 100, recap.penaltyAmount)
        assertEquals(recap.penaltyAmount - paid.amount!!, recap.dueAmount)
        remote.placeOrder(postSale.uuid!!).blockingFirst()
        val refunded = remote.processOrderAsRefund(postSale.id.toString()).blockingFirst().order!!
        assertEquals("processed_ok", refunded.status?.name)
        assertEquals("cancelled", remote.getTripsFromItemId(item.id).blockingFirst().status?.name)
    }

    @Test
    fun dateChangePaysTheDifferenceOnly() {
        val (_, paid) = bookAndPay(declinedFirst = false)
        val item = paid.shopItem!!
        val ops = remote.getAllowedPostSaleOperations(item.id).blockingFirst().postSaleOperations
        val change = ops.first { it.shopOrderType == PostSaleOperation.ShopOrderType.date_time_change }
        val postSale = remote.createPostSaleOrder(item.id.toString(), PostSaleOperationsRequest(arrayListOf(change), null, null)).blockingFirst().order!!
        val later = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 2); set(java.util.Calendar.HOUR_OF_DAY, 6) }.timeInMillis / 1000
        val found = remote.searchTrip(postSale.uuid!!, SearchTripRequest(null, null, null, TripSearch(later, "S06421", "S08409", null)), false).blockingGet()
        val option = found.trips.tripOptionList.first()
        val offer = option.tripGroups.first().tripOffers.first { it.offer.id == "BASE" }
        val recap = remote.selectTrip(postSale.uuid!!, SelectTripRequest(TripOptionSelection(arrayListOf(
            TripOfferSelection(offer.offer.id, option.tripGroups.first().id, offer.service?.id)), option.id, null, null))).blockingGet()
        assertEquals(offer.totalAmount - paid.amount!!, recap.dueAmount)
        assertEquals(recap.dueAmount, remote.placeOrder(postSale.uuid!!).blockingFirst().order!!.amount)
    }
}
