/*
 * View binding for the scan camera screen: inflate builds the layout, then bind looks up the
 * facing switch, the overlay and the preview by id and keeps them with the root. Every view is
 * required, and the first one missing ends binding with a NullPointerException naming its id.
 */
package co.fendetor.android.urbiscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.urbiscan.R;
import co.fendetor.android.urbiscan.camera.core.CameraSourcePreview;
import co.fendetor.android.urbiscan.camera.core.GraphicOverlay;

/**
 * Binding for the activity_scan_camera layout: the preview, its overlay and the facing switch.
 */
public final class ActivityScanCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleButton facingSwitch;

  @NonNull
  public final GraphicOverlay fireFaceOverlay;

  @NonNull
  public final CameraSourcePreview firePreview;

  private ActivityScanCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton facingSwitch, @NonNull GraphicOverlay fireFaceOverlay,
      @NonNull CameraSourcePreview firePreview) {
    this.rootView = rootView;
    this.facingSwitch = facingSwitch;
    this.fireFaceOverlay = fireFaceOverlay;
    this.firePreview = firePreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_scan_camera, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id names the view that was
    // missing.
    missingId: {
      id = R.id.facingSwitch;
      ToggleButton facingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (facingSwitch == null) {
        break missingId;
      }

      id = R.id.fireFaceOverlay;
      GraphicOverlay fireFaceOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fireFaceOverlay == null) {
        break missingId;
      }

      id = R.id.firePreview;
      CameraSourcePreview firePreview = ViewBindings.findChildViewById(rootView, id);
      if (firePreview == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ActivityScanCameraBinding((RelativeLayout) rootView, facingSwitch,
          fireFaceOverlay, firePreview);
    }
    // getResourceName gives the package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
