/*
 * Opens MobilityWebActivity the way HelperMobility.showWebActivity starts it. A host activity
 * launches it, and the test builds the web activity from the intent that host started. The test
 * then checks the page it loads and the result it sets on accept or on back.
 */
package com.quaderio.android.mobilitysharing

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quaderio.android.mobilitysharing.moby.util.TecCodes
import com.quaderio.android.mobilitysharing.util.HelperMobility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MobilityWebActivityTest : MobilityTestBase() {

    private fun open(serviceCode: Int): MobilityWebActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The service code is the only argument that varies between tests. The URL, the number,
        // "TEC" and "moby" are passed as they stand.
        HelperMobility.showWebActivity(host, TecCodes.TEC_MOBY_URL, 3, "TEC", "moby", serviceCode)
        // The intent the host tried to start is replayed, so the web activity receives exactly the
        // extras showWebActivity set.
        return Robolectric.buildActivity(MobilityWebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun acceptingReturnsTheServiceCode() {
        val web = open(TecCodes.TEC_ACCEPTED_CODE)
        // The WebView's last loaded URL shows the URL passed to showWebActivity reached the page.
        assertEquals(TecCodes.TEC_MOBY_URL, shadowOf(web.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        web.findViewById<View>(R.id.agreementButton).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(TecCodes.TEC_ACCEPTED_CODE, shadowOf(web).resultIntent.getIntExtra("com.quaderio.android.mobilitysharingservice_code", -1))
    }

    @Test
    fun leavingWithoutAcceptingReportsACancel() {
        val web = open(TecCodes.TEC_ACCEPTED_CODE)
        // Going back without pressing the agreement button sets RESULT_CANCELED, even though a
        // service code was supplied.
        web.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).resultCode)
    }
}
