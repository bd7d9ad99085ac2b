/*
 * Gives typed access to the views of the parking photo screen. inflate builds the tree from
 * R.layout.mobilitylib_activity_parking_photo and passes its root to bind, and bind can also be
 * called on a tree that already exists. bind finds five children by id, reuses the root as the
 * swipe-refresh field and wraps the toolbar in its own nested binding. It then returns the
 * assembled instance, or throws a NullPointerException naming the first absent id.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.mobilitysharing.R;

/**
 * A view binding class for the layout R.layout.mobilitylib_activity_parking_photo.
 */
public final class MobilitylibActivityParkingPhotoBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout because bind casts the root to that class; any other root class
   * fails with a ClassCastException.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final PreviewView cameraParkingPreview;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AppCompatTextView scanInfo;

  @NonNull
  public final StandardButton sendPhoto;

  /**
   * Refers to the same object as rootView, since bind takes both from the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshPhoto;

  /**
   * A nested binding built from the toolbar subtree, so the toolbar's children are reached through
   * its fields.
   */
  @NonNull
  public final MobilitylibToolbarGradientBlueBinding toolbar;

  private MobilitylibActivityParkingPhotoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PreviewView cameraParkingPreview, @NonNull LinearLayout headerLayout,
      @NonNull AppCompatTextView scanInfo, @NonNull StandardButton sendPhoto,
      @NonNull SwipeRefreshLayout swipeRefreshPhoto, @NonNull MobilitylibToolbarGradientBlueBinding toolbar) {
    this.rootView = rootView;
    this.cameraParkingPreview = cameraParkingPreview;
    this.headerLayout = headerLayout;
    this.scanInfo = scanInfo;
    this.sendPhoto = sendPhoto;
    this.swipeRefreshPhoto = swipeRefreshPhoto;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilitylibActivityParkingPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilitylibActivityParkingPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below, and when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.mobilitylib_activity_parking_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilitylibActivityParkingPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.camera_parking_preview;
      PreviewView cameraParkingPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraParkingPreview == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.scan_info;
      AppCompatTextView scanInfo = ViewBindings.findChildViewById(rootView, id);
      if (scanInfo == null) {
        break missingId;
      }

      id = R.id.send_photo;
      StandardButton sendPhoto = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoto == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by an id lookup, so it cannot be reported missing; id
      // still holds R.id.send_photo at this point.
      SwipeRefreshLayout swipeRefreshPhoto = (SwipeRefreshLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Called only once the toolbar view exists; a view missing inside the toolbar layout throws
      // from that nested bind with its own id.
      MobilitylibToolbarGradientBlueBinding binding_toolbar = MobilitylibToolbarGradientBlueBinding.bind(toolbar);

      return new MobilitylibActivityParkingPhotoBinding((SwipeRefreshLayout) rootView,
          cameraParkingPreview, headerLayout, scanInfo, sendPhoto, swipeRefreshPhoto,
          binding_toolbar);
    }
    // id holds the lookup that broke out of the block, for example R.id.scan_info if that view was
    // absent, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
