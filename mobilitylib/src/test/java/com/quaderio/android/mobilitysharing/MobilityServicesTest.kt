/*
 * Calls the static entry points of MobilityFirebaseMessagingService with plain maps, as a push
 * would deliver them, and calls logout through the Dagger component. logIn puts a user in session.
 * Each test then reads the notification manager's shadow to see what was posted. To mimic a tap,
 * the test sends the posted notification's content intent back through manageIntentNotification
 * and reads which activity was started. In these tests manageNotificationUrbi returns true for
 * booking updates and status changes, and false for any other action.
 */
package com.quaderio.android.mobilitysharing

import android.app.NotificationManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.services.MobilityFirebaseMessagingService
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.notification.NotificationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Logout and push handling, as the React bridge calls them. */
@RunWith(RobolectricTestRunner::class)
class MobilityServicesTest : MobilityTestBase() {

    private fun logIn() {
        // The header has three dot-separated segments, as in a JWT. The middle segment is the
        // unpadded, URL-safe Base64 of a JSON object holding a device id and userId 42. The
        // profile saved next uses the same userId.
        HelperKotlinNetwork.setAuthHeader("x." + java.util.Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"device":{"id":"d1","userId":"42"}}""".toByteArray()) + ".y")
        HelperKotlinNetwork.saveProfileInterface(UserMobility(userId = "42", name = "Anna", surname = "Rossi"))
    }

    @Test
    fun logoutClearsTheUser() {
        logIn()
        // Asserting the logged-in state first shows that the false result later comes from logout
        // and not from a failed logIn.
        assertTrue(HelperKotlinNetwork.isUserLogged())
        MobilitySharingLibDaggerWrapper.getComponent()!!.userSupportPreference().logout()
        assertFalse(HelperKotlinNetwork.isUserLogged())
    }

    @Test
    fun bookingUpdateIsNotifiedAndItsNotificationReopensTheTicket() {
        val push = mapOf(NotificationUtils.ACTION to NotificationUtils.TRIPO_BOOKING_UPDATE, NotificationUtils.PAYLOAD to """{"itemId": 5001}""",
            NotificationUtils.PROVIDER to "trenitalia", NotificationUtils.MESSAGE to "Il tuo treno è in ritardo", NotificationUtils.DISPLAY to "true")
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Logged out: the push is consumed without a notification.
        assertTrue(MobilityFirebaseMessagingService.manageNotificationUrbi(push, FragmentActivity::class.java, app))
        // Without a user the push is still reported as handled (true), but no notification is
        // posted.
        assertEquals(0, manager.allNotifications.size)

        logIn()
        assertTrue(MobilityFirebaseMessagingService.manageNotificationUrbi(push, FragmentActivity::class.java, app))
        // single() fails if the push posted no notification or more than one.
        val notification = manager.allNotifications.single()
        assertEquals("Il tuo treno è in ritardo", shadowOf(notification).contentText)

        // savedIntent is the intent inside the notification's PendingIntent, the one a tap would
        // fire.
        val opened = shadowOf(notification.contentIntent).savedIntent
        val main = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MobilityFirebaseMessagingService.manageIntentNotification(main, opened)
        // The activity is compared by class name only, so that class is never loaded here.
        assertEquals("co.fendetor.android.tripo.ui.TripoActivity", shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun rideStatusChangeIsNotifiedAndBroadcastUnlessFinishedAndItsNotificationReopensTheRide() {
        logIn()
        val broadcasts = mutableListOf<android.content.Intent>()
        // Collects every intent sent on the ride-update action through LocalBroadcastManager.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: Context, intent: android.content.Intent) { broadcasts.add(intent) }
        }, android.content.IntentFilter("com.quaderio.android.model.utility_mobilitysharing_update_ride_broadcastreciever"))
        // Builds a status-change push whose ride payload carries the given status. The ride id and
        // provider stay fixed.
        fun push(status: String) = mapOf(NotificationUtils.ACTION to NotificationUtils.STATUS_CHANGE, NotificationUtils.DISPLAY to "true",
            NotificationUtils.MESSAGE to "Il taxi è in arrivo", NotificationUtils.PAYLOAD to """{"ride": {"id": "r1", "provider": "taxi", "status": "$status"}}""")
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        assertTrue(MobilityFirebaseMessagingService.manageNotificationUrbi(push("way"), FragmentActivity::class.java, app))
        assertEquals("Il taxi è in arrivo", shadowOf(manager.allNotifications.single()).contentText)
        // Opening the notification reopens the ride.
        val main = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MobilityFirebaseMessagingService.manageIntentNotification(main, shadowOf(manager.allNotifications.single().contentIntent).savedIntent)
        val ride = shadowOf(main).nextStartedActivity
        // The started ride screen receives the ride id in the "book" extra and the provider in the
        // "providerName" extra.
        assertEquals(listOf("co.fendetor.android.taxi.UrbiRideBookActivity", "r1", "taxi"),
            listOf(ride.component!!.className, ride.getStringExtra("book"), ride.getStringExtra("providerName")))
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        assertTrue(MobilityFirebaseMessagingService.manageNotificationUrbi(push("finished"), FragmentActivity::class.java, app))
        // A finished ride posts no notification, but manageNotificationUrbi still returns true.
        assertEquals(0, manager.allNotifications.size)
        // LocalBroadcastManager delivers through the main looper, so the looper is drained before
        // the broadcasts are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Exactly two intents are expected on the ride-update action across both pushes.
        assertEquals(2, broadcasts.size)
    }

    @Test
    fun otherActionsAreLeftToTheCaller() {
        // A map with only an unknown action is not handled, so the method returns false.
        assertFalse(MobilityFirebaseMessagingService.manageNotificationUrbi(mapOf(NotificationUtils.ACTION to "PROMO"), FragmentActivity::class.java, app))
    }
}
