/*
 * Holds a voyage-line view holder with its item view, a text, a raw list and a position. On click,
 * it forwards these plus the clicked view to VoyageLineViewHolder.onVoyageLineClicked.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate;

import android.view.View;

import java.util.ArrayList;

public final class VoyageLineClickListener implements View.OnClickListener {
  public final TripSolutionSelectionVoyageDelegate.VoyageLineViewHolder holder;

  public final View itemView;

  public final String text;

  public final ArrayList list;

  /**
   * Fixed at construction, so it is the position passed when the listener was built, not any later
   * one.
   */
  public final int position;

  public VoyageLineClickListener(TripSolutionSelectionVoyageDelegate.VoyageLineViewHolder holder,
      View itemView, String text, ArrayList list, int position) {
    this.holder = holder;
    this.itemView = itemView;
    this.text = text;
    this.list = list;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    TripSolutionSelectionVoyageDelegate.VoyageLineViewHolder.onVoyageLineClicked(holder, itemView, text, list, position, view);
  }
}
