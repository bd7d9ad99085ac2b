/*
 * Gives typed access to the web screen's views: a toolbar, a WebView, two progress bars, an
 * agreement button and a floating save button. inflate builds the tree from
 * R.layout.mobilitylib_activity_web and hands the root to bind. bind resolves all six children by
 * id before building the binding. If any of them is absent, bind throws a NullPointerException
 * naming the first one, so it never returns a partial binding.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.mobilitysharing.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A view binding class for the layout R.layout.mobilitylib_activity_web.
 */
public final class MobilitylibActivityWebBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout only after every lookup succeeds, so a root of the wrong
   * class shows up as a ClassCastException at the constructor call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StandardButton agreementButton;

  @NonNull
  public final Toolbar mobilityWebToolbar;

  /**
   * This and the next field are separate progress bars bound from the distinct ids progressBarWeb
   * and progressbar, and both lookups must succeed.
   */
  @NonNull
  public final ProgressBar progressBarWeb;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final FloatingActionButton saveButton;

  @NonNull
  public final WebView webview;

  private MobilitylibActivityWebBinding(@NonNull RelativeLayout rootView,
      @NonNull StandardButton agreementButton, @NonNull Toolbar mobilityWebToolbar,
      @NonNull ProgressBar progressBarWeb, @NonNull ProgressBar progressbar,
      @NonNull FloatingActionButton saveButton, @NonNull WebView webview) {
    this.rootView = rootView;
    this.agreementButton = agreementButton;
    this.mobilityWebToolbar = mobilityWebToolbar;
    this.progressBarWeb = progressBarWeb;
    this.progressbar = progressbar;
    this.saveButton = saveButton;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilitylibActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilitylibActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params without attaching it; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mobilitylib_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilitylibActivityWebBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.agreementButton;
      StandardButton agreementButton = ViewBindings.findChildViewById(rootView, id);
      if (agreementButton == null) {
        break missingId;
      }

      id = R.id.mobilityWebToolbar;
      Toolbar mobilityWebToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mobilityWebToolbar == null) {
        break missingId;
      }

      id = R.id.progressBarWeb;
      ProgressBar progressBarWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWeb == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.saveButton;
      // The inferred type adds a cast here, so a view with this id but of another class throws a
      // ClassCastException rather than yielding null.
      FloatingActionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new MobilitylibActivityWebBinding((RelativeLayout) rootView, agreementButton,
          mobilityWebToolbar, progressBarWeb, progressbar, saveButton, webview);
    }
    // id names the lookup that failed; for example, when the WebView is absent the message ends in
    // id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
