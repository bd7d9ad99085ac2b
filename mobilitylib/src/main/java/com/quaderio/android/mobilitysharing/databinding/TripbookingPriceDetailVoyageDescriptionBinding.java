/*
 * Gives typed access to the views of the voyage description layout shown in the price detail.
 * inflate adds the layout's views under a caller-supplied parent and then passes that same parent
 * to bind, so the parent becomes the binding's root. bind can also be called on its own with any
 * view that already holds these children. bind resolves seven child ids in a fixed order and
 * either returns an instance with every field set or throws, so no public field is ever null.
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

public final class TripbookingPriceDetailVoyageDescriptionBinding {
  /**
   * Holds the view given to bind. After inflate this is the caller's parent, which may also hold
   * views that are not part of this layout.
   */
  @NonNull
  private final View rootView;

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

  @NonNull
  public final AppCompatImageView voyagePaxLogo;

  @NonNull
  public final AppCompatTextView voyagePaxNumber;

  private TripbookingPriceDetailVoyageDescriptionBinding(@NonNull View rootView,
      @NonNull AppCompatImageView voyageDescriptionCompanyLogo,
      @NonNull AppCompatTextView voyageDescriptionCompanyVectorName,
      @NonNull RelativeLayout voyageDescriptionLayout,
      @NonNull AppCompatTextView voyageDescriptionRouteDateTime,
      @NonNull AppCompatTextView voyageDescriptionRouteLabel,
      @NonNull AppCompatImageView voyagePaxLogo, @NonNull AppCompatTextView voyagePaxNumber) {
    this.rootView = rootView;
    this.voyageDescriptionCompanyLogo = voyageDescriptionCompanyLogo;
    this.voyageDescriptionCompanyVectorName = voyageDescriptionCompanyVectorName;
    this.voyageDescriptionLayout = voyageDescriptionLayout;
    this.voyageDescriptionRouteDateTime = voyageDescriptionRouteDateTime;
    this.voyageDescriptionRouteLabel = voyageDescriptionRouteLabel;
    this.voyagePaxLogo = voyagePaxLogo;
    this.voyagePaxNumber = voyagePaxNumber;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingPriceDetailVoyageDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before anything is inflated, because the views must be attached
    // somewhere for bind(parent) to find them. The exception message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to a non-null parent, so they are already
    // children of parent when bind runs on it.
    inflater.inflate(R.layout.tripbooking_price_detail_voyage_description, parent);
    return bind(parent);
  }

  @NonNull
  public static TripbookingPriceDetailVoyageDescriptionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the code after the block to report.
    int id;
    // Any null lookup breaks out, and the return is reached only when all seven views are found.
    // The order decides what is reported: if both voyage_description_company_logo and
    // voyage_pax_number are absent, the first lookup fails and only the logo id is named.
    missingId: {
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

      id = R.id.voyage_pax_logo;
      AppCompatImageView voyagePaxLogo = ViewBindings.findChildViewById(rootView, id);
      if (voyagePaxLogo == null) {
        break missingId;
      }

      id = R.id.voyage_pax_number;
      AppCompatTextView voyagePaxNumber = ViewBindings.findChildViewById(rootView, id);
      if (voyagePaxNumber == null) {
        break missingId;
      }

      return new TripbookingPriceDetailVoyageDescriptionBinding(rootView, voyageDescriptionCompanyLogo,
          voyageDescriptionCompanyVectorName, voyageDescriptionLayout, voyageDescriptionRouteDateTime,
          voyageDescriptionRouteLabel, voyagePaxLogo, voyagePaxNumber);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message says which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
