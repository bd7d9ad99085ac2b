/*
 * Holds typed references to the views of the area map layout: a map view and a nested toolbar
 * binding under a LinearLayout root. inflate builds the view tree and hands its root to bind. bind
 * looks up each child by id, wraps the toolbar view in its own binding, and either returns the
 * filled holder or throws, naming the first id it could not find.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;
import com.google.android.gms.maps.MapView;

public final class MobilitylibFragmentAreaMapGeojsonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView areaMapGeoJson;

  /**
   * Built by passing the child view found under the toolbar id to the toolbar binding's bind, so
   * its fields point into this same view tree.
   */
  @NonNull
  public final MobilitylibToolbarGradientBlueBinding areaMapGeoJsonToolbar;

  private MobilitylibFragmentAreaMapGeojsonBinding(@NonNull LinearLayout rootView,
      @NonNull MapView areaMapGeoJson,
      @NonNull MobilitylibToolbarGradientBlueBinding areaMapGeoJsonToolbar) {
    this.rootView = rootView;
    this.areaMapGeoJson = areaMapGeoJson;
    this.areaMapGeoJsonToolbar = areaMapGeoJsonToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilitylibFragmentAreaMapGeojsonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilitylibFragmentAreaMapGeojsonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the step below, so bind always receives the layout's own root. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mobilitylib_fragment_area_map_geojson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilitylibFragmentAreaMapGeojsonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing. The map
    // is looked up before the toolbar.
    missingId: {
      id = R.id.areaMapGeoJson;
      MapView areaMapGeoJson = ViewBindings.findChildViewById(rootView, id);
      if (areaMapGeoJson == null) {
        break missingId;
      }

      id = R.id.areaMapGeoJsonToolbar;
      View areaMapGeoJsonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (areaMapGeoJsonToolbar == null) {
        break missingId;
      }
      MobilitylibToolbarGradientBlueBinding binding_areaMapGeoJsonToolbar = MobilitylibToolbarGradientBlueBinding.bind(areaMapGeoJsonToolbar);

      // A layout root that is not a LinearLayout throws ClassCastException here.
      return new MobilitylibFragmentAreaMapGeojsonBinding((LinearLayout) rootView, areaMapGeoJson,
          binding_areaMapGeoJsonToolbar);
    }
    // If only the toolbar is absent, id still holds R.id.areaMapGeoJsonToolbar, and the message
    // ends with a name such as <package>:id/areaMapGeoJsonToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
