/*
 * Binds a trip-detail bottom sheet whose root is itself a LinearLayoutCompat. Its children are a
 * list, a swipe image, a header text, a bottom button layout, a next button, a divider view, and
 * total label and price texts. Only bind is offered, so an instance is always built from a view
 * that already exists; TripoFragmentVoyageSolutionSelectionBinding calls it on an embedded
 * sub-view. bind looks up the children in a fixed order and throws an exception naming the first
 * id it cannot find.
 */
package co.fendetor.android.tripo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.tripo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

public final class TripoBottomSheetTripDetailBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Not looked up by id: bind stores the root view itself here, so it can never be reported
   * missing.
   */
  @NonNull
  public final LinearLayoutCompat bottomSheet;

  @NonNull
  public final RecyclerView bottomSheetRv;

  @NonNull
  public final AppCompatImageView swipe;

  @NonNull
  public final AppCompatTextView tripSolutionDetailHeader;

  @NonNull
  public final ConstraintLayout tripbookingBottomButtonLayout;

  @NonNull
  public final StandardButton tripbookingDetailsGotoNext;

  @NonNull
  public final View tripbookingViewLine;

  @NonNull
  public final AppCompatTextView tripbookingVoyageTotalLabel;

  @NonNull
  public final AppCompatTextView tripbookingVoyageTotalPrice;

  private TripoBottomSheetTripDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomSheet, @NonNull RecyclerView bottomSheetRv,
      @NonNull AppCompatImageView swipe, @NonNull AppCompatTextView tripSolutionDetailHeader,
      @NonNull ConstraintLayout tripbookingBottomButtonLayout,
      @NonNull StandardButton tripbookingDetailsGotoNext, @NonNull View tripbookingViewLine,
      @NonNull AppCompatTextView tripbookingVoyageTotalLabel,
      @NonNull AppCompatTextView tripbookingVoyageTotalPrice) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetRv = bottomSheetRv;
    this.swipe = swipe;
    this.tripSolutionDetailHeader = tripSolutionDetailHeader;
    this.tripbookingBottomButtonLayout = tripbookingBottomButtonLayout;
    this.tripbookingDetailsGotoNext = tripbookingDetailsGotoNext;
    this.tripbookingViewLine = tripbookingViewLine;
    this.tripbookingVoyageTotalLabel = tripbookingVoyageTotalLabel;
    this.tripbookingVoyageTotalPrice = tripbookingVoyageTotalPrice;
  }

  /**
   * Precondition: rootView must be a LinearLayoutCompat, because the first statement in the block
   * casts it before any lookup. Otherwise ClassCastException is thrown even when every child is
   * present.
   */
  @NonNull
  public static TripoBottomSheetTripDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in 'id'.
    int id;
    missingId: {
      LinearLayoutCompat bottomSheet = (LinearLayoutCompat) rootView;

      // The order of these checks decides what is reported. If swipe and the header are both
      // absent, the loop stops at swipe and only swipe is named.
      id = R.id.bottom_sheet_rv;
      RecyclerView bottomSheetRv = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRv == null) {
        break missingId;
      }

      id = R.id.swipe;
      AppCompatImageView swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.trip_solution_detail_header;
      AppCompatTextView tripSolutionDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (tripSolutionDetailHeader == null) {
        break missingId;
      }

      id = R.id.tripbooking_bottom_button_layout;
      ConstraintLayout tripbookingBottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingBottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.tripbooking_details_goto_next;
      StandardButton tripbookingDetailsGotoNext = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingDetailsGotoNext == null) {
        break missingId;
      }

      id = R.id.tripbooking_view_line;
      // Looked up as a plain View, so any view type with this id is accepted.
      View tripbookingViewLine = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingViewLine == null) {
        break missingId;
      }

      id = R.id.tripbooking_voyage_total_label;
      AppCompatTextView tripbookingVoyageTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingVoyageTotalLabel == null) {
        break missingId;
      }

      id = R.id.tripbooking_voyage_total_price;
      AppCompatTextView tripbookingVoyageTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tripbookingVoyageTotalPrice == null) {
        break missingId;
      }

      // rootView is cast again and passed next to bottomSheet, so the constructor receives the
      // same view twice.
      return new TripoBottomSheetTripDetailBinding((LinearLayoutCompat) rootView, bottomSheet,
          bottomSheetRv, swipe, tripSolutionDetailHeader, tripbookingBottomButtonLayout,
          tripbookingDetailsGotoNext, tripbookingViewLine, tripbookingVoyageTotalLabel,
          tripbookingVoyageTotalPrice);
    }
    // The message ends in the full resource name, such as package:id/swipe, rather than the raw
    // integer. This lets a failing bind from the outer screen be traced to this sheet's layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
