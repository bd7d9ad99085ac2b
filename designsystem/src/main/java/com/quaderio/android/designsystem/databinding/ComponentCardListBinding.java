/*
 * Holds typed references to the views of the component_card_list layout: a LinearLayout root with
 * a CardView, an image and a DoubleLabel. inflate builds the layout and passes it to bind. bind
 * looks up each child by id and throws with the resource name of the first id it cannot find.
 */
package com.quaderio.android.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.R;
import com.quaderio.android.designsystem.molecules.content.DoubleLabel;

public final class ComponentCardListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final DoubleLabel labels;

  private ComponentCardListBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull AppCompatImageView image, @NonNull DoubleLabel labels) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.labels = labels;
  }

  @NonNull
  public static ComponentCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params still come from parent, then adds the view
    // itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.component_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCardListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the block leaves id at the
    // first missing view, whose resource name goes into the exception.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.labels;
      DoubleLabel labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ComponentCardListBinding((LinearLayout) rootView, card, image, labels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
