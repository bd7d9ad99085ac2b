// Stand-in for react-native-maps' com.airbnb.android.react.maps.AirMapView (a patched copy the app
// was built with): only the request code of its "enable location services" dialog.
package com.airbnb.android.react.maps;

public class AirMapView {
    public static final int LOCATION_SERVICES_ENABLE_REQUEST_CODE = 4011;
}
