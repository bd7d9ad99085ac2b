/*
 * View binding for the text-style barcode scan screen: inflate loads the layout and hands its root
 * to bind, which looks up each required child by id, binds the included toolbar through its own
 * binding, and returns an object holding them all as final fields. The root view doubles as
 * cameraContainer, so both fields refer to the same ConstraintLayout. bind fails with a
 * NullPointerException naming the first id it cannot find, and never returns a partial binding.
 */
package co.fendetor.android.urbiscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.urbiscan.R;

public final class ActivityCameraXBarcodeScanAsTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView barCodeIcon;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final ImageView rectangle;

  @NonNull
  public final ImageButton switchButton;

  @NonNull
  public final AppCompatTextView textHeader;

  @NonNull
  public final UrbiscanToolbarUlisseBinding toolbar;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityCameraXBarcodeScanAsTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView barCodeIcon, @NonNull ConstraintLayout cameraContainer,
      @NonNull AppCompatTextView message, @NonNull ImageView rectangle,
      @NonNull ImageButton switchButton, @NonNull AppCompatTextView textHeader,
      @NonNull UrbiscanToolbarUlisseBinding toolbar, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.barCodeIcon = barCodeIcon;
    this.cameraContainer = cameraContainer;
    this.message = message;
    this.rectangle = rectangle;
    this.switchButton = switchButton;
    this.textHeader = textHeader;
    this.toolbar = toolbar;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraXBarcodeScanAsTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent is given, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXBarcodeScanAsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the returned view, since a true flag would make inflate return
    // the parent; a non-null parent still supplies layout params, and attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.activity_camera_x_barcode_scan_as_text, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXBarcodeScanAsTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.barCodeIcon;
      AppCompatImageView barCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (barCodeIcon == null) {
        break missingId;
      }

      // No lookup here: the root itself is the container, so bind needs a ConstraintLayout root
      // and otherwise throws ClassCastException, which happens only after barCodeIcon was found.
      ConstraintLayout cameraContainer = (ConstraintLayout) rootView;

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rectangle;
      ImageView rectangle = ViewBindings.findChildViewById(rootView, id);
      if (rectangle == null) {
        break missingId;
      }

      id = R.id.switchButton;
      ImageButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.textHeader;
      AppCompatTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout; its own bind checks its children and can throw for them
      // in turn.
      UrbiscanToolbarUlisseBinding binding_toolbar = UrbiscanToolbarUlisseBinding.bind(toolbar);

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityCameraXBarcodeScanAsTextBinding((ConstraintLayout) rootView, barCodeIcon,
          cameraContainer, message, rectangle, switchButton, textHeader, binding_toolbar, viewFinder
          );
    }
    // getResourceName turns the last id tried into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
