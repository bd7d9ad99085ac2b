/*
 * Holds a city's rectangle as two corner Locations and converts it to a Google Maps LatLngBounds.
 */
package com.quaderio.android.core.config;

import com.quaderio.android.model.entity.Location;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Rectangle of a city, given by its top-left and bottom-right corners.
 */
public class Bounds {

    private final Location topLeft;
    private final Location bottomRight;

    public Bounds(Location topLeft, Location bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public LatLngBounds getLatLngBounds() {
        // LatLngBounds takes southwest then northeast, so corners are recombined: bottomRight
        // latitude with topLeft longitude, then topLeft latitude with bottomRight longitude.
        return new LatLngBounds(new LatLng(bottomRight.latitude, topLeft.longitude),
                new LatLng(topLeft.latitude, bottomRight.longitude));
    }
}
