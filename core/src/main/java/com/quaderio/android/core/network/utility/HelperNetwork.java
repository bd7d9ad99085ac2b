/*
 * Helpers for the network layer and the screens that use it. They sign requests as HS256 JWTs,
 * turn Retrofit error responses into `UrbiNetworkListener` callbacks, check connectivity and
 * location settings, geocode addresses, format fuel and span text, and draw provider areas on a
 * Google map. The JWT builders take their "info" claim from `JWTInformationSupport.create`. The
 * error handlers read the Retrofit instances and the context from `QuadeRioApp.urbiCoreComponent`,
 * so that component must be set up before any error is handled. The only state shared across calls
 * is the set of public static fields.
 */
package com.quaderio.android.core.network.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaderio.android.core.R;
import com.quaderio.android.core.config.Config;
import com.quaderio.android.core.config.Constant;
import com.quaderio.android.core.network.QuadeRioApp;
import com.quaderio.android.core.network.listener.UrbiNetworkListener;
import com.quaderio.android.model.ProviderArea;
import com.quaderio.android.model.entity.Location;
import com.quaderio.android.model.entity.jwt.JWTInformation;
import com.quaderio.android.model.entity.vehicle.TypeUnit;
import com.quaderio.android.model.entity.vehicle.Vehicle;
import com.quaderio.android.model.error.ErrorServer;
import com.quaderio.android.model.utility.Helper;
import com.quaderio.android.model.utility.java.HelperJava;
import com.quaderio.android.model.utility.java.HelperSecurity;
import com.quaderio.android.model.utility.java.model.support.LocationSupportBase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import retrofit2.Converter;
import retrofit2.Response;

public class HelperNetwork {

    /**
     * Built from the package name, a dot and the simple name, so it equals the fully qualified
     * class name.
     */
    private static final String LOG_TAG = HelperNetwork.class.getPackage().getName() + "." + HelperNetwork.class.getSimpleName();
    /**
     * HTTP status codes that `manageErrorServer` compares with `ErrorServer.getStatus()`. Apart
     * from 401 they are also written in front of the message handed to the listener.
     */
    public static int SC_BAD_REQUEST = 400;
    public static int SC_CONFLICT = 409;
    public static int SC_FORBIDDEN = 403;
    public static int SC_OK = 200;
    public static int SC_UNAUTHORIZED = 401;
    /**
     * Default outline width for provider polygons. `realyPaintAreaProvider` lowers it to 4 for
     * unfilled forbidden areas.
     */
    public static int STROKEWIDTH = 10;
    public static boolean checkEndTime = true;
    /**
     * Set only through `inizilizeLib`. No method shown here reads it.
     */
    public static Boolean DEV = false;


    /**
     * Calls `message.toString()`, so a null message throws before any toast appears.
     */
    public static void showToast(Context context, String LOG_TAG, Object message) {
        traceE(LOG_TAG, message);
        Toast.makeText(context, message.toString()
                , Toast.LENGTH_LONG).show();
    }


    /**
     * Builds an HS256 token whose claims are the device info under "info" and, when it is not
     * null, the payload under "payload". It signs only while `HelperKotlinNetwork.getAuthHeader()`
     * is empty. Otherwise it returns null, and on an encoding failure it returns "".
     */
    @Deprecated
    public static String getSignature(Context context, Object payload) {

        String signature = null;
        if (TextUtils.isEmpty(HelperKotlinNetwork.getAuthHeader())) {
            try {
                // Set Secret Key
                byte[] secretkey = getRightKey().getBytes("UTF-8");

                JwtBuilder jwtBuilder = Jwts.builder();
                jwtBuilder.setHeaderParam("type", "JWT");
                Map<String, Object> claims = new HashMap<>();

                // A new `JWTInformation` is made for each call, so position and user id reflect
                // the moment of signing.
                JWTInformation jwtInformation = JWTInformationSupport.create(context);
                claims.put("info", jwtInformation);
                if (payload != null) {

                    claims.put("payload", payload);
                }
                jwtBuilder.setClaims(claims);
                jwtBuilder.signWith(SignatureAlgorithm.HS256, secretkey);

                signature = jwtBuilder.compact();
            } catch (UnsupportedEncodingException e) {
                traceE(LOG_TAG, Log.getStackTraceString(e));
                signature = "";
            }
        }
        return signature;
    }

    /**
     * Same token layout as the deprecated context overload, but it is always built, whatever the
     * auth header holds. The user id is removed from the info claim, so the token identifies the
     * device and app only.
     */
    public static String getSignaturePostUser(Context context, Object payload) {
        String signature = null;
        try {
            // Set Secret Key
            byte[] secretkey = getRightKey().getBytes("UTF-8");

            JwtBuilder jwtBuilder = Jwts.builder();
            jwtBuilder.setHeaderParam("type", "JWT");
            Map<String, Object> claims = new HashMap<>();

            JWTInformation jwtInformation = JWTInformationSupport.create(context);
            // Cleared after `create` has possibly filled it from the profile, so the "info" claim
            // carries no user id.
            jwtInformation.setUserId(null);
            claims.put("info", jwtInformation);
            if (payload != null) {

                claims.put("payload", payload);
            }
            jwtBuilder.setClaims(claims);
            jwtBuilder.signWith(SignatureAlgorithm.HS256, secretkey);

            signature = jwtBuilder.compact();
        } catch (UnsupportedEncodingException e) {
            traceE(LOG_TAG, Log.getStackTraceString(e));
            signature = "";
        }
        return signature;
    }


    /**
     * Supplies the HMAC key for every signing method in this class. Its text is turned into bytes
     * as UTF-8 before signing.
     */
    @Deprecated
    public static String getRightKey() {
        return "YOUR_JWT_SIGNING_KEY";
    }

    /**
     * Signs a ready-made payload string instead of a claims map. It returns "" if encoding the key
     * fails.
     */
    @Deprecated
    public static String getSignature(String payload) {
        String signature = "";
        try {

            // Set Secret Key
            byte[] secretkey = getRightKey().getBytes("UTF-8");

            JwtBuilder jwtBuilder = Jwts.builder();
            jwtBuilder.setHeaderParam("type", "JWT");
            // The string becomes the token body exactly as given, so the caller must pass valid
            // JSON for a standard JWT.
            jwtBuilder.setPayload(payload);
            jwtBuilder.signWith(SignatureAlgorithm.HS256, secretkey);

            signature = jwtBuilder.compact();
        } catch (UnsupportedEncodingException e) {
            traceE(LOG_TAG, Log.getStackTraceString(e));
        }
        return signature;
    }

    /**
     * The argument must be a `ConnectivityManager`; anything else throws a `ClassCastException`.
     */
    public static boolean isOnLine(Object object) {

        ConnectivityManager conMgr = (ConnectivityManager) object;
        // From API 24 it asks whether the active network reports the INTERNET capability. Older
        // releases fall back to "connected or connecting". If there is no network information, the
        // result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Network network = conMgr.getActiveNetwork();
            NetworkCapabilities capabilities = conMgr.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnectedOrConnecting();
        }
    }

    /**
     * The context and status are ignored; this only forwards to the two-argument version.
     */
    public static ErrorServer manageErrorRetrofit(Response<?> response, Context context, int status, String provider) {
        return manageErrorRetrofit(response, provider);
    }

    /**
     * Turns an error body into an `ErrorServer` tagged with `provider`. It returns null when there
     * is no response, no error body, or the conversion throws.
     */
    public static ErrorServer manageErrorRetrofit(Response<?> response, String provider) {

        if (response != null && response.errorBody() != null) {
            traceE(LOG_TAG, response.toString());
            ErrorServer errorServer = null;
            // Uses the core component's Retrofit converter, so the body must match the
            // `ErrorServer` JSON shape.
            Converter<ResponseBody, ErrorServer> converter =
                    QuadeRioApp.urbiCoreComponent.retrofit()
                    .responseBodyConverter(ErrorServer.class, new
                            Annotation[0]);
            try {
                errorServer = converter.convert(response.errorBody());
                errorServer.setProvider(provider);
                traceE(LOG_TAG, errorServer.getErrorCode() + " " + errorServer.getMessage());
                return errorServer;
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

        }
        return null;
    }

    /**
     * On a successful conversion it hands over to `manageErrorServer` and returns. In every other
     * case the listener, if present, gets the passed status and the generic `R.string.error` text.
     */
    public static void manageErrorRetrofit(Response<?> response, Context context,
                                           UrbiNetworkListener urbiNetworkListener, int status, String provider) {
        String errorMsg = QuadeRioApp.urbiCoreComponent.context().getString(R.string.error);
        if (response != null && response.errorBody() != null) {
            traceE(LOG_TAG, response.toString());
            ErrorServer errorServer = null;
            Converter<ResponseBody, ErrorServer> converter = QuadeRioApp.urbiCoreComponent
                    .retrofit()
                    .responseBodyConverter(ErrorServer.class, new
                            Annotation[0]);
            try {
                errorServer = converter.convert(response.errorBody());
                manageErrorServer(errorServer, status, urbiNetworkListener, provider);
                return;
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

        }
        // Reached when the error body is absent or could not be converted.
        if (urbiNetworkListener != null)
            urbiNetworkListener.onUnsuccessData(status, errorMsg, provider);
    }

    /**
     * Chooses the status and message given to the listener. A numeric error code replaces the
     * incoming status, and the message is marked with the HTTP status it matched. If anything
     * inside throws, for example a non-numeric error code, the listener gets the original status
     * and the generic error text.
     */
    public static void manageErrorServer(ErrorServer errorServer, int status,
                                         UrbiNetworkListener urbiNetworkListener, String provider) {
        String errorMsg = QuadeRioApp.urbiCoreComponent.context().getString(R.string.error);
        try {
            traceE(LOG_TAG, errorServer.getErrorCode() + " " + errorServer.getMessage());
            // `Integer.parseInt` throws on text such as "E12", which sends control to the catch
            // and then to the generic fallback.
            if (errorServer.getErrorCode() != null)
                status = Integer.parseInt(errorServer.getErrorCode());
            // A 401 counts here only when it did not come from the provider, and the code goes
            // after the message, e.g. "Expired" becomes "Expired401". A provider-side 401 falls
            // through to the plain-message branch.
            if (errorServer.getStatus() == SC_UNAUTHORIZED && !errorServer.isStatusFromProvider()) {

                urbiNetworkListener.onUnsuccessData(status, errorServer.getMessage() + SC_UNAUTHORIZED, provider);
            } else if (errorServer.getStatus() == SC_CONFLICT) {
                // The code goes in front of the message: a 409 with "Busy" reaches the listener as
                // "409Busy". Statuses 429, 403 and 400 follow the same pattern.
                urbiNetworkListener.onUnsuccessData(status, SC_CONFLICT + errorServer.getMessage(), provider);
            } else if (errorServer.getStatus() == 429) {
                urbiNetworkListener.onUnsuccessData(status, "429" + errorServer.getMessage(), provider);
            } else if (errorServer.getStatus() == SC_FORBIDDEN) {
                urbiNetworkListener.onUnsuccessData(status, SC_FORBIDDEN + errorServer.getMessage(), provider);
            } else if (errorServer.getStatus() == SC_BAD_REQUEST) {
                urbiNetworkListener.onUnsuccessData(status, SC_BAD_REQUEST + errorServer.getMessage(), provider);
            } else {
                urbiNetworkListener.onUnsuccessData(status, errorServer.getMessage(), provider);
            }
            return;
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        if (urbiNetworkListener != null)
            urbiNetworkListener.onUnsuccessData(status, errorMsg, provider);
    }


    /**
     * For responses from the external Retrofit client, the raw error body text becomes the
     * listener message. If there is no body or reading it fails, the generic `R.string.error` text
     * is used.
     */
    public static void manageErrorRetrofitExternal(Response<?> response, Context context, UrbiNetworkListener urbiNetworkListener, int status, String provider) {
        String errorMsg = QuadeRioApp.urbiCoreComponent.context().getString(R.string.error);
        if (response != null && response.errorBody() != null) {
            traceE(LOG_TAG, response.errorBody());

            Converter<ResponseBody, String> converter = QuadeRioApp.urbiCoreComponent
                    .retrofitExternal()
                    .responseBodyConverter(String.class, new
                            Annotation[0]);
            try {
                String errorServer = converter.convert(response.errorBody());
                traceE(LOG_TAG, errorServer);
                errorMsg = errorServer;
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

        }
        if (urbiNetworkListener != null)
            urbiNetworkListener.onUnsuccessData(status, errorMsg, provider);
    }

    public static void showErrorToast(Context context, String LOG_TAG, Object message) {
    }

    public static void traceD(String LOG_TAG, Object message) {
    }

    public static void traceE(String LOG_TAG, Object message) {
    }

    public static void traceW(String LOG_TAG, Object message) {
    }

    public static void traceI(String LOG_TAG, Object message) {
    }


    /**
     * Maps four city names, ignoring case, to the spellings the backend expects, e.g. "Munich"
     * becomes "muenchen". Any other name is returned as given, and null throws.
     */
    public static String converStringCityForBackEnd(String currentCity) {

        if (currentCity.equalsIgnoreCase("munich")) {
            currentCity = "muenchen";
        } else if (currentCity.equalsIgnoreCase("cologne")) {
            currentCity = "koeln";
        } else if (currentCity.equalsIgnoreCase("kobenhavn")) {
            currentCity = "copenhagen";
        } else if (currentCity.equalsIgnoreCase("dusseldorf")) {
            currentCity = "duesseldorf";
        }
        return currentCity;
    }

    /**
     * Hashes the password through a chain of SHA-1 hex digests. Each round hashes a fixed salt
     * from `Constant.LIST_KEY_HASHPASSWORD` joined to the previous digest, and the final round
     * also puts the username before the third digest. If anything throws, including a salt array
     * with fewer than four entries, the raw password is returned.
     */
    public static String generatePassword(String username, String password) {
        try {
            String md5_1 = new String(Hex.encodeHex(DigestUtils.sha1(Constant.LIST_KEY_HASHPASSWORD[0] + password)));
            String md5_2 = new String(Hex.encodeHex(DigestUtils.sha1(Constant.LIST_KEY_HASHPASSWORD[1] + md5_1)));
            String md5_3 = new String(Hex.encodeHex(DigestUtils.sha1(Constant.LIST_KEY_HASHPASSWORD[2] + md5_2)));
            // The username enters only this last round, so the first three rounds depend on the
            // password alone.
            return new String(Hex.encodeHex(DigestUtils.sha1(Constant.LIST_KEY_HASHPASSWORD[3] + username + md5_3)));
        } catch (Exception e) {
            e.printStackTrace();
            return password;
        }
    }


    /**
     * Shows the fuel percentage and, when the range is positive, an approximate range on a second
     * line, and makes both views visible. Both values are truncated to int. When the level is zero
     * or less the text is set to "--" and visibility is left alone.
     */
    public static void setFuelStatus(Vehicle vehicle, TextView textView, ImageView imageView) {
        if (vehicle != null && textView != null) {
            if (vehicle.fuel.level > 0) {
                String s = "";
                int perc = (int) vehicle.fuel.level;
                int km = (int) vehicle.fuel.range;
                String textKm = "";
                if (km > 0) {
                    textKm = "~" + km + " " + TypeUnit.KM.getTypeUnit() + "";
                }
                if (!TextUtils.isEmpty(textKm)) {
                    s = "\n";
                }
                s += textKm;
                // Example: level 75.6 and range 312.9 give "75 " plus the percent unit, a line
                // break, then "~312 " plus the km unit.
                textView.setText(perc + " " + TypeUnit.PERC.getTypeUnit() + s);
                textView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                textView.setText("--");
            }
        }

    }

    public static String geStringAddressByAddress(Address address) {
        if (address != null) {
            StringBuilder addres = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addres.append(address.getAddressLine(i) + " ");
            }
            return addres.toString().trim();
        }
        return null;
    }

    /**
     * Forward geocoding that returns only the first match. It returns null when the result list is
     * null or empty, or when the geocoder throws.
     */
    public static Address getLocationByAddress(Context context, Locale locale, String
            locationAddress) {
        Geocoder geocoder = new Geocoder(context, locale);
        try {
            List<Address> address = geocoder.getFromLocationName(locationAddress, 1);
            if (address != null && !address.isEmpty()) {
                return address.get(0);
            }
        } catch (Exception ex) {
            traceE(LOG_TAG, "getLocationByAddress");

            ex.printStackTrace();

        }
        return null;
    }

    public static Address getLocationByAddress(Context context, String
            locationAddress) {
        return getLocationByAddress(context, Locale.getDefault(), locationAddress);
    }

    public static Address getLocationByLocation(Context context, Location location) {
        return getLocationByLocation(context, location, Locale.getDefault());
    }

    /**
     * Reverse geocodes the position and returns the first result or null. A null location or a
     * geocoder failure is caught and gives null.
     */
    public static Address getLocationByLocation(Context context, Location location, Locale locale) {

        try {

            String selectedCity = Config.getSelectedCity(context).getCountryCode();
            // When the selected city's country code is "fi", that code is used as the language, so
            // addresses come back in Finnish rather than in the caller's locale.
            if (!TextUtils.isEmpty(selectedCity) && selectedCity.equalsIgnoreCase("fi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                locale = new Locale.Builder().setLanguage(selectedCity).build();
            }

            Geocoder geocoder = new Geocoder(context, locale);

            List<Address> addressList = geocoder.getFromLocation(location.latitude, location.longitude, 1);
            if (addressList != null && !addressList.isEmpty()) {
                return addressList.get(0);
            }
        } catch (Exception ex) {
            traceE(LOG_TAG, "getLocationByAddress");

            ex.printStackTrace();

        }
        return null;
    }

    /**
     * Same reverse lookup as `getLocationByLocation`, but it always uses the caller's locale with
     * no country-based override.
     */
    public static Address getLocationByLocationIt(Context context, Location location, Locale locale) {

        try {
            Geocoder geocoder = new Geocoder(context, locale);

            List<Address> addressList = geocoder.getFromLocation(location.latitude, location.longitude, 1);
            if (addressList != null && !addressList.isEmpty()) {
                return addressList.get(0);
            }
        } catch (Exception ex) {
            traceE(LOG_TAG, "getLocationByAddress");

            ex.printStackTrace();

        }
        return null;
    }

    /**
     * Returns the address already stored on the location when it is non-empty. Otherwise it
     * reverse geocodes, and returns "" if that finds nothing. A null location also ends up as "",
     * because the lookup catches the failure.
     */
    public static String getAdressByLocationIfNoAdress(Context context, Location location, Locale locale) {
        if (location != null && !TextUtils.isEmpty(location.getAddress())) {
            return location.getAddress();
        } else {
            Address address = getLocationByLocation(context, location, locale);
            if (address != null)
                return geStringAddressByAddress(address);
            else
                return "";

        }
    }

    public static String getAdressByLocationIfNoAdress(Context context, Location location) {
        return getAdressByLocationIfNoAdress(context, location, Locale.getDefault());

    }

    /**
     * Decodes a string in Google's encoded-polyline format into points and styles the line with
     * the given width and color.
     */
    public static PolylineOptions getPolylineByString(String encodeString, float width, int
            color) {
        List<LatLng> latLngs = PolyUtil.decode(encodeString);
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(latLngs);
        polylineOptions.color(color);
        polylineOptions.width(width);
        return polylineOptions;
    }

    public static void inizilizeLib(Boolean isDevFlavor) {
        DEV = isDevFlavor;
    }


    /**
     * Decides whether a new fix should replace the current best one. A fix more than two minutes
     * newer always wins, and one more than two minutes older always loses. Otherwise a more
     * accurate fix wins. A newer fix also wins when it is not less accurate, or when it is at most
     * 200 m less accurate and comes from the same provider. Identical coordinates never count as
     * better.
     */
    public static boolean isBetterLocation(android.location.Location location, android.location.Location currentBestLocation) {

        if (currentBestLocation == null) {
            return true;
        }

        // Checked before time and accuracy, so a newer fix at exactly the same coordinates is
        // still rejected.
        if (location.getLatitude() == currentBestLocation.getLatitude() && location.getLongitude() == currentBestLocation.getLongitude()) {
            return false;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // 120000 ms equals two minutes. Example: a delta of 130000 returns true at once, whatever
        // the accuracy.
        boolean isSignificantlyNewer = timeDelta > 120000L;
        boolean isSignificantlyOlder = timeDelta < -120000L;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, reject it
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        // The float difference is truncated to int, so 15.7 minus 10.2 gives 5 and counts as less
        // accurate. Example: a fix 30 s newer but 250 m worse is newer, less accurate and
        // significantly less accurate, so it is rejected.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = HelperJava.isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }

        return false;
    }

    /**
     * Checks the month/year string against {@link Helper#VALID_MONTH_YEARS}.
     * @param mothYears month and year text
     * @return true if the pattern is found
     */
    public static boolean validateMothYears(String mothYears){

        // `find` succeeds if the pattern occurs anywhere in the text, unless the pattern itself is
        // anchored.
        return Helper.VALID_MONTH_YEARS.matcher(mothYears).find();
    }

    /**
     * Wraps a plain string as a text/plain multipart or form part.
     */
    public static RequestBody getRequestBody(String key) {
        return RequestBody.create(MediaType.parse("text/plain"), key);
    }

    public static SpannableString setBoldColorDimensionSpannable( String text, String whatToBold) {
        // Default proportion 0.8 shrinks the highlighted part to 80% of the surrounding size.
        return setBoldColorDimensionSpannable(text, whatToBold, 0.8f);
    }

    public static SpannableString setBoldColorDimensionSpannable( String text, String whatToBold, float proportion) {
        try {
            // Only the first occurrence is styled. Example: "Pay 5 EUR" with "5 EUR" styles
            // indices 4 to 9. If the target is missing, `indexOf` gives -1, `setSpan` throws, and
            // the unstyled text is returned.
            int start = text.indexOf(whatToBold);
            int end = start + whatToBold.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableString;
        } catch (Exception ex) {
            traceE(LOG_TAG, Log.getStackTraceString(ex));
            return SpannableString.valueOf(text);
        }
    }

    /**
     * True when the GPS provider is on. Otherwise it defers to the general location setting, so
     * network-only location also counts.
     */
    public static boolean isGPSEnabled(Context context) {
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) return true;
        return isLocationEnabled(context);
    }

    public static boolean isLocationEnabled(Context context) {
        // Stays 0 if the setting cannot be read. That equals `LOCATION_MODE_OFF`, so a missing
        // setting reads as disabled.
        int locationMode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Before KitKat, location counts as enabled when any provider appears in the allowed
            // list.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Redraws one provider's areas. It first removes the polygons stored for that provider, then
     * draws its INCLUDE and FORBIDDEN areas and stores the new polygons under the same key.
     * EXCLUDE areas are never drawn on their own; clockwise ones become holes in each INCLUDE
     * polygon. Callers must pass the same `polyLine` map each time so the old shapes can be
     * removed.
     */
    @Deprecated
    public static void realyPaintAreaProvider(String provider, GoogleMap googleMap,
                                              boolean polygonOhDent, Map<String, ArrayList> polyLine, Set<String> mHiddenProvider, ArrayList<ProviderArea> areasForProvider) {
        if (googleMap != null ) {

            // Without this removal, each call would stack another copy of the provider's shapes on
            // the map.
            if(polyLine.containsKey(provider)) {
                ArrayList<Polygon> polygonsForProvider = polyLine.get(provider);
                for (Polygon polygon : polygonsForProvider) {
                    polygon.remove();
                }
            }

            // The provider's main color is split into bits 16-23, 8-15 and 0-7. These are passed
            // to `argb` in that order, so the stroke matches the main color at full opacity and
            // the fill at alpha 50 of 255.
            int mainColorInt = (int) QuadeRioApp.urbiCoreComponent.carService().getUrbiGeoPointObjectForProvider(provider).getMainColor();
            int red = (mainColorInt >> 16) & 0xFF;
            int blue = (mainColorInt >> 8) & 0xFF;
            int green = ((mainColorInt >> 0) & 0xFF);
            ArrayList<Polygon> polygonsForProvider = new ArrayList<>();
            for (ProviderArea area : areasForProvider) {
                // Only INCLUDE and FORBIDDEN areas get their own polygon.
                if (area.type == ProviderArea.AreaType.INCLUDE || area.type == ProviderArea.AreaType.FORBIDDEN) {
                    PolygonOptions polygonOptions = new PolygonOptions().addAll(area.points).strokeColor(Color.argb(255, red, blue, green)).strokeWidth(STROKEWIDTH);
                    if (polygonOhDent) {

                        polygonOptions.fillColor(Color.argb(50, red, blue, green));
                    }
                    polygonOptions.geodesic(true);
                    // Every clockwise EXCLUDE area of the provider is cut out of every INCLUDE
                    // polygon. Counter-clockwise ones are skipped entirely.
                    if (area.type == ProviderArea.AreaType.INCLUDE) {
                        for (ProviderArea excludeArea : areasForProvider) {
                            if (excludeArea.type == ProviderArea.AreaType.EXCLUDE) {
                                if (LocationSupportBase.isClockwise(excludeArea.points)) {
                                    polygonOptions.addHole(excludeArea.points);
                                }
                            }
                        }
                    } else if (area.type == ProviderArea.AreaType.FORBIDDEN) {
                        // Forbidden areas are always outlined in red. With fill enabled they get a
                        // translucent red fill; without it the outline is thinned to 4.
                        polygonOptions.strokeColor(Color.argb(255, 255, 0, 0));
                        if (polygonOhDent) {

                            polygonOptions.fillColor(Color.argb(50, 255, 0, 0));
                        } else {
                            polygonOptions.strokeWidth(4);
                        }
                    }

                    Polygon polygon = googleMap.addPolygon(polygonOptions);
                    polygonsForProvider.add(polygon);
                    // Hidden providers still get their polygons created and stored, just
                    // invisible, so they can be shown later without redrawing.
                    if (mHiddenProvider.contains(provider))
                        polygon.setVisible(false);

                }
            }
            polyLine.put(provider, polygonsForProvider);
        }
    }

}
