/*
 * Collects stateless helpers for the mobility-sharing screens: intent-extra keys and request
 * codes, keyboard and toast control, and launching the booking, web, browser, phone and home
 * screens. It also covers map-bounds math, bold and coloured text spans, and window and menu-icon
 * styling. Several launchers write extras under fixed string keys, so those names and value types
 * must match whatever reads them. Ride status changes go out as a local in-process broadcast, and
 * the area maps are shown as dialog fragments through the given FragmentManager.
 */
package com.quaderio.android.mobilitysharing.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.fendetor.android.taxi.UrbiRideBookActivity

import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.showDialogFragmant
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.mobilitysharing.MobilityWebActivity
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.operationalarea.AreaMapFragment
import com.quaderio.android.mobilitysharing.operationalarea.AreaMapFragmentGeoJson
import com.quaderio.android.model.operationalarea.GeoJsonOperationArea
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3.Vehicle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil

import kotlin.math.sqrt

object HelperMobility {

    val LOG_TAG = "HelperMobility"


    // names of intent params
    const val SERVICE_CODE = "com.quaderio.android.mobilitysharing"+"service_code"
    /**
     * The prefix and suffix are joined with no separator, so each key is the package name followed
     * directly by the suffix.
     */
    const val KEY_RIDE_TOOLTIP = "com.quaderio.android.mobilitysharing"+"key_ride_tooltip"
    const val SHOW_SHARED_MOBILITY_ONBOARDING = "com.quaderio.android.mobilitysharing"+"sharedmobility_onboarding"
    enum class AppID { tpay, urbi, tevo }

    // request code
    const val PASSENGER_DATA = 1

    const val urlGoogleDocs = "https://docs.google.com/viewer?url="
    const val TAXI_SUPPORT_REQUEST_CODE = 1

    val GENDERS = listOf("M", "F")

    const val ONBOARDING_TAXI_CODE = 1

    //params
    const val TAXI_ON_FLY_VOUCHER = "taxi_on_fly_voucher"

    /**
     * The south-west corner comes first, then the north-east, as LatLngBounds requires.
     */
    val BOUNDS_ITALY = LatLngBounds(
        LatLng(35.979338, 5.981509),
        LatLng(47.696582, 18.859759)
    )

    // error params
    const val SCA_TOKEN = "sca_token"
    const val SCA_ERROR = "sca_error"

    // codice del servizio di car sharing
    const val SERVICE_CODE_CAR_SHARING = 38
    const val SERVICE_CODE_KICKSCOOTER_SHARING = 22

    /**
     * Radius in metres for getBoundsFromPosition: 10 * 1000.0 = 10,000 m.
     */
    const val RADIUS_BOUNDS = 10 * 1000.0 // 10 km
    /**
     * Builds a square centred on the position whose half-side is distance metres. A corner of such
     * a square lies distance·√2 away along the diagonal, so the corners are offset by that amount
     * at headings 225° (south-west) and 45° (north-east). For 10,000 m, each corner is about
     * 14,142 m away, giving a box about 20 km across.
     */
    fun getBoundsFromPosition(currentPosition: LatLng, distance: Double): LatLngBounds {
        val corrector = 1 * sqrt(2.0)
        val distanceCorrectate = distance * corrector
        val southwestBound: LatLng =
            SphericalUtil.computeOffset(currentPosition, distanceCorrectate, 225.0)

        val northWesBounds: LatLng =
            SphericalUtil.computeOffset(currentPosition, distanceCorrectate, 45.0)


        return LatLngBounds(southwestBound, northWesBounds)
    }


    const val ACTION_REFRESHSERVICE: Int = 1
    const val AGREEMENT_RESULT: Int = 2

    // names of intent params
    const val EXTRA_PARAM1: String = "EXTRA_PARAM1"
    const val EXTRA_PARAM2: String = "EXTRA_PARAM2"
    const val EXTRA_PARAM3: String = "EXTRA_PARAM3"
    const val EXTRA_PARAM4: String = "EXTRA_PARAM4"
    const val EXTRA_PARAM5: String = "EXTRA_PARAM5"
    const val EXTRA_PARAM6: String = "EXTRA_PARAM6"
    const val EXTRA_PARAM7: String = "EXTRA_PARAM7"


    fun showKeyboardForced(context: Context, view: View) {
        val inputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
    /**
     * The view must be attached to a window, because its window token picks which window's
     * keyboard is hidden.
     */
    fun hideKeyboard(act: Activity, view: View) {
        val imm = act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    fun showKeyboardImplicit(context: Context, view: View) {
        val inputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT is only a request and can be ignored. showSoftInput acts only on a view
        // that currently has input focus.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
    fun showKeyBoardNoFocus(context: Context) {
        val inputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Being a toggle, this shows the keyboard when it is hidden. When it is showing,
        // HIDE_IMPLICIT_ONLY hides it only if it had been shown implicitly.
        inputMethodManager.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }
    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Any object is shown through its toString(), always for LENGTH_LONG.
     */
    fun showToast(context: Context, o: Any) {
        val toast = Toast.makeText(context, o.toString(), Toast.LENGTH_LONG)
        if (toast != null) {
            toast.show()
        }

    }

    /**
     * Both overloads put the ride's provider and id under the "providerName" and "book" keys. The
     * result returns to the caller's onActivityResult with requestCode.
     */
    fun showUrbiBookRideActivity(activity: Activity, ride: Ride, requestCode: Int) {
        val bookIntent = Intent(activity, UrbiRideBookActivity::class.java)
        bookIntent.putExtra("providerName", ride.provider)
        bookIntent.putExtra("book", ride.id)
        activity.startActivityForResult(bookIntent, requestCode)
    }
    /**
     * In this overload, the result reaches this fragment's onActivityResult rather than only the
     * host activity's.
     */
    fun showUrbiBookRideActivity(activity: Fragment, ride: Ride, requestCode: Int) {
        val bookIntent = Intent(activity.context, UrbiRideBookActivity::class.java)
        bookIntent.putExtra("providerName", ride.provider)
        bookIntent.putExtra("book", ride.id)
        activity.startActivityForResult(bookIntent, requestCode)
    }
    /**
     * The plain browser intent is resolved first, so the chooser starts only when some app can
     * view the URL. Otherwise a no-browser toast is shown.
     */
    fun showWebExternal(context: Context, myUrl: String) {
        val webpage: Uri = Uri.parse(myUrl)
        val browserIntent = Intent(Intent.ACTION_VIEW, webpage)
        val chooser: Intent = Intent.createChooser(browserIntent, context.getString(R.string.choose))

        // Try to invoke the intent.
        if (browserIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooser)
        } else {
            Helper.showToast(context, context.getString(com.quaderio.android.core.R.string.error_no_browser))
        }
    }
    /**
     * Puts url and title in EXTRA_PARAMS and EXTRA_PARAMS2, with empty strings in 3 and 4. It then
     * sets exactly one of EXTRA_PARAMS5 (simbolCollapse as Int, when nonzero) or EXTRA_PARAMS7
     * (true, when zero), and finally the provider in EXTRA_PARAMS8.
     */
    fun showWebActivity(
        activity: Activity,
        url: String,
        requestCode: Int = 2,
        title: String = "",
        provider: String = "",
        simbolCollapse: Int = 0,
    ) {
        val intent = Intent(activity, MobilityWebActivity::class.java)
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", url)
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", title)
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", "")
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4", "")
        if (simbolCollapse != 0) {
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS5", simbolCollapse)
        } else {
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS7", true)
        }
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS8", provider) // provider
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * // ottiene spannable renderizzando in grassetto il testo in symbol contenuto in firstText
     * [uto] più [ecologico] di un'auto diesel: i dati con.
     */
    fun setBoldSpannable(
        context: Context,
        firstText: String,
        symbol: String,
        isBoldTheAfter: Boolean = false
    ): SpannableString {
        // With no match (ignoring case), the text is returned without any spans.
        if (!firstText.contains(symbol, true)) {
            return SpannableString(firstText)
        }
        // Only the first case-insensitive occurrence is bolded. Example: firstText "Più ecologico"
        // and symbol "ECO" give startIndex 4 and a bold span over [4, 7).
        val startIndex = firstText.indexOf(symbol, 0, true)
        val spannable = SpannableString(firstText)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            startIndex + symbol.length,
            0
        )
        // With isBoldTheAfter, everything from the match to the end of the text also gets the
        // dsColorUto theme colour. The span is inclusive at both ends, so text inserted at its
        // edges takes the colour too.
        if (isBoldTheAfter) {
            spannable.setSpan(
                ForegroundColorSpan(com.quaderio.android.model.utility.Helper.getColor(context, context.getColorIdFromAttr(R.attr.dsColorUto))),
                startIndex,
                firstText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannable
    }


    /**
     * True once the user support object returns a non-null provider credential.
     */
    fun isProfileAccountAvailable(): Boolean {
        return MobilityLib.userSupport.getProviderCredential() != null
    }

    fun broadcastRideBookStatusChange(
        context: Context,
        bookingRide: Ride,
        consentInfo: Boolean,
        deepLink: String? = null
    ) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // this exact action string get it. PARAM2 carries the fixed value 2, along with the ride,
        // the consent flag and the deep link, which may be null.
        val intent = Intent("com.quaderio.android.model.utility_mobilitysharing_update_ride_broadcastreciever")
        intent.putExtra("MobilitySharingUpdateBroadcastReciever_EXTRA_PARAM2", 2)
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", bookingRide)
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", consentInfo)
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4", deepLink)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Converts using the display density and truncates toward zero. For example, 10 dp at density
     * 2.625 is 26.25 px, returned as 26.
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Does nothing when MobilityLib.homeClass is null. With FLAG_ACTIVITY_CLEAR_TOP, if the home
     * activity is already in the task, the activities above it are finished.
     */
    fun goToHomeView(context: Context) {
        val homeClass = MobilityLib.homeClass
        homeClass?.let{
            val intent = Intent(context, homeClass)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }

    }

    /**
     * FLAG_SECURE blocks screenshots and keeps the window content off non-secure displays. It sets
     * only this activity's window flags, so each activity that needs it must call it.
     */
    fun blockScreenShoot(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        );
    }


    /**
     * Wrapping with DrawableCompat lets setTint work through the compat layer. colorId must be a
     * colour resource id, resolved via ContextCompat, not a raw colour value.
     */
    fun tintMenuIcon(context: Context, item: MenuItem, colorId: Int) {
        val wrapDrawable: Drawable = DrawableCompat.wrap(item.icon)
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, colorId))
        item.icon = wrapDrawable
    }

    /**
     * Shows the GeoJSON-based area map as a dialog fragment. operationArea defaults to null.
     */
    fun showOperationalAreaFragment(fragmentManager: FragmentManager, vehicle: Vehicle, type: String,operationArea: GeoJsonOperationArea? = null) {

        fragmentManager.showDialogFragmant(AreaMapFragmentGeoJson.newInstance(vehicle, type, operationArea))
    }
    /**
     * Shows the other area map, built from the vehicle alone.
     */
    fun showAreaFragment(fragmentManager: FragmentManager, vehicle: Vehicle) {
        fragmentManager.showDialogFragmant(AreaMapFragment.newInstance(vehicle))
    }
    /**
     * ACTION_CALL places the call directly, without a dial screen, and relies on the CALL_PHONE
     * permission. The number goes into a tel: URI exactly as given.
     */
    fun callPhone(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$phone")
        if (!com.quaderio.android.model.utility.Helper.checkRequiredPermission(context, android.Manifest.permission.CALL_PHONE)) {
            context.startActivity(intent)
        }
    }
}
