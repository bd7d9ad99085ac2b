/*
 * Binds the voyage-solution selection screen. A CoordinatorLayout root holds departure and date
 * texts, a service icon, a description layout, a progress bar, a results list and an embedded
 * trip-detail bottom sheet. inflate builds the layout and delegates to bind. bind resolves each
 * child by id in order, then hands the sheet's sub-view to TripoBottomSheetTripDetailBinding.bind,
 * so the sheet's children are reached through voyageSolutionTripDetail. A missing view at either
 * level raises a NullPointerException naming its id. The outer ids are checked before the inner
 * ones.
 */
package co.fendetor.android.tripo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.tripo.R;

public final class TripoFragmentVoyageSolutionSelectionBinding {
  /**
   * Same instance as voyageSolutionRoot, since bind sets both from the view it receives.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView tribookingDeparturePlaces;

  @NonNull
  public final AppCompatImageView tripbookingIconService;

  @NonNull
  public final AppCompatTextView tripbookingTripDateTextview;

  @NonNull
  public final LinearLayout tripbookingVoyageDescriptionLayout;

  @NonNull
  public final ProgressBar tripbookingVoyageSolutionsProgressbar;

  @NonNull
  public final RecyclerView tripbookingVoyageSolutionsRv;

  @NonNull
  public final CoordinatorLayout voyageSolutionRoot;

  /**
   * A nested binding rather than a View. Its bottomSheet field is the embedded sub-view itself,
   * and its other fields reach the sheet's children.
   */
  @NonNull
  public final TripoBottomSheetTripDetailBinding voyageSolutionTripDetail;

  private TripoFragmentVoyageSolutionSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView tribookingDeparturePlaces,
      @NonNull AppCompatImageView tripbookingIconService,
      @NonNull AppCompatTextView tripbookingTripDateTextview,
      @NonNull LinearLayout tripbookingVoyageDescriptionLayout,
      @NonNull ProgressBar tripbookingVoyageSolutionsProgressbar,
      @NonNull RecyclerView tripbookingVoyageSolutionsRv,
      @NonNull CoordinatorLayout voyageSolutionRoot,
      @NonNull TripoBottomSheetTripDetailBinding voyageSolutionTripDetail) {
    this.rootView = rootView;
    this.tribookingDeparturePlaces = tribookingDeparturePlaces;
    this.tripbookingIconService = tripbookingIconService;
    this.tripbookingTripDateTextview = tripbookingTripDateTextview;
    this.tripbookingVoyageDescriptionLayout = tripbookingVoyageDescriptionLayout;
    this.tripbookingVoyageSolutionsProgressbar = tripbookingVoyageSolutionsProgressbar;
    this.tripbookingVoyageSolutionsRv = tripbookingVoyageSolutionsRv;
    this.voyageSolutionRoot = voyageSolutionRoot;
    this.voyageSolutionTripDetail = voyageSolutionTripDetail;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripoFragmentVoyageSolutionSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that its layout params apply. The view is attached below when
    // requested, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.tripo_fragment_voyage_solution_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripoFragmentVoyageSolutionSelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in 'id'.
    int id;
    // Each lookup writes id first, so the block exits with id holding the earliest missing outer
    // view in this order.
    missingId: {
      id = R.id.tribooking_departure_places;
      AppCompatTextView tribookingDeparturePlaces = ViewBindings.findChildViewById(rootView, id);
      if (tribookingDeparturePlaces == null) {
        break missingId;
      }

      id = R.id.tripbooking_icon_service;
      AppCompatImageView tripbookingIconService = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingIconService == null) {
        break missingId;
      }

      id = R.id.tripbooking_trip_date_textview;
      AppCompatTextView tripbookingTripDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingTripDateTextview == null) {
        break missingId;
      }

      id = R.id.tripbooking_voyage_description_layout;
      LinearLayout tripbookingVoyageDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingVoyageDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.tripbooking_voyage_solutions_progressbar;
      ProgressBar tripbookingVoyageSolutionsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingVoyageSolutionsProgressbar == null) {
        break missingId;
      }

      id = R.id.tripbooking_voyage_solutions_rv;
      RecyclerView tripbookingVoyageSolutionsRv = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingVoyageSolutionsRv == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it can never be missing. The cast still
      // throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout voyageSolutionRoot = (CoordinatorLayout) rootView;

      id = R.id.voyage_solution_trip_detail;
      // Found as a plain View because the nested bind does its own typing. If it is absent, the
      // error names voyage_solution_trip_detail.
      View voyageSolutionTripDetail = ViewBindings.findChildViewById(rootView, id);
      if (voyageSolutionTripDetail == null) {
        break missingId;
      }
      // Runs only after every outer lookup has passed. If a view inside the sheet is absent, the
      // nested bind throws with that inner id, e.g. swipe, and this method's own error path is
      // never reached. The nested bind also throws ClassCastException if the sub-view is not a
      // LinearLayoutCompat.
      TripoBottomSheetTripDetailBinding binding_voyageSolutionTripDetail = TripoBottomSheetTripDetailBinding.bind(voyageSolutionTripDetail);

      return new TripoFragmentVoyageSolutionSelectionBinding((CoordinatorLayout) rootView,
          tribookingDeparturePlaces, tripbookingIconService, tripbookingTripDateTextview,
          tripbookingVoyageDescriptionLayout, tripbookingVoyageSolutionsProgressbar,
          tripbookingVoyageSolutionsRv, voyageSolutionRoot, binding_voyageSolutionTripDetail);
    }
    // Reached only through a break in the outer block, so the reported name is always one of the
    // ids checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
