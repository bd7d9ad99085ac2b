// Stand-in for react-native-maps' com.airbnb.android.react.maps.AirMapMarkerManager.
package com.airbnb.android.react.maps;

public class AirMapMarkerManager {
}
