/*
 * Gives typed access to the area map layout, a LinearLayout root holding one Google Maps MapView.
 * inflate builds the tree from R.layout.mobilitylib_fragment_area_map and passes it to bind. bind
 * looks up the areaMap child and throws a NullPointerException naming that id when it is absent.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;
import com.google.android.gms.maps.MapView;

/**
 * A view binding class for the layout R.layout.mobilitylib_fragment_area_map.
 */
public final class MobilitylibFragmentAreaMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only stores this reference; the class makes no lifecycle calls on the MapView.
   */
  @NonNull
  public final MapView areaMap;

  private MobilitylibFragmentAreaMapBinding(@NonNull LinearLayout rootView,
      @NonNull MapView areaMap) {
    this.rootView = rootView;
    this.areaMap = areaMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilitylibFragmentAreaMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilitylibFragmentAreaMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.mobilitylib_fragment_area_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilitylibFragmentAreaMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.areaMap;
      MapView areaMap = ViewBindings.findChildViewById(rootView, id);
      if (areaMap == null) {
        break missingId;
      }

      // The cast to LinearLayout follows the lookup, so a root of the wrong class throws a
      // ClassCastException here.
      return new MobilitylibFragmentAreaMapBinding((LinearLayout) rootView, areaMap);
    }
    // Only the areaMap lookup can break to here, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
