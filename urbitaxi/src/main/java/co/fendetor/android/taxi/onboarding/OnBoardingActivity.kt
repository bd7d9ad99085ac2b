/*
 * Hosts the taxi onboarding flow in one fragment container and picks the first screen from its
 * launch intent. A start Location is required, and without it an error dialog closes the activity.
 * With it, the intent flag jumps straight to the taxi list; otherwise a stored preference chooses
 * between the info pager and the passenger-data form. Child fragments call back through
 * FragmentListener to open the form and to record that onboarding was seen, and through
 * ToolbarListener to show or hide the action bar. Dialog dismissals go through the same back
 * handling as the back key.
 */
package co.fendetor.android.taxi.onboarding

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.UrbiTaxiLib
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListDialogFragment
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.v3enum.TaxiUserFields

class OnBoardingActivity : OnBoardingBaseActivity(), ToolbarListener, FragmentListener,
    DialogInterface.OnDismissListener {

    private var location: Location? = null
    private val TAXI_URBI_ONBOARDING_SHOW_KEY = "UrbiTaxi_Onboarding_Shown"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate but before setContentView, so the layout is inflated with the
        // custom theme; nothing is set when the provider or its result is null.
        UrbiTaxiLib.getCustomTheme?.let { it()?.let { theme -> setTheme(theme) } } //theme needs to be set here

        setContentView(R.layout.activity_on_boarding)
        configureToolbar()

        // The cast is nullable, so a missing extra or a null intent both leave location null and
        // lead to the error dialog.
        location = intent?.getSerializableExtra(STARTLOCATION_KEY) as Location?
        if (location != null) {
            // Defaults to false, so callers that pass only the location go through the onboarding
            // or form path.
            val goToTaxiOption = intent.getBooleanExtra(SHOW_TAXI_OPTION_KEY, false)
            if(goToTaxiOption){
                goToTaxiOptionsInCity()
            } else {
                if (isOnboardingShown()) {
                    startUserForm()
                } else {
                    startOnBoarding()
                }
            }
        } else {
            DialogUtilsBase.showImageErrorDialog(
                this,
                getString(R.string.error),
                getString(R.string.error_gps)
            ) { _, _ -> finish() }
        }
    }

    private fun startOnBoarding() {
        val onboardingInfoFragment = OnBoardingInfoFragment()
        changeFragment(
            fragment = onboardingInfoFragment,
            withBackStack = true,
            clearStack = false,
            tag = OnBoardingInfoFragment::class.java.canonicalName ?: "OnBoardingInfoFragment"
        )
    }

    private fun startUserForm() {
        // The form asks only for first name, last name and email, passed as the string forms of
        // the enum values.
        val taxiUrbiOnboardingFields = listOf(
            TaxiUserFields.firstName.toString(),
            TaxiUserFields.lastName.toString(),
            TaxiUserFields.email.toString()
        )
        val onboardingInfoFragment = InsertPaxDataDialogFragment.newInstance(this,taxiUrbiOnboardingFields)
        changeFragment(
            fragment = onboardingInfoFragment,
            withBackStack = true,
            clearStack = false,
            tag = InsertPaxDataDialogFragment::class.java.simpleName
        )
    }

    override fun getFragmentContainerId(): Int {
        return R.id.onboarding_activity_container
    }

    /**
     * Gives each onboarding fragment this activity as its toolbar listener when it attaches, so
     * its toolBarVisible calls reach the action bar.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is OnBoardingBaseFragment) {
            fragment.setFragmentToolbarListener(this)
        }
        super.onAttachFragment(fragment)
    }

    private fun configureToolbar() {
        setSupportActionBar(findViewById(R.id.onboarding_toolbar))
        showBack(true)
        setTitle("TAXI")
        // The toolbar starts hidden; fragments reveal it through toolBarVisible.
        toolBarVisible(false)
    }

    fun showBack(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    fun setTitle(title: String) {
        supportActionBar?.let {
            val upperTitle = title.toUpperCase()
            it.setTitle(upperTitle)
        }
    }

    override fun toolBarVisible(visible: Boolean) {
        if (visible) {
            supportActionBar?.show()
        } else {
            supportActionBar?.hide()
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(getFragmentContainerId()) != null) {
            val numberOfFragment = supportFragmentManager.getBackStackEntryCount()
            // With one entry the stack holds only the first fragment, so popping it would leave
            // the container empty, and the activity finishes instead. Zero entries occurs when the
            // visible fragment was added without a back-stack entry, as the taxi list is.
            if (numberOfFragment == 1 || numberOfFragment == 0) {
                finish()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }


    override fun showUserForm() {
        startUserForm()
    }

    fun goToTaxiOptionsInCity() {
        location?.let {
            // Added without a back-stack entry, so back from the list finishes the activity rather
            // than showing an empty container. Does nothing when location is null.
            val taxiDialog = TaxiListDialogFragment.newInstance(this, it, true)
            changeFragment(
                fragment = taxiDialog,
                withBackStack = false,
                clearStack = false,
                tag = TaxiListDialogFragment::class.java.simpleName
            )
        }
    }

    /**
     * Every dialog dismissed here runs the back logic, so closing one can end the activity.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        onBackPressed()
    }

    private fun isOnboardingShown(): Boolean {
        val settings = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing key reads as not shown, so a first launch sees the info pager.
        return if (settings.contains(TAXI_URBI_ONBOARDING_SHOW_KEY)){
            settings.getBoolean(TAXI_URBI_ONBOARDING_SHOW_KEY, false)
        } else false
    }

    /**
     * apply writes asynchronously; the flag is read again only on a later launch, through
     * isOnboardingShown.
     */
    override fun setOnBoardingShown() {
        val settings : SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val editor : SharedPreferences.Editor = settings.edit()
        editor.putBoolean(TAXI_URBI_ONBOARDING_SHOW_KEY, true)
        editor.apply()
    }

    /**
     * Intent extra keys: callers put a Serializable Location under STARTLOCATION_KEY and an
     * optional Boolean under SHOW_TAXI_OPTION_KEY.
     */
    companion object {
        val STARTLOCATION_KEY = "STARTLOCATION_KEY"
        val SHOW_TAXI_OPTION_KEY = "SHOW_TAXI_OPTION_KEY"
    }
}
