/*
 * Picks the UrbiGeoPoint object that stands for a car provider's vehicles. The names "moby" and
 * "rheinbahn", matched ignoring case, each get their own subclass. Any other name gets a plain
 * UrbiGeoPoint tagged TypeDevice.CAR that keeps the name as given. The JSON overload also calls
 * the static UrbiGeoPoint.setCity before building, but only for those two names.
 */
package com.quaderio.android.model.service;

import android.content.Context;

import com.quaderio.android.model.cars.Moby;
import com.quaderio.android.model.cars.Rheinbahn;
import com.quaderio.android.model.entity.UrbiGeoPoint;
import com.quaderio.android.model.entity.vehicle.TypeDevice;

import org.json.JSONObject;

public class CarsServiceBase {
    private static final String LOG_TAG = CarsServiceBase.class.getName();

    public UrbiGeoPoint getUrbiGeoPointObjectForProvider(String provider) {
        UrbiGeoPoint u;

        // provider must be non-null, since equalsIgnoreCase is called on it; e.g. "MOBY" and
        // "Moby" both select Moby.
        if (provider.equalsIgnoreCase("moby"))
            u = new Moby();
        else if (provider.equalsIgnoreCase("rheinbahn"))
            u = new Rheinbahn();
        else
            u = new UrbiGeoPoint(provider, TypeDevice.CAR);

        return u;
    }

    public UrbiGeoPoint getUrbiGeoPointObjectForProvider(final String provider, final JSONObject jsonObject, final Context pContext) {
        UrbiGeoPoint u;

        if (provider.equalsIgnoreCase("moby")) {
            // setCity is static and runs before the constructor, so whatever it sets from the JSON
            // is already in place when the Moby object is built.
            UrbiGeoPoint.setCity(jsonObject, pContext);
            u = new Moby();
        }
        else if (provider.equalsIgnoreCase("rheinbahn")) {
            UrbiGeoPoint.setCity(jsonObject, pContext);
            u = new Rheinbahn();
        }
        else
            u = new UrbiGeoPoint(provider, TypeDevice.CAR);

        return u;
    }
}
