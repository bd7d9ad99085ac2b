/*
 * Robolectric tests that drive OnBoardingActivity through the fragments it puts in its container
 * and poll with waitFor, since each step settles on a later looper turn. The first starts from a
 * profile with no name, goes from the info page to the profile form and then to the taxi list. It
 * checks the saved name, the provider rows and the hailed-taxi rows, then opens the activity again
 * to see the info page skipped. The second opens the taxi options directly and checks that the
 * list is rebuilt after a recreation.
 */
package co.fendetor.android.taxi

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.taxi.onboarding.InsertPaxDataDialogFragment
import co.fendetor.android.taxi.onboarding.OnBoardingActivity
import co.fendetor.android.taxi.onboarding.OnBoardingInfoFragment
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListDialogFragment
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListOptions
import com.google.android.material.textfield.TextInputEditText
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.urbipay.UserMobility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Onboarding as UrbiTaxiLib starts it: info pages, the profile form, then the city's taxi options. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest : TaxiTestBase() {

    /**
     * setup runs create, start, postCreate, resume and visible before the activity is returned.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()

    /**
     * The fragment in the container, or null before one has been added.
     */
    private fun OnBoardingActivity.current() = supportFragmentManager.findFragmentById(R.id.onboarding_activity_container)

    @Test
    fun firstRunShowsInfoThenSavesTheProfileAndListsTheCityTaxis() {
        // A stored profile with no name, the state this test treats as a first run.
        HelperKotlinNetwork.saveProfileInterface(profile(null), false)
        // here lies inside the city box of milano (latitude 45.4642 between 45.38 and 45.56,
        // longitude 9.19 between 9.04 and 9.3), so a city is found.
        val activity = open(Intent(app, OnBoardingActivity::class.java).putExtra(OnBoardingActivity.STARTLOCATION_KEY, here))
        waitFor { activity.current() is OnBoardingInfoFragment }

        activity.findViewById<android.view.View>(R.id.got_it_button).performClick()
        waitFor { activity.current() is InsertPaxDataDialogFragment }
        val form = activity.current()!!.requireView()
        form.findViewById<TextInputEditText>(R.id.nameInput).setText("Anna")
        form.findViewById<android.view.View>(R.id.confirm).performClick()

        waitFor { activity.current() is TaxiListDialogFragment }
        // The form has saved the profile by the time the list shows.
        assertEquals("Anna", (HelperKotlinNetwork.getProfileInterfaceBySchema() as UserMobility).name)
        val list = activity.current()!!.requireView().findViewById<RecyclerView>(R.id.taxi_list_options_recycler)
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as ListDelegationAdapter<List<TaxiListOptions>>).items!!
        // Headers follow the urban array of milano's config, because getTaxiOptions adds one
        // header and one info row per provider in that order.
        assertEquals(listOf("ittaxi", "wetaxi"), items.filterIsInstance<TaxiListOptions.TaxiCompanyHeader>().map { it.provider })
        // The hailed-taxi rows are expected on this path even though SHOW_TAXI_OPTION_KEY is not
        // set.
        assertTrue(items.contains(TaxiListOptions.InfoTaxiAlVolo))

        // A later run skips the info pages.
        val again = open(Intent(app, OnBoardingActivity::class.java).putExtra(OnBoardingActivity.STARTLOCATION_KEY, here))
        // The profile now has a name, so the form comes first.
        waitFor { again.current() is InsertPaxDataDialogFragment }
    }

    @Test
    fun theTaxiOptionsOutliveARotation() {
        // With SHOW_TAXI_OPTION_KEY the taxi options come up without the info page or form being
        // waited for.
        val screen = Robolectric.buildActivity(OnBoardingActivity::class.java, Intent(app, OnBoardingActivity::class.java)
            .putExtra(OnBoardingActivity.STARTLOCATION_KEY, here).putExtra(OnBoardingActivity.SHOW_TAXI_OPTION_KEY, true)).setup()
        waitFor { screen.get().current()?.view != null }
        // The fragment is rebuilt by the fragment manager and reads location and flag back from
        // its arguments.
        screen.recreate()
        waitFor { screen.get().current()?.view != null }
        val list = screen.get().current()!!.requireView().findViewById<RecyclerView>(R.id.taxi_list_options_recycler)
        // A star projection is enough, since only contains is called.
        assertTrue((list.adapter as ListDelegationAdapter<*>).items!!.contains(TaxiListOptions.InfoTaxiAlVolo))
    }
}
