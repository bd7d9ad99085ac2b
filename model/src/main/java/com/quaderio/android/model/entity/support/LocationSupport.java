/*
 * Android helpers for map locations. They measure the distance between two model locations, choose
 * a pin drawable by checking a place id against the user's home, work and favourite places, shift
 * a location by a number of meters, and parse a "lat,lon" string into a Location.
 */
package com.quaderio.android.model.entity.support;

import android.content.Context;
import android.util.Log;

import com.quaderio.android.model.UserInformation;
import com.quaderio.android.model.entity.Location;
import com.quaderio.android.model.utility.ImageUtil;
import com.quaderio.android.model.utility.java.model.support.LocationSupportBase;

public class LocationSupport extends LocationSupportBase {

    /**
     * Copies both points into android.location.Location objects, whose distanceTo returns the
     * distance in meters; the empty provider name is never read here.
     */
    public static float calculateDistance(Location from, Location to ){
        android.location.Location locationFrom = new android.location.Location("");
        locationFrom.setLatitude(from.latitude);
        locationFrom.setLongitude(from.longitude);

        android.location.Location locationTo = new android.location.Location("");
        locationTo.setLatitude(to.latitude);
        locationTo.setLongitude(to.longitude);

        return locationFrom.distanceTo(locationTo);

    }

    /**
     * Checks in a fixed order, and the first match wins: home, then work, then the favourites
     * map's keys. Place ids are compared ignoring case, except for the favourites lookup, which
     * uses containsKey. A null user, or no match, falls through to the plain search pin.
     */
    public static int getpinInBasePlaceId(Context ctx, Location location, UserInformation user) {

        if (user != null) {

            String home = user.getHomeIdAddress();
            if (home != null && home.equalsIgnoreCase(location.getGooglePlaceId())) {
                return ImageUtil.getIdentifierDrawableByName("ic_pin_fav_home", ctx);
            } else {
                String work = user.getWorkIdAddess();
                if (work != null && work.equalsIgnoreCase(location.getGooglePlaceId())) {
                    return ImageUtil.getIdentifierDrawableByName("ic_pin_fav_work", ctx);
                } else {

                    if (user.getFavSearchResults() != null) {
                        if (user.getFavSearchResults().containsKey(location.getGooglePlaceId())) {
                            return ImageUtil.getIdentifierDrawableByName("ic_pin_fav_star", ctx);

                        }
                    }
                }
            }

        }

        //the point is not Bookmarked
       return ImageUtil.getIdentifierDrawableByName("ic_pin_search",ctx);

    }

    /**
     * Mutates loc and returns that same object. The longitude step divides by the cosine of the
     * old latitude, because setLatitude runs only afterwards. Example: m = 100 adds 100 * 8.9e-06
     * = 8.9e-4 to the latitude.
     */
    public static Location addNMetersToLatidude(double m, Location loc) {
        double MAGIC_NUM_TO_ACHIEVE_M = 8.9e-06;
        double newlat = loc.latitude + (m * MAGIC_NUM_TO_ACHIEVE_M);
        loc.setLongitude(loc.longitude + ((m * MAGIC_NUM_TO_ACHIEVE_M) / Math.cos(Math.toRadians(loc.latitude))));
        loc.setLatitude(newlat);
        return loc;
    }

    /**
     * "12.5,41.9" yields a Location built from 12.5 and 41.9 in that order. Null input, a missing
     * second value or a non-numeric part is logged, and the method returns null.
     */
    public static Location getLocationFromString(String location){
        Location markerLoc = null;

        try{
            String[] poiLocation = location.split(",");
            markerLoc = new Location(Double.parseDouble(poiLocation[0]), Double.parseDouble(poiLocation[1]));
        }catch(Exception ex){
            Log.e("getLocationFromString ", Log.getStackTraceString(ex));
        }

        return markerLoc;

    }

}
