/*
 * View binding for the barcode scan screen with a scan button: inflate loads the layout and passes
 * the root to bind, which checks every required child by id in a fixed order, binds the included
 * toolbar through its own binding, and builds the holder. cameraContainer is the root
 * RelativeLayout itself, not a child. A missing child aborts bind with a NullPointerException
 * naming its id.
 */
package co.fendetor.android.urbiscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.urbiscan.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

public final class ActivityCameraXBarcodeScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cameraContainer;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView rectangle;

  @NonNull
  public final StandardButton scanButton;

  @NonNull
  public final AppCompatTextView textHeader;

  @NonNull
  public final UrbiscanToolbarUlisseBinding toolbar;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityCameraXBarcodeScanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraContainer, @NonNull LinearLayout headerLayout,
      @NonNull ImageView rectangle, @NonNull StandardButton scanButton,
      @NonNull AppCompatTextView textHeader, @NonNull UrbiscanToolbarUlisseBinding toolbar,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.headerLayout = headerLayout;
    this.rectangle = rectangle;
    this.scanButton = scanButton;
    this.textHeader = textHeader;
    this.toolbar = toolbar;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraXBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach stays false so root, not parent, is
    // returned and then bound.
    View root = inflater.inflate(R.layout.activity_camera_x_barcode_scan, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXBarcodeScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout fails with ClassCastException
      // before any child is looked up.
      RelativeLayout cameraContainer = (RelativeLayout) rootView;

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rectangle;
      ImageView rectangle = ViewBindings.findChildViewById(rootView, id);
      if (rectangle == null) {
        break missingId;
      }

      id = R.id.scan_button;
      // The found view is cast to StandardButton through the generic return, so a view of another
      // class under this id throws ClassCastException rather than being reported missing.
      StandardButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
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
      // Toolbar children are checked by the toolbar's own bind, which throws for its own missing
      // ids.
      UrbiscanToolbarUlisseBinding binding_toolbar = UrbiscanToolbarUlisseBinding.bind(toolbar);

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityCameraXBarcodeScanBinding((RelativeLayout) rootView, cameraContainer,
          headerLayout, rectangle, scanButton, textHeader, binding_toolbar, viewFinder);
    }
    // id still holds the last id tried, the missing one; getResourceName turns it into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
