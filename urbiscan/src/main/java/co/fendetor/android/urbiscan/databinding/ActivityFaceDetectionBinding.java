/*
 * View binding for the face detection screen: inflate loads the layout and hands its root to bind,
 * which finds an alert text, three buttons and a photo view by id and wraps them with the root
 * LinearLayout. Unlike the camera bindings it has no container field or included toolbar. A
 * missing child ends bind with a NullPointerException naming its id.
 */
package co.fendetor.android.urbiscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.urbiscan.R;

public final class ActivityFaceDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alert;

  @NonNull
  public final Button camera;

  @NonNull
  public final Button gallery;

  @NonNull
  public final Button process;

  @NonNull
  public final ImageView viewPhoto;

  private ActivityFaceDetectionBinding(@NonNull LinearLayout rootView, @NonNull TextView alert,
      @NonNull Button camera, @NonNull Button gallery, @NonNull Button process,
      @NonNull ImageView viewPhoto) {
    this.rootView = rootView;
    this.alert = alert;
    this.camera = camera;
    this.gallery = gallery;
    this.process = process;
    this.viewPhoto = viewPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is what gets returned; a given parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_face_detection, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDetectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.alert;
      TextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.camera;
      Button camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.gallery;
      Button gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.process;
      Button process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.view_photo;
      ImageView viewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoto == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a non-LinearLayout root fails with
      // ClassCastException only when all the children exist.
      return new ActivityFaceDetectionBinding((LinearLayout) rootView, alert, camera, gallery,
          process, viewPhoto);
    }
    // id still holds the id that failed; getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
