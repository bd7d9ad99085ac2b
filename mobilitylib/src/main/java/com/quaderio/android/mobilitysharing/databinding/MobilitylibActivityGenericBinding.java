/*
 * Gives typed access to the generic activity layout, whose FrameLayout root holds a FrameLayout
 * child with the id replaceFragment. inflate builds the tree from
 * R.layout.mobilitylib_activity_generic and passes it to bind. bind requires only that one child
 * and otherwise throws a NullPointerException naming it.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

/**
 * A view binding class for the layout R.layout.mobilitylib_activity_generic.
 */
public final class MobilitylibActivityGenericBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it from the root.
   */
  @NonNull
  public final FrameLayout activityContainer;

  @NonNull
  public final FrameLayout replaceFragment;

  private MobilitylibActivityGenericBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityContainer, @NonNull FrameLayout replaceFragment) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.replaceFragment = replaceFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilitylibActivityGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilitylibActivityGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; when attachToParent is true, parent
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.mobilitylib_activity_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilitylibActivityGenericBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a FrameLayout throws a
    // ClassCastException instead of the missing-view error.
    FrameLayout activityContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.replaceFragment;
      FrameLayout replaceFragment = ViewBindings.findChildViewById(rootView, id);
      if (replaceFragment == null) {
        break missingId;
      }

      return new MobilitylibActivityGenericBinding((FrameLayout) rootView, activityContainer,
          replaceFragment);
    }
    // Only the replaceFragment lookup can break to here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
