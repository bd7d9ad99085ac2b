/*
 * View binding for the driving-licence scan screen: inflate loads the layout and hands the root to
 * bind, which finds the overlay SurfaceView and the preview, binds the included transparent
 * toolbar with its own binding, and returns them as final fields. The root RelativeLayout also
 * serves as cameraContainer. Any missing child stops bind with a NullPointerException naming its
 * id.
 */
package co.fendetor.android.urbiscan.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.urbiscan.R;

public final class ActivityCameraXDrivinglicenseScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cameraContainer;

  @NonNull
  public final SurfaceView overlay;

  @NonNull
  public final UrbiscanToolbarTransparentBinding toolbar;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityCameraXDrivinglicenseScanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraContainer, @NonNull SurfaceView overlay,
      @NonNull UrbiscanToolbarTransparentBinding toolbar, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.overlay = overlay;
    this.toolbar = toolbar;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraXDrivinglicenseScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXDrivinglicenseScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is what gets returned; a given parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_camera_x_drivinglicense_scan, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXDrivinglicenseScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // The root is cast up front, so a root of any other layout class fails with
      // ClassCastException before the lookups.
      RelativeLayout cameraContainer = (RelativeLayout) rootView;

      id = R.id.overlay;
      SurfaceView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Uses the transparent toolbar binding, unlike the barcode screens; it throws for its own
      // missing children.
      UrbiscanToolbarTransparentBinding binding_toolbar = UrbiscanToolbarTransparentBinding.bind(toolbar);

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityCameraXDrivinglicenseScanBinding((RelativeLayout) rootView, cameraContainer,
          overlay, binding_toolbar, viewFinder);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
