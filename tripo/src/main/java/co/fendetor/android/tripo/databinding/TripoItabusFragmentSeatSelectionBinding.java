/*
 * Binds the seat selection screen. A ConstraintLayout root holds a toolbar, a progress bar, a seat
 * list, four text views, a divider view, a confirm button and a bottom button layout. inflate
 * creates the layout and delegates to bind, and a caller that already has the view can call bind
 * directly. bind resolves all ten children by id before it constructs anything, so a successful
 * bind never yields null fields.
 */
package co.fendetor.android.tripo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.tripo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

public final class TripoItabusFragmentSeatSelectionBinding {
  /**
   * Returned by getRoot. It is the view that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StandardButton confirmSeatSelection;

  @NonNull
  public final ConstraintLayout itabusSeatSelectionBottomButtonLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView seatSelection;

  @NonNull
  public final RecyclerView seatSelectionRV;

  @NonNull
  public final AppCompatTextView seatSelectionTwo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tripSelection;

  @NonNull
  public final AppCompatTextView tripSelectionTwo;

  @NonNull
  public final View viewLine;

  private TripoItabusFragmentSeatSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull StandardButton confirmSeatSelection,
      @NonNull ConstraintLayout itabusSeatSelectionBottomButtonLayout,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView seatSelection,
      @NonNull RecyclerView seatSelectionRV, @NonNull AppCompatTextView seatSelectionTwo,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tripSelection,
      @NonNull AppCompatTextView tripSelectionTwo, @NonNull View viewLine) {
    this.rootView = rootView;
    this.confirmSeatSelection = confirmSeatSelection;
    this.itabusSeatSelectionBottomButtonLayout = itabusSeatSelectionBottomButtonLayout;
    this.progressBar = progressBar;
    this.seatSelection = seatSelection;
    this.seatSelectionRV = seatSelectionRV;
    this.seatSelectionTwo = seatSelectionTwo;
    this.toolbar = toolbar;
    this.tripSelection = tripSelection;
    this.tripSelectionTwo = tripSelectionTwo;
    this.viewLine = viewLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripoItabusFragmentSeatSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params are applied. The explicit addView
    // below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tripo_itabus_fragment_seat_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order from confirmSeatSelection to viewLine, and each overwrites id
   * first. With several views absent, only the earliest is named: if seatSelectionRV and viewLine
   * are both missing, the message names seatSelectionRV.
   */
  @NonNull
  public static TripoItabusFragmentSeatSelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.confirmSeatSelection;
      StandardButton confirmSeatSelection = ViewBindings.findChildViewById(rootView, id);
      if (confirmSeatSelection == null) {
        break missingId;
      }

      id = R.id.itabus_seat_selection_bottom_button_layout;
      ConstraintLayout itabusSeatSelectionBottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (itabusSeatSelectionBottomButtonLayout == null) {
        break missingId;
      }

      // The add-on selection binding looks up ids with the same names, progressBar and toolbar.
      // The search covers only views under rootView, so each binding finds the views in its own
      // layout.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seatSelection;
      AppCompatTextView seatSelection = ViewBindings.findChildViewById(rootView, id);
      if (seatSelection == null) {
        break missingId;
      }

      id = R.id.seatSelectionRV;
      RecyclerView seatSelectionRV = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionRV == null) {
        break missingId;
      }

      id = R.id.seatSelectionTwo;
      AppCompatTextView seatSelectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (seatSelectionTwo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tripSelection;
      AppCompatTextView tripSelection = ViewBindings.findChildViewById(rootView, id);
      if (tripSelection == null) {
        break missingId;
      }

      id = R.id.tripSelectionTwo;
      AppCompatTextView tripSelectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (tripSelectionTwo == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Looked up as a plain View, so any view type carrying this id satisfies the check.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Built only after all ten checks pass. The cast requires the root to be a ConstraintLayout
      // and throws ClassCastException if it is not.
      return new TripoItabusFragmentSeatSelectionBinding((ConstraintLayout) rootView,
          confirmSeatSelection, itabusSeatSelectionBottomButtonLayout, progressBar, seatSelection,
          seatSelectionRV, seatSelectionTwo, toolbar, tripSelection, tripSelectionTwo, viewLine);
    }
    // Converts the leftover id into a name such as package:id/viewLine, so the exception says
    // which view the layout lacks instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
