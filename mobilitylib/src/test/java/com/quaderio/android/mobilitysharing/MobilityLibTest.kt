/*
 * Checks that after the base class setup the Dagger component exists and hands out the same
 * user-support object that MobilityLib exposes.
 */
package com.quaderio.android.mobilitysharing

import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobilityLibTest : MobilityTestBase() {

    @Test
    fun initBaseSetsUpTheGraphAndTheUserSupport() {
        val component = MobilitySharingLibDaggerWrapper.getComponent()
        assertNotNull(component)
        // assertSame compares identity, so an equal but separate instance fails.
        assertSame(component!!.userSupportPreference(), MobilityLib.userSupport)
    }
}
