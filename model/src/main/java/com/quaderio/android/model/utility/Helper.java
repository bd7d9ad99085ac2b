/*
 * Static constants and helpers shared by the model module. The constants are grouped integer codes
 * (fragments or map modes to show, booking actions, activity and permission request codes, handler
 * message codes), intent-extra keys, prefix and suffix pieces for resource names, and validation
 * patterns. The methods look up string resources by name, map a screen density to a bucket name,
 * check and request runtime permissions, keep one lazily built Gson, and render bitmaps for map
 * markers.
 */
package com.quaderio.android.model.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quaderio.android.model.R;
import com.quaderio.android.model.utility.java.HelperJava;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.regex.Pattern;

/**
 * Every member is static and the class is never instantiated here; hasMarshmellow, called by
 * getColor, is inherited from HelperJava.
 */
public class Helper extends HelperJava {
    /**
     * Fragment codes run from 1 to 30 with 3 not taken. Values repeat across groups
     * (MAP_SHOW_LIST_URBIGEOPOINT and ACTION_UNBOOKING are also 1), so a code only means something
     * within its own group.
     */
    public final static int SHOW_MAIN_BIKEMI_FRAGMENT = 1;
    public final static int SHOW_ENEL_USER_FRAGMENT = 2;
    public final static int SHOW_TICKET_FRAGMENT = 4;
    public final static int SHOW_TAXI_TRIP_FRAGMENT = 5;
    public final static int SHOW_MY_PURCHASE = 6;
    public final static int SHOW_DETAIL_TICKET = 7;
    public final static int SHOW_RIDE_SHARING_BOOK_FRAGMENT = 8;
    public final static int SHOW_TERMS_CONDITIONS_FRAGMENT = 9;
    public final static int SHOW_REGISTRATION_GIFT = 10;
    public final static int SHOW_PAYMENT_METHODS_FRAGMENT = 11;
    public final static int SHOW_MAPSFRAGMENTDETAIL_FRAGMENT = 12;
    public final static int SHOW_USERFRAGMENT = 13;
    public static final int SHOW_CARDFORMFRAGMENT = 14;
    public static final int SHOW_REGISTRATION_FRAGMENT = 15;
    public static final int SHOW_DRIVE_LICENSE_FRAGMENT = 16;
    public static final int SHOW_REGISTRATION_USER_FORM_FRAGMENT = 17;
    public static final int SHOW_BOOKING_EXTRA_FRAGMENT = 18;
    public static final int SHOW_TIMETABLE_FRAGMENT = 19;
    public static final int SHOW_USER_REQUIREMENTS_FRAGMENT = 20;
    public static final int SHOW_WELCOME_OVERBOARDING = 21;
    public static final int SHOW_LOGIN_OVERBOARDING_PT2 = 22;
    public static final int SHOW_BOOK_BIKE_FRAGMENT = 23;
    public static final int SHOW_NOTE_FRAGMENT = 24;
    public static final int SHOW_SHARENGO_REGGISTRATION = 25;
    public static final int SHOW_REGISTRATIONPROVIDER = 26;
    public static final int SHOW_VOUCHER_FRAGMENT = 27;
    public static final int SHOW_URBIGO_ONBOARDING = 28;
    public static final int SHOW_URBIGO_ONBOARDING_2 = 29;
    public static final int SHOW_REDEEM_VOUCHER = 30;

    public final static int MAP_SHOW_LIST_URBIGEOPOINT = 1;
    public final static int MAP_SHOW_RENTAL = 2;

    public final static int ACTION_UNBOOKING = 1;
    public final static int ACTION_BOOKING = 2;
    public final static int ACTION_RIDE_END = 3;

    /**
     * -1 lies outside every positive code range in this class, so NOT_VALIDACTION can be told
     * apart from the ACTION_ codes 1 to 3.
     */
    public final static int NOT_VALID_VALUE = -1;
    public final static int NOT_VALIDACTION = NOT_VALID_VALUE;

    /**
     * A full resource name is prefix plus key plus suffix: for key "x", "shop_" + "x" + "_title"
     * gives "shop_x_title", which getIdentifierStringByName can then resolve.
     */
    public static final String PREFIX_SHOP_RESOURCE = "shop_";
    public static final String SUFFFIX_SHOP_RESOURCE_TITLE = "_title";
    public static final String SUFFFIX_SHOP_RESOURCE_TXT = "_txt";
    public static final String SUFFFIX_SHOP_RESOURCE_SUCCESS = "_success";

    /**
     * Activity request codes must differ from each other, but they may overlap the permission
     * codes below, because Android delivers the two kinds to separate result callbacks.
     */
    public static final int REQUEST_CODE_PIN_DEVICE = 1500;
    public static final int REQUEST_AVATAR = 1600;
    public static final int REQUEST_CODE_LOGIN = 1700;
    public static final int REQUEST_CODE_SEARCH = 103;
    public static final int REQUEST_COMPLETE_USER_ACCOUNT = 6;
    public static final int REQUEST_EDIT_USER_ACCOUNT = 7;
    public static final int REQUEST_VALIDATE_PAYMENT_METHOD = 5;

    /**
     * These are the pRequestCode values passed to askRequiredPermission and returned in the
     * permission result.
     */
    public static final int REQUEST_CODE_PERMISSION_LAST_LOCATION = 1;
    public static final int REQUEST_CODE_PERMISSION_UPGRADE_LOCATION = 2;
    public static final int REQUEST_CODE_PERMISSION_CALL_PHONE = 3;
    public static final int REQUEST_CODE_PERMISSION_LAST_LOCATION_DETAIL_FRAGMENT = 4;
    public static final int REQUEST_CODE_GPS_SETTINGS = 9987;
    public static final int REQUEST_CODE_WEB_URL = 12;

    public static final String SHOW_KEY_TYPE_FRAGMENT = "SHOW_KEY_TYPE_FRAGMENT";
    /**
     * The package-qualified names keep these Intent or Bundle keys apart from extras that use
     * short names.
     */
    public static final String EXTRA_PARAMS = "com.quaderio.android.model.utility.EXTRA_PARAMS";
    public static final String EXTRA_PARAMS2 = "com.quaderio.android.model.utility.EXTRA_PARAMS2";
    public static final String EXTRA_PARAMS3 = "com.quaderio.android.model.utility.EXTRA_PARAMS3";
    public static final String EXTRA_PARAMS4 = "com.quaderio.android.model.utility.EXTRA_PARAMS4";
    public static final String EXTRA_PARAMS5 = "com.quaderio.android.model.utility.EXTRA_PARAMS5";
    public static final String EXTRA_PARAMS6 = "com.quaderio.android.model.utility.EXTRA_PARAMS6";
    public static final String EXTRA_PARAMS7 = "com.quaderio.android.model.utility.EXTRA_PARAMS7";
    public static final String EXTRA_PARAMS8 = "com.quaderio.android.model.utility.EXTRA_PARAMS8";

    /**
     * getGson creates this on its first call and returns the same instance on every later call.
     */
    private static Gson gson;
    /**
     * Matches one non-digit character; for example "12/34".replaceAll(Regex, "") yields "1234".
     */
    public static final String Regex = "[^\\d]";

    public final static int REQUEST_RESOLVE_ERROR = 999;

    public static final String HAVE_TO_CLOSE_APP = "com.quaderio.android.model.utility.HAVE_TO_CLOSE_APP";

    public static final String API_TOKEN    = "API_TOKEN";
    public static final String API_USERNAME = "API_USERNAME";
    public static final String API_USERID   = "API_USERID";

    public static final String RESERVATION = "reservation";
    public static final String RESERVATIONID = "reservationId";

    public static final int RIDESHARE_BOOK_UNAVAILABLE   = 1;
    public static final int RIDESHARE_BOOK_CONFIRMED   = 2;
    public static final int RIDESHARE_BOOK_RESEARCH    = 3;

    public static final String BUNDLE_KEY_MAP_STATE = "mapData";

    /**
     * The result depends on the Matcher call. With matches() the whole input must fit, so "07/25"
     * passes and "107/259" does not. With find() both pass.
     */
    public static final Pattern VALID_MONTH_YEARS = Pattern.compile("\\d{2}/\\d{2}", Pattern.CASE_INSENSITIVE);
    /**
     * Checks a 16-character shape: six letters, two digits, a letter, two digits, a letter, three
     * digits, a letter. Because of CASE_INSENSITIVE, lower case also passes.
     */
    public static final Pattern VALID_CF = Pattern.compile("[a-zA-Z]{6}\\d\\d[a-zA-Z]\\d\\d[a-zA-Z]\\d\\d\\d[a-zA-Z]", Pattern.CASE_INSENSITIVE);
    /**
     * Because of *, the empty string also matches, so this cannot enforce a non-empty value on its
     * own.
     */
    public static final Pattern LETTER_REGEX = Pattern.compile("^[a-zA-Z0-9]*$", Pattern.CASE_INSENSITIVE);
    public static final Pattern URBI_SCHEMA = Pattern.compile("^(urbi)://.*$", Pattern.CASE_INSENSITIVE);
    /**
     * Only the end is anchored: find() accepts "ab12", while matches() requires the whole input to
     * be digits.
     */
    public static final Pattern ONLY_NUMBER = Pattern.compile("\\d+$", Pattern.CASE_INSENSITIVE);
    /**
     * Matches a single ASCII punctuation character; use find() to test whether a string contains
     * one.
     */
    public static final Pattern SECIAL_PUNCT = Pattern.compile("\\p{Punct}", Pattern.CASE_INSENSITIVE);

    /**
     * Handler codes 2 to 11 each appear once across this block and the next, so a handler can tell
     * every message apart by code.
     */
    public static final int HANDLER_CODE_USER_INFO = 9;
    public static final int HANDLER_CODE_USER_LOGOUT = 10;
    public static final int HANDLER_CODE_USER_LOGOUT_KO = 11;
    public static final int HANDLER_CODE_VOUCHER = 6;
    public static final int HANDLER_CODE_PAYMENT_METHODS = 7;
    public static final int HANDLER_CODE_TERMS_AND_CONDITIONS = 8;

    public static final int HANDLER_CODE_BIKEMIDATE = 3; //Callback Bikemi date riscontrata
    public static final int HANDLER_CODE_BIKEMISHIPPING = 4; //Callback Bikemi spedizioni abbonamento riscontrata
    public static final int HANDLER_CODE_FIREBASE = 2; //Callback Firebase  riscontrato
    public static final int HANDLER_CODE_PAYMENT_INFO = 5; //Callback Payment Info riscontrato

    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    /**
     * Appending a package name gives a store details URI, e.g. MARKET_BASE_URL1 +
     * pContext.getPackageName().
     */
    public static final String MARKET_BASE_URL1 = "market://details?id=";

    /**
     * Searches the "string" resources of the app's own package; Android returns 0 when no resource
     * has that name, so check for 0 before using the id.
     */
    public static int getIdentifierStringByName(String pResourceName, Context pContext) {
        return pContext.getResources().getIdentifier(pResourceName, "string", pContext.getPackageName());
    }

    /**
     * Only exact densityDpi values are recognised, and 420 shares the xxhdpi bucket with 480. Any
     * other value, such as 400 or 560, falls through to "2x".
     */
    public static String getDeviceResolutionDensity(final int pDensityDpi) {
        String wReturn;

        switch (pDensityDpi) {
            case 120:
                wReturn = "ldpi"; /*Low Density (ldpi) ~120dpi */
                break;

            case 160:
                wReturn = "mdpi"; /*Medium Density (mdpi) ~160dpi (This is the baseline density) */
                break;

            case 240:
                wReturn = "hdpi"; /*High Density (hdpi) ~240dpi */
                break;

            case 320:
                wReturn = "xhdpi"; /*Extra-High Density (xhdpi) ~320dpi */
                break;

            case 420:
            case 480:
                wReturn = "xxhdpi"; /*Extra-Extra-High Density (xxhdpi) ~480dpi */
                break;

            case 640:
                wReturn = "xxxhdpi"; /*Extra-Extra-Extra-High Density (xxxhdpi) ~640dpi */
                break;

            default:
                wReturn = "2x";
        }

        return wReturn;
    }

    /**
     * Returns true when the permission is not granted yet, that is, when it still has to be
     * requested.
     */
    public static boolean checkRequiredPermission(final Context pContext, final String pPermission) {
        return ContextCompat.checkSelfPermission(pContext, pPermission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result is delivered to the activity's onRequestPermissionsResult with pRequestCode.
     */
    public static void askRequiredPermission(final FragmentActivity pFragmentActivity, final String pPermission, final int pRequestCode) {
        ActivityCompat.requestPermissions(pFragmentActivity, new String[]{pPermission}, pRequestCode);
    }

    /**
     * Requesting through the fragment sends the result to that fragment's own
     * onRequestPermissionsResult, not only to its activity.
     */
    public static void askRequiredPermission(final Fragment pFragment, final String pPermission, final int pRequestCode) {
        pFragment.requestPermissions(new String[]{pPermission}, pRequestCode);
    }

    /**
     * All listed permissions share one request code and come back together in a single result.
     */
    public static void askRequiredPermission(final FragmentActivity pFragmentActivity, final String [] pListPermission, final int pRequestCode) {
        ActivityCompat.requestPermissions(pFragmentActivity, pListPermission, pRequestCode);
    }

    public static Gson getGson() {
        if (gson == null)
            gson = new GsonBuilder().create();

        return gson;
    }

    /**
     * pIdIcon must name a resource that BitmapFactory can decode, because the decoded bitmap is
     * used without a null check.
     */
    public static Bitmap getBimapPinSelect(final Context pContext, final int pIdIcon) {
        return getBimapPinSelect(pContext, BitmapFactory.decodeResource(pContext.getResources(), pIdIcon));
    }

    /**
     * Returns a new bitmap the same size as the pin: a filled circle is drawn first and the pin is
     * drawn on top at the origin, so the circle shows only where the pin is transparent.
     */
    public static Bitmap getBimapPinSelect(final Context pContext, final Bitmap pBitmapPin) {
        int widthM = pBitmapPin.getWidth();
        int heightM = pBitmapPin.getHeight();

        Bitmap bmpCerchioFuori = Bitmap.createBitmap(widthM, heightM, pBitmapPin.getConfig());
        Canvas canvasM = new Canvas(bmpCerchioFuori);

        Paint paintCerchioFuori = new Paint();
        paintCerchioFuori.setColor(pContext.getResources().getColor(R.color.statusBarSemi));
        // Integer division sets the radius to width/7, centred horizontally and one radius above
        // the bottom edge. For a 70x100 pin, the radius is 10 and the centre is (35, 90), so the
        // circle touches the bottom.
        canvasM.drawCircle(pBitmapPin.getWidth() / 2, pBitmapPin.getHeight() - widthM / 7, widthM / 7, paintCerchioFuori);

        canvasM.drawBitmap(pBitmapPin, new Matrix(), null);

        return bmpCerchioFuori;
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap for use as a map marker.
     * A null drawable yields null, and a drawable with no intrinsic size reports -1, which
     * createBitmap rejects.
     */
    public static BitmapDescriptor getMarkerIconFromDrawable(final Drawable pDrawable) {
        if (pDrawable == null)
            return null;

        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(pDrawable.getIntrinsicWidth(), pDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        canvas.setBitmap(bitmap);
        // Without bounds the drawable would draw into an empty rectangle, leaving the bitmap
        // blank.
        pDrawable.setBounds(0, 0, pDrawable.getIntrinsicWidth(), pDrawable.getIntrinsicHeight());
        pDrawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Uses ContextCompat.getColor when hasMarshmellow() is true, otherwise the older
     * Resources.getColor call.
     */
    public static int getColor(Context pContext, int idColor) {
        if (hasMarshmellow())
            return ContextCompat.getColor(pContext, idColor);

        return pContext.getResources().getColor(idColor);
    }
}
