/*
 * Gives typed access to a RelativeLayout holding two text views, cityName and phoneText. inflate
 * builds the tree from R.layout.mobilitylib_dialogue_select_cities_adapter and passes it to bind.
 * bind also works on a tree that is already inflated: it finds both children by id and throws a
 * NullPointerException naming the first absent one.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

/**
 * A view binding class for the layout R.layout.mobilitylib_dialogue_select_cities_adapter.
 */
public final class MobilitylibDialogueSelectCitiesAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView cityName;

  @NonNull
  public final AppCompatTextView phoneText;

  private MobilitylibDialogueSelectCitiesAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView cityName, @NonNull AppCompatTextView phoneText) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilitylibDialogueSelectCitiesAdapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilitylibDialogueSelectCitiesAdapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // leaving the attach to the next step; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.mobilitylib_dialogue_select_cities_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilitylibDialogueSelectCitiesAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cityName;
      AppCompatTextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      // Checked only once cityName is found, so if both views are missing the error names
      // cityName.
      id = R.id.phoneText;
      AppCompatTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups succeed, so a root of another
      // class throws a ClassCastException here.
      return new MobilitylibDialogueSelectCitiesAdapterBinding((RelativeLayout) rootView, cityName,
          phoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
