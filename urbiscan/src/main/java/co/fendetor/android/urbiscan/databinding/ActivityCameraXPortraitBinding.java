/*
 * View binding for the portrait camera screen: inflate loads the layout and passes the root to
 * bind, which finds the capture and switch buttons, the message text, the oval frame and the
 * preview, then returns them as final fields. cameraContainer is the root RelativeLayout itself.
 * bind stops at the first missing child with a NullPointerException naming its id.
 */
package co.fendetor.android.urbiscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.urbiscan.R;

public final class ActivityCameraXPortraitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cameraCaptureButton;

  @NonNull
  public final RelativeLayout cameraContainer;

  @NonNull
  public final ImageButton cameraSwitchButton;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final FrameLayout oval;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityCameraXPortraitBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton cameraCaptureButton, @NonNull RelativeLayout cameraContainer,
      @NonNull ImageButton cameraSwitchButton, @NonNull AppCompatTextView messageText,
      @NonNull FrameLayout oval, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraContainer = cameraContainer;
    this.cameraSwitchButton = cameraSwitchButton;
    this.messageText = messageText;
    this.oval = oval;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraXPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so root is returned and bound; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_camera_x_portrait, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXPortraitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.camera_capture_button;
      ImageButton cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      // The cast runs after the capture button is found, so a wrong root type shows as
      // ClassCastException only once that lookup succeeds.
      RelativeLayout cameraContainer = (RelativeLayout) rootView;

      id = R.id.camera_switch_button;
      ImageButton cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.oval;
      FrameLayout oval = ViewBindings.findChildViewById(rootView, id);
      if (oval == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityCameraXPortraitBinding((RelativeLayout) rootView, cameraCaptureButton,
          cameraContainer, cameraSwitchButton, messageText, oval, viewFinder);
    }
    // getResourceName turns the failing id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
