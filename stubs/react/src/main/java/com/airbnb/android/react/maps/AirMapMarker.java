// Stand-in for react-native-maps' com.airbnb.android.react.maps.AirMapMarker: a marker view of a JS map.
package com.airbnb.android.react.maps;

import android.content.Context;
import android.view.View;

public class AirMapMarker extends View {
    public AirMapMarker(Context context, AirMapMarkerManager markerManager) {
        super(context);
    }
}
