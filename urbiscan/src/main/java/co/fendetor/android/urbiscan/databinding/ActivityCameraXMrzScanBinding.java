/*
 * View binding for the MRZ scan screen: inflate loads the layout and passes its root to bind,
 * which looks up three plain View crop regions, an image, a message and the preview by id and
 * returns them as final fields. The layout has no included toolbar. cameraContainer is the root
 * ConstraintLayout itself. Lookups run in field order, and the first missing id ends bind with a
 * NullPointerException naming it.
 */
package co.fendetor.android.urbiscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.urbiscan.R;

public final class ActivityCameraXMrzScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraContainer;

  /**
   * Typed as plain View, so only View methods are available on the crop regions without a cast.
   */
  @NonNull
  public final View cropArea;

  @NonNull
  public final View cropBottom;

  @NonNull
  public final View cropTop;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityCameraXMrzScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraContainer, @NonNull View cropArea, @NonNull View cropBottom,
      @NonNull View cropTop, @NonNull AppCompatImageView image, @NonNull TextView message,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cropArea = cropArea;
    this.cropBottom = cropBottom;
    this.cropTop = cropTop;
    this.image = image;
    this.message = message;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraXMrzScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXMrzScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it is what inflate returns; the parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_camera_x_mrz_scan, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXMrzScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-ConstraintLayout root fails with
      // ClassCastException at once.
      ConstraintLayout cameraContainer = (ConstraintLayout) rootView;

      id = R.id.crop_area;
      View cropArea = ViewBindings.findChildViewById(rootView, id);
      if (cropArea == null) {
        break missingId;
      }

      id = R.id.crop_bottom;
      View cropBottom = ViewBindings.findChildViewById(rootView, id);
      if (cropBottom == null) {
        break missingId;
      }

      id = R.id.crop_top;
      View cropTop = ViewBindings.findChildViewById(rootView, id);
      if (cropTop == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityCameraXMrzScanBinding((ConstraintLayout) rootView, cameraContainer,
          cropArea, cropBottom, cropTop, image, message, viewFinder);
    }
    // id holds the id that failed; getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
