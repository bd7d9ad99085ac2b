/*
 * Gives typed access to the child views of the evc_location_detail_view layout. inflate builds the
 * view tree from that layout and hands its root to bind. bind looks up each required child by
 * resource id and passes them all to the private constructor, so a binding exists only once every
 * child was found. bind casts the root to LinearLayoutCompat, and callers then read the public
 * final fields instead of calling findViewById themselves.
 */
package co.fendetor.android.evcharging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.evcharging.R;

import com.quaderio.android.designsystem.components.ColumnLayout;
import com.quaderio.android.designsystem.components.SelectionHeader;
import com.quaderio.android.designsystem.components.controls.ButtonCompact;
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * The constructor is private, so bind is the only way to build an instance; the final fields tie
 * each binding to the one view tree it was built from.
 */
public final class EvcLocationDetailViewBinding {
  /**
   * Root of the bound tree, stored as the cast of the view passed to bind.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView evcButtonClose;

  @NonNull
  public final ButtonCompact evcButtonSelect;

  @NonNull
  public final ColumnLayout evcColumnParkingFee;

  @NonNull
  public final ColumnLayout evcColumnStationAccessReservation;

  @NonNull
  public final ListItemUrbi evcDetailAddress;

  @NonNull
  public final ListItemUrbi evcDetailFaq;

  @NonNull
  public final ConstraintLayout evcDetailHeader;

  @NonNull
  public final RecyclerView evcPlugTypesRV;

  @NonNull
  public final LinearProgressIndicator evcProgress;

  @NonNull
  public final SelectionHeader evcSelectionHeader;

  @NonNull
  public final View handle;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final LinearLayoutCompat panelContainer;

  /**
   * Only stores the views that bind has already resolved and checked; the non-null promise on each
   * field rests on those checks, not on this constructor.
   */
  private EvcLocationDetailViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView evcButtonClose, @NonNull ButtonCompact evcButtonSelect,
      @NonNull ColumnLayout evcColumnParkingFee,
      @NonNull ColumnLayout evcColumnStationAccessReservation,
      @NonNull ListItemUrbi evcDetailAddress, @NonNull ListItemUrbi evcDetailFaq,
      @NonNull ConstraintLayout evcDetailHeader, @NonNull RecyclerView evcPlugTypesRV,
      @NonNull LinearProgressIndicator evcProgress,
      @NonNull SelectionHeader evcSelectionHeader, @NonNull View handle,
      @NonNull NestedScrollView nestedScroll, @NonNull LinearLayoutCompat panelContainer) {
    this.rootView = rootView;
    this.evcButtonClose = evcButtonClose;
    this.evcButtonSelect = evcButtonSelect;
    this.evcColumnParkingFee = evcColumnParkingFee;
    this.evcColumnStationAccessReservation = evcColumnStationAccessReservation;
    this.evcDetailAddress = evcDetailAddress;
    this.evcDetailFaq = evcDetailFaq;
    this.evcDetailHeader = evcDetailHeader;
    this.evcPlugTypesRV = evcPlugTypesRV;
    this.evcProgress = evcProgress;
    this.evcSelectionHeader = evcSelectionHeader;
    this.handle = handle;
    this.nestedScroll = nestedScroll;
    this.panelContainer = panelContainer;
  }

  /**
   * Attaching is optional: with attachToParent false the caller gets a detached tree and adds it
   * later.
   */
  @NonNull
  public static EvcLocationDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attaching is requested, so it returns
    // the layout's own root rather than parent; parent still supplies layout params while
    // inflating, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.evc_location_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was added to parent.
    return bind(root);
  }

  /**
   * Each step writes its resource id into id before searching, so a miss that breaks out of the
   * labeled block leaves id naming exactly the view that was not found. Lookups run in field order
   * and stop at the first miss: if evcDetailFaq is absent, the close, select, two column and
   * address lookups succeed, id ends as R.id.evcDetailFaq, and the exception names that entry.
   */
  @NonNull
  public static EvcLocationDetailViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress and is read only after a break leaves the labeled
    // block.
    int id;
    missingId: {
      id = R.id.evcButtonClose;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none carries the id, which is what drives the break.
      AppCompatImageView evcButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (evcButtonClose == null) {
        break missingId;
      }

      id = R.id.evcButtonSelect;
      ButtonCompact evcButtonSelect = ViewBindings.findChildViewById(rootView, id);
      if (evcButtonSelect == null) {
        break missingId;
      }

      id = R.id.evcColumnParkingFee;
      ColumnLayout evcColumnParkingFee = ViewBindings.findChildViewById(rootView, id);
      if (evcColumnParkingFee == null) {
        break missingId;
      }

      id = R.id.evcColumnStationAccessReservation;
      ColumnLayout evcColumnStationAccessReservation = ViewBindings.findChildViewById(rootView, id);
      if (evcColumnStationAccessReservation == null) {
        break missingId;
      }

      id = R.id.evcDetailAddress;
      ListItemUrbi evcDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (evcDetailAddress == null) {
        break missingId;
      }

      id = R.id.evcDetailFaq;
      ListItemUrbi evcDetailFaq = ViewBindings.findChildViewById(rootView, id);
      if (evcDetailFaq == null) {
        break missingId;
      }

      id = R.id.evcDetailHeader;
      ConstraintLayout evcDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (evcDetailHeader == null) {
        break missingId;
      }

      id = R.id.evcPlugTypesRV;
      RecyclerView evcPlugTypesRV = ViewBindings.findChildViewById(rootView, id);
      if (evcPlugTypesRV == null) {
        break missingId;
      }

      id = R.id.evcProgress;
      LinearProgressIndicator evcProgress = ViewBindings.findChildViewById(rootView, id);
      if (evcProgress == null) {
        break missingId;
      }

      id = R.id.evcSelectionHeader;
      SelectionHeader evcSelectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (evcSelectionHeader == null) {
        break missingId;
      }

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.panelContainer;
      LinearLayoutCompat panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a LinearLayoutCompat.
      return new EvcLocationDetailViewBinding((LinearLayoutCompat) rootView, evcButtonClose,
          evcButtonSelect, evcColumnParkingFee, evcColumnStationAccessReservation,
          evcDetailAddress, evcDetailFaq, evcDetailHeader, evcPlugTypesRV, evcProgress,
          evcSelectionHeader, handle, nestedScroll, panelContainer);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown rather than returned, so callers of bind and inflate get either a fully
    // populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
