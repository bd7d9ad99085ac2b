/*
 * Marker subclass that adds nothing of its own and is built exactly like AirMapMarker, from the
 * same context and manager.
 */
package com.airbnb.android.react.maps;

import android.content.Context;

public class AirMapUrbiMarker extends AirMapMarker {
    public AirMapUrbiMarker(Context context, AirMapMarkerManager manager) {
        super(context, manager);
    }
}
