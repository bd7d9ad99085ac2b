package com.quaderio.android.mobilitysharing.operationalarea;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.HashMap;

/** Utility singleton class to manage Markers on GoogleMap. */
public final class AreaMapExtension {
  public static final AreaMapExtension INSTANCE = new AreaMapExtension();

  /**
   * Static, so every caller shares one cache for the life of the process.
   */
  private static final HashMap<String, BitmapDescriptor> vehicleIconsCache = new HashMap<>();

  private AreaMapExtension() {}

  /** Avoid creating icons each time, use a cache to share them. */
  public HashMap<String, BitmapDescriptor> getVehicleIconsCache() {
    return vehicleIconsCache;
  }

  /**
   * Removes the markers from the map and then empties the shared list, so hide/show afterwards
   * have nothing to act on.
   */
  public void removeParkingMarkers() {
    for (Marker marker : AreaMapExtensionKt.parkingMarkers) {
      marker.remove();
    }

    AreaMapExtensionKt.parkingMarkers.clear();
  }

  /**
   * Markers stay in the list, so showParkingMarkers can bring them back.
   */
  public void hideParkingMarkers() {
    for (Marker marker : AreaMapExtensionKt.parkingMarkers) {
      marker.setVisible(false);
    }
  }

  public void showParkingMarkers() {
    for (Marker marker : AreaMapExtensionKt.parkingMarkers) {
      marker.setVisible(true);
    }
  }

  /**
   * Removes the polygons from the map and empties the shared list. Without the clear, later calls
   * would remove them again.
   */
  public void removePolygonsAreas() {
    for (Polygon polygon : AreaMapExtensionKt.polygonList) {
      polygon.remove();
    }

    AreaMapExtensionKt.polygonList.clear();
  }
}
