/*
 * Binds the bottom sheet layout's views to typed final fields. bind searches the given root for
 * seven child ids in a fixed order, stops at the first one not found and throws, and otherwise
 * casts the root to FrameLayout and passes every view to the private constructor. Fields are set
 * once there and never change.
 */
package co.fendetor.android.taxi.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.taxi.R;

import com.quaderio.android.designsystem.components.listitem.ListItemLarge;
import com.quaderio.android.designsystem.components.search.Search;
import com.quaderio.android.designsystem.molecules.ChipLarge;

/**
 * Typed view references for the bottom sheet layout, created only through bind.
 * RideSearchActivityBinding also binds the included sheet this way.
 */
public final class RideSearchBottomSheetBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerEta;

  @NonNull
  public final LinearLayout containerPostRideSearchSheet;

  @NonNull
  public final LinearLayout containerRideSearchSheet;

  @NonNull
  public final ChipLarge etaText;

  @NonNull
  public final ListItemLarge listItemSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Search searchDestination;

  private RideSearchBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerEta, @NonNull LinearLayout containerPostRideSearchSheet,
      @NonNull LinearLayout containerRideSearchSheet, @NonNull ChipLarge etaText,
      @NonNull ListItemLarge listItemSearch, @NonNull RecyclerView recyclerView,
      @NonNull Search searchDestination) {
    this.rootView = rootView;
    this.containerEta = containerEta;
    this.containerPostRideSearchSheet = containerPostRideSearchSheet;
    this.containerRideSearchSheet = containerRideSearchSheet;
    this.etaText = etaText;
    this.listItemSearch = listItemSearch;
    this.recyclerView = recyclerView;
    this.searchDestination = searchDestination;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideSearchBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below.
    missingId: {
      // Lookups run in field order. If containerEta and recyclerView were both absent, only
      // containerEta would be reported.
      id = R.id.containerEta;
      LinearLayout containerEta = ViewBindings.findChildViewById(rootView, id);
      if (containerEta == null) {
        break missingId;
      }

      id = R.id.containerPostRideSearchSheet;
      LinearLayout containerPostRideSearchSheet = ViewBindings.findChildViewById(rootView, id);
      if (containerPostRideSearchSheet == null) {
        break missingId;
      }

      id = R.id.containerRideSearchSheet;
      LinearLayout containerRideSearchSheet = ViewBindings.findChildViewById(rootView, id);
      if (containerRideSearchSheet == null) {
        break missingId;
      }

      id = R.id.etaText;
      ChipLarge etaText = ViewBindings.findChildViewById(rootView, id);
      if (etaText == null) {
        break missingId;
      }

      id = R.id.listItemSearch;
      ListItemLarge listItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (listItemSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return means all seven views were found.
      id = R.id.searchDestination;
      Search searchDestination = ViewBindings.findChildViewById(rootView, id);
      if (searchDestination == null) {
        break missingId;
      }

      // The cast runs only after every child lookup succeeds, so a root that has all the ids but
      // is not a FrameLayout fails here with a ClassCastException rather than the
      // NullPointerException below.
      return new RideSearchBottomSheetBinding((FrameLayout) rootView, containerEta,
          containerPostRideSearchSheet, containerRideSearchSheet, etaText, listItemSearch,
          recyclerView, searchDestination);
    }
    // A missing view's resource name goes into a NullPointerException instead of a binding with
    // null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
