/*
 * Holds typed references to the views of the barcode scan screen so callers reach them without
 * their own lookups. Callers either call inflate, which builds the view tree from
 * R.layout.mobilitylib_activity_barcode_scan and hands its root to bind, or call bind directly on
 * a tree they already have. bind resolves seven children by id, uses the root itself as the
 * swipe-refresh field and wraps the toolbar subtree in its own nested binding. If a child is
 * absent, bind throws a NullPointerException naming it. Every field is final, so an instance never
 * changes after bind returns it.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * A view binding class for the layout R.layout.mobilitylib_activity_barcode_scan.
 */
public final class MobilitylibActivityBarcodeScanBinding implements ViewBinding {
  /**
   * The root must be a SwipeRefreshLayout, because bind casts it to that class; any other root
   * class fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView rectangle;

  @NonNull
  public final AppCompatTextView scanInfo;

  @NonNull
  public final StandardButton sendCode;

  /**
   * Refers to the same object as rootView, because bind fills both from the one cast of the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshBarCode;

  @NonNull
  public final AppCompatTextView textHeader;

  /**
   * A nested binding rather than a raw view, so the toolbar's own children are reached through its
   * fields.
   */
  @NonNull
  public final MobilitylibToolbarGradientBlueBinding toolbar;

  @NonNull
  public final PreviewView viewFinderBar;

  private MobilitylibActivityBarcodeScanBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull ImageView rectangle,
      @NonNull AppCompatTextView scanInfo, @NonNull StandardButton sendCode,
      @NonNull SwipeRefreshLayout swipeRefreshBarCode, @NonNull AppCompatTextView textHeader,
      @NonNull MobilitylibToolbarGradientBlueBinding toolbar, @NonNull PreviewView viewFinderBar) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.rectangle = rectangle;
    this.scanInfo = scanInfo;
    this.sendCode = sendCode;
    this.swipeRefreshBarCode = swipeRefreshBarCode;
    this.textHeader = textHeader;
    this.toolbar = toolbar;
    this.viewFinderBar = viewFinderBar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilitylibActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilitylibActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent while leaving the attach to the next step; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.mobilitylib_activity_barcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilitylibActivityBarcodeScanBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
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

      id = R.id.scan_info;
      AppCompatTextView scanInfo = ViewBindings.findChildViewById(rootView, id);
      if (scanInfo == null) {
        break missingId;
      }

      id = R.id.send_code;
      StandardButton sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      // No id lookup here: the root itself fills this field, and id still holds R.id.send_code, so
      // a failed cast is not reported through the missing-view message.
      SwipeRefreshLayout swipeRefreshBarCode = (SwipeRefreshLayout) rootView;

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
      // Runs only after the toolbar view is found, so the nested bind never receives null; a child
      // it cannot find inside the toolbar throws from within that call.
      MobilitylibToolbarGradientBlueBinding binding_toolbar = MobilitylibToolbarGradientBlueBinding.bind(toolbar);

      id = R.id.viewFinderBar;
      PreviewView viewFinderBar = ViewBindings.findChildViewById(rootView, id);
      if (viewFinderBar == null) {
        break missingId;
      }

      return new MobilitylibActivityBarcodeScanBinding((SwipeRefreshLayout) rootView, headerLayout,
          rectangle, scanInfo, sendCode, swipeRefreshBarCode, textHeader, binding_toolbar,
          viewFinderBar);
    }
    // Reached only by a break, with id still set to the lookup that failed; getResourceName gives
    // a name of the form package:id/viewFinderBar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
