/*
 * Gives typed access to the views of the tripbooking_voyage_description layout after it has been
 * inflated into a caller-supplied parent. inflate inflates the layout into that parent and hands
 * the parent to bind. bind looks up ten child views by ID and wraps them, together with the
 * parent, in a new instance. The view returned by getRoot is therefore the parent, not a view
 * created by the layout. The first ID that cannot be found stops binding with a
 * NullPointerException naming that ID.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingVoyageDescriptionBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView firstPlus;

  @NonNull
  public final AppCompatTextView moreVoyageDescriptionCompanyVectorName;

  @NonNull
  public final AppCompatImageView secondPlus;

  @NonNull
  public final AppCompatImageView secondVoyageDescriptionCompanyLogo;

  @NonNull
  public final AppCompatTextView secondVoyageDescriptionCompanyVectorName;

  @NonNull
  public final AppCompatImageView voyageDescriptionCompanyLogo;

  @NonNull
  public final AppCompatTextView voyageDescriptionCompanyVectorName;

  @NonNull
  public final RelativeLayout voyageDescriptionLayout;

  @NonNull
  public final AppCompatTextView voyageDescriptionRouteDateTime;

  @NonNull
  public final AppCompatTextView voyageDescriptionRouteLabel;

  private TripbookingVoyageDescriptionBinding(@NonNull View rootView,
      @NonNull AppCompatImageView firstPlus,
      @NonNull AppCompatTextView moreVoyageDescriptionCompanyVectorName,
      @NonNull AppCompatImageView secondPlus,
      @NonNull AppCompatImageView secondVoyageDescriptionCompanyLogo,
      @NonNull AppCompatTextView secondVoyageDescriptionCompanyVectorName,
      @NonNull AppCompatImageView voyageDescriptionCompanyLogo,
      @NonNull AppCompatTextView voyageDescriptionCompanyVectorName,
      @NonNull RelativeLayout voyageDescriptionLayout,
      @NonNull AppCompatTextView voyageDescriptionRouteDateTime,
      @NonNull AppCompatTextView voyageDescriptionRouteLabel) {
    this.rootView = rootView;
    this.firstPlus = firstPlus;
    this.moreVoyageDescriptionCompanyVectorName = moreVoyageDescriptionCompanyVectorName;
    this.secondPlus = secondPlus;
    this.secondVoyageDescriptionCompanyLogo = secondVoyageDescriptionCompanyLogo;
    this.secondVoyageDescriptionCompanyVectorName = secondVoyageDescriptionCompanyVectorName;
    this.voyageDescriptionCompanyLogo = voyageDescriptionCompanyLogo;
    this.voyageDescriptionCompanyVectorName = voyageDescriptionCompanyVectorName;
    this.voyageDescriptionLayout = voyageDescriptionLayout;
    this.voyageDescriptionRouteDateTime = voyageDescriptionRouteDateTime;
    this.voyageDescriptionRouteLabel = voyageDescriptionRouteLabel;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingVoyageDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at the start with a NullPointerException whose message is "parent",
    // because the layout is inflated into the parent and the parent is then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the bind call below
    // searches the parent for the layout's IDs; the returned view is not needed because the parent
    // is bound instead.
    inflater.inflate(R.layout.tripbooking_voyage_description, parent);
    return bind(parent);
  }

  @NonNull
  public static TripbookingVoyageDescriptionBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails and control breaks out of the
    // labelled block, id still holds the ID that was missing.
    int id;
    // Views are checked in a fixed order and the first one not found ends the search; for example,
    // if first_plus is present but more_voyage_description_company_vector_name is absent, id is
    // left at the latter and the later views are never looked up.
    missingId: {
      id = R.id.first_plus;
      AppCompatImageView firstPlus = ViewBindings.findChildViewById(rootView, id);
      if (firstPlus == null) {
        break missingId;
      }

      id = R.id.more_voyage_description_company_vector_name;
      AppCompatTextView moreVoyageDescriptionCompanyVectorName = ViewBindings.findChildViewById(rootView, id);
      if (moreVoyageDescriptionCompanyVectorName == null) {
        break missingId;
      }

      id = R.id.second_plus;
      AppCompatImageView secondPlus = ViewBindings.findChildViewById(rootView, id);
      if (secondPlus == null) {
        break missingId;
      }

      id = R.id.second_voyage_description_company_logo;
      AppCompatImageView secondVoyageDescriptionCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (secondVoyageDescriptionCompanyLogo == null) {
        break missingId;
      }

      id = R.id.second_voyage_description_company_vector_name;
      AppCompatTextView secondVoyageDescriptionCompanyVectorName = ViewBindings.findChildViewById(rootView, id);
      if (secondVoyageDescriptionCompanyVectorName == null) {
        break missingId;
      }

      id = R.id.voyage_description_company_logo;
      AppCompatImageView voyageDescriptionCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (voyageDescriptionCompanyLogo == null) {
        break missingId;
      }

      id = R.id.voyage_description_company_vector_name;
      AppCompatTextView voyageDescriptionCompanyVectorName = ViewBindings.findChildViewById(rootView, id);
      if (voyageDescriptionCompanyVectorName == null) {
        break missingId;
      }

      id = R.id.voyage_description_layout;
      RelativeLayout voyageDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (voyageDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.voyage_description_route_date_time;
      AppCompatTextView voyageDescriptionRouteDateTime = ViewBindings.findChildViewById(rootView, id);
      if (voyageDescriptionRouteDateTime == null) {
        break missingId;
      }

      id = R.id.voyage_description_route_label;
      AppCompatTextView voyageDescriptionRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (voyageDescriptionRouteLabel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every field of the new binding is
      // non-null.
      return new TripbookingVoyageDescriptionBinding(rootView, firstPlus,
          moreVoyageDescriptionCompanyVectorName, secondPlus, secondVoyageDescriptionCompanyLogo,
          secondVoyageDescriptionCompanyVectorName, voyageDescriptionCompanyLogo,
          voyageDescriptionCompanyVectorName, voyageDescriptionLayout,
          voyageDescriptionRouteDateTime, voyageDescriptionRouteLabel);
    }
    // The label and this local variable share the name missingId without clashing, because Java
    // keeps labels apart from variables; getResourceName turns the numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
