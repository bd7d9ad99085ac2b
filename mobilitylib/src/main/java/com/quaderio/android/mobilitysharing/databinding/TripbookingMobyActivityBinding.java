/*
 * Wraps a layout consisting of a single FrameLayout root, exposed both through getRoot and as
 * mobyActivityContainer. bind looks up no children, so it fails only on a null root or one that is
 * not a FrameLayout.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView; views placed into this container become children of the root.
   */
  @NonNull
  public final FrameLayout mobyActivityContainer;

  private TripbookingMobyActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mobyActivityContainer) {
    this.rootView = rootView;
    this.mobyActivityContainer = mobyActivityContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tripbooking_moby_activity, parent, false);
    // Attaching requires a non-null parent. The one-argument overload passes null with false, so
    // it never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout.
    FrameLayout mobyActivityContainer = (FrameLayout) rootView;

    return new TripbookingMobyActivityBinding((FrameLayout) rootView, mobyActivityContainer);
  }
}
