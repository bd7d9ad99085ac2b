/*
 * A geo point subtype that adds only the provider key "moby".
 */
package com.quaderio.android.model.cars;

import com.quaderio.android.model.entity.UrbiGeoPoint;

/**
 * Moby (ferry) point type.
 */
public class Moby extends UrbiGeoPoint {

    public static final String providerName = "moby";
}
