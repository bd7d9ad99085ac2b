/*
 * Decodes a string in the well-known encoded polyline format into a list of LatLng points. Each
 * point is read as a latitude change and then a longitude change from the previous point, both in
 * units of 1e-5 degrees.
 */
package com.airbnb.android.react.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineUtils {

    public static List<LatLng> decodePoly(String encodedString) {
        List<LatLng> listPolyline = new ArrayList<>();
        int index = 0;
        int len = encodedString.length();
        // These are running totals starting at 0,0, and adding each change to them makes every
        // point absolute. An empty string skips the loop and returns an empty list.
        int lat = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character carries 5 bits once 63 is subtracted, and a value of 0x20 or more
                // means another chunk follows. A string that ends in the middle of a value makes
                // charAt throw StringIndexOutOfBoundsException.
                b = encodedString.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            // This undoes the sign folding, where odd results are negative. For example, result 3
            // gives ~1 = -2 and result 2 gives 1.
            int dLat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dLat;

            shift = 0;
            result = 0;
            do {
                b = encodedString.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            int dLng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dLng;

            // For example, a running total of 3850000 becomes 38.5 degrees.
            double latitude = (double) lat / 1E5;
            double longitude = (double) lng / 1E5;
            LatLng point = new LatLng(latitude, longitude);
            listPolyline.add(point);
        }
        return listPolyline;
    }

}
