/*
 * Holds typed references for a screen with a list, a progress bar, an empty-state block with its
 * image, a ListItemUrbi row and a nested toolbar binding, all under a ConstraintLayout root.
 * inflate builds the tree and hands the root to bind. bind looks up six ids in a fixed order,
 * storing each in id before its lookup. It then wraps the toolbar view through
 * TripbookingToolbarGradientBlueBinding.bind and returns the holder, or throws naming the first
 * missing id.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.components.listitem.ListItemUrbi;
import com.quaderio.android.mobilitysharing.R;

public final class MobyFragmentShowTripFromTransactionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyImage;

  /**
   * emptyView and emptyImage are resolved as separate ids. Both must be present for bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ListItemUrbi pdfLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built over the view found by the showticket_toolbar id, and only after all five plain views
   * were found.
   */
  @NonNull
  public final TripbookingToolbarGradientBlueBinding showticketToolbar;

  private MobyFragmentShowTripFromTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyImage, @NonNull LinearLayout emptyView,
      @NonNull ListItemUrbi pdfLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull TripbookingToolbarGradientBlueBinding showticketToolbar) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyView = emptyView;
    this.pdfLayout = pdfLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.showticketToolbar = showticketToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobyFragmentShowTripFromTransactionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobyFragmentShowTripFromTransactionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. It is never attached by the inflater itself.
    View root = inflater.inflate(R.layout.moby_fragment_show_trip_from_transaction, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobyFragmentShowTripFromTransactionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is emptyImage, emptyView, pdfLayout, progressBar, recyclerView, then the toolbar.
    // The first lookup that returns null ends the block, with id naming that view.
    missingId: {
      id = R.id.emptyImage;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.pdfLayout;
      ListItemUrbi pdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.showticket_toolbar;
      // Kept as a plain View, because its typed wrapper comes from the nested binding.
      View showticketToolbar = ViewBindings.findChildViewById(rootView, id);
      if (showticketToolbar == null) {
        break missingId;
      }
      // Nothing here catches an exception thrown by the nested bind, so it propagates as is
      // instead of becoming this method's missing-view message.
      TripbookingToolbarGradientBlueBinding binding_showticketToolbar = TripbookingToolbarGradientBlueBinding.bind(showticketToolbar);

      // Arguments follow the constructor's parameter order. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new MobyFragmentShowTripFromTransactionBinding((ConstraintLayout) rootView, emptyImage,
          emptyView, pdfLayout, progressBar, recyclerView, binding_showticketToolbar);
    }
    // Example: a layout without pdfLayout breaks with id equal to R.id.pdfLayout. The message
    // names that id, and progressBar, recyclerView and the toolbar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
