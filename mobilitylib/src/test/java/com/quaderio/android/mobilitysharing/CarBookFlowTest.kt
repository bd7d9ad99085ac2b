/*
 * Each call to open() builds a themed activity, starts a CarBookFlow for an openable vehicle and
 * runs the main looper until its alert is showing. The test then destroys the first activity and
 * opens a second one. The second activity must show its own alert.
 */
package com.quaderio.android.mobilitysharing

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.quaderio.android.mobilitysharing.flow.CarBookFlow
import com.quaderio.android.model.v3.Location
import com.quaderio.android.model.v3.Vehicle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Opening a car from a vehicle screen while far from it: the flow asks first. */
@RunWith(RobolectricTestRunner::class)
class CarBookFlowTest {
    @Test
    fun aScreenOpenedAfterOneClosedOnTheAlertAsksAgain() {
        // The theme is set before setup(), so the activity is created with it.
        fun open() = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_DesignSystem) }.setup().also {
            // newInstanceNew returns a nullable value. The !! makes the test fail with a
            // NullPointerException if no flow is built.
            CarBookFlow.newInstanceNew(Vehicle(canOpen = true, location = Location(lat = 45.0, lon = 9.0)), it.get(), {}, CoroutineScope(Dispatchers.Main))!!.openVehichleNew()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val first = open()
        val firstAlert = ShadowDialog.getLatestDialog()
        first.pause().stop().destroy()
        open()
        // If the second open showed nothing, the latest dialog would still be the first alert and
        // this check would fail.
        assertNotSame(firstAlert, ShadowDialog.getLatestDialog())
    }
}
