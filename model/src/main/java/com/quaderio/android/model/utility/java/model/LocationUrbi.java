/*
 * Serializable location with coordinates, address, house number, place id and city. Only address
 * and house number can be set. The default coordinates lie outside the valid latitude and
 * longitude ranges.
 */
package com.quaderio.android.model.utility.java.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public interface LocationUrbi extends Serializable {

    double DEFAULT_LATITUDE = -91;
    double DEFAULT_LONGITUDE = -181;

    double getLatitude();

    double getLongitude();

    String getAddress();

    String getHouseNumber();

    String getGooglePlaceId();

    String getCity();

    LatLng getLatLng();

    void setAddress(String address);

    void setHouseNumber(String houseNumber);
}
