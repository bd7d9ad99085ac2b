/*
 * Carries the text fields, layouts, switch and bottom sheet of one voyage-details dialog. When
 * clicked, it forwards them, together with the clicked view, to the static
 * MobyVoyageDetailsSelectionFragment.onVoyageDetailsDialogClicked.
 */
package com.quaderio.android.mobilitysharing.moby;

import android.view.View;

import com.quaderio.android.mobilitysharing.moby.customviews.SwitchCustomView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class MobyVoyageDetailsSelectionClickListener implements View.OnClickListener {
  public final MobyVoyageDetailsSelectionFragment fragment;

  public final TextInputEditText startText;

  public final TextInputEditText endText;

  public final TextInputLayout startLayout;

  public final TextInputLayout endLayout;

  public final BottomSheetDialog dialog;

  public final SwitchCustomView switchView;

  /**
   * All seven references are captured once and are final, so the listener stays tied to the dialog
   * and views it was built with.
   */
  public MobyVoyageDetailsSelectionClickListener(MobyVoyageDetailsSelectionFragment fragment,
      TextInputEditText startText, TextInputEditText endText, TextInputLayout startLayout,
      TextInputLayout endLayout, BottomSheetDialog dialog, SwitchCustomView switchView) {
    this.fragment = fragment;
    this.startText = startText;
    this.endText = endText;
    this.startLayout = startLayout;
    this.endLayout = endLayout;
    this.dialog = dialog;
    this.switchView = switchView;
  }

  @Override
  public void onClick(View view) {
    // Passes the clicked view last, so the handler gets both the captured state and the view that
    // fired the event.
    MobyVoyageDetailsSelectionFragment.onVoyageDetailsDialogClicked(fragment, startText, endText, startLayout, endLayout, dialog, switchView, view);
  }
}
