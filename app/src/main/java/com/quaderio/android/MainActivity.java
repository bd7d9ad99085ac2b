/*
 * Main React Native Navigation activity. In onCreate, before the base setup runs, it shows the
 * splash screen and installs an OkHttp client factory pinned to one host pattern and one key. The
 * launch intent, and any later one, then goes to the messaging service's notification handler.
 * Activity results for the location-services request go to the React gateway; all others go to an
 * optional static listener and then to the base class. Once attached to a window, the activity
 * records in a static flag whether the display has a cutout.
 */
package com.quaderio.android;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import com.airbnb.android.react.maps.AirMapView;
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult;
import com.quaderio.android.mobilitysharing.services.MobilityFirebaseMessagingService;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.reactnativenavigation.NavigationActivity;
import com.reactnativenavigation.react.ReactGateway;

import okhttp3.CertificatePinner;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends NavigationActivity {

    /**
     * This is static, so it is shared across instances, and it stays false until
     * onAttachedToWindow runs.
     */
    public static boolean hasNotch;
    /**
     * This is assigned from elsewhere. When it is non-null, it receives every activity result that
     * the location branch does not consume.
     */
    public static UrbiListenerActivityResult urbiListenerActivityResult = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i("mobilityapp", "main activity created");

        SplashScreen.show(this, true);
        String hostname = "*.mobility.example";
        String pin = "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=";

        // OkHttp rejects a connection to a host matching the wildcard pattern unless its
        // certificate chain contains a key with this SHA-256 hash.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(hostname, pin)
                .build();

        // The factory is set before super.onCreate so it is in place before the base activity's
        // setup runs.
        OkHttpClientProvider.setOkHttpClientFactory(new PinnedClientFactory(certificatePinner));

        super.onCreate(savedInstanceState);
        manageIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        manageIntent(intent);
    }

    private void manageIntent(Intent intent) {
        MobilityFirebaseMessagingService.Companion.manageIntentNotification(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The location-services result returns early once the gateway handles it, so neither the
        // listener nor super sees it. If there is no gateway, it falls through to the normal path.
        if (requestCode == AirMapView.LOCATION_SERVICES_ENABLE_REQUEST_CODE) {
            ReactGateway reactGateway = getReactGateway();
            if (reactGateway != null) {
                reactGateway.onActivityResult(this, requestCode, resultCode, data);
                return;
            }
        }

        if (urbiListenerActivityResult != null)
            urbiListenerActivityResult.onUrbiListenerActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View root = findViewById(android.R.id.content).getRootView();
        hasNotch = attachHasOfficialNotch(root);
    }

    private boolean attachHasOfficialNotch(View v) {
        // getDisplayCutout exists only from Android P, so older devices report no notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = v.getRootWindowInsets();
            // Insets are null when the view is not attached to a window, and that case also yields
            // false.
            if (insets != null) {
                return insets.getDisplayCutout() != null;
            }
        }

        return false;
    }
}
