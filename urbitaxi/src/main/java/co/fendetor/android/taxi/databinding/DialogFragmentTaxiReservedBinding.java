/*
 * Wraps the reserved-taxi dialog layout in a binding with typed references to its content
 * container, OK button and toolbar. Both inflate overloads end in bind, which resolves the three
 * IDs in order and builds the binding only when all are present. Otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package co.fendetor.android.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.taxi.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

public final class DialogFragmentTaxiReservedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final StandardButton okButton;

  @NonNull
  public final Toolbar toolbar;

  private DialogFragmentTaxiReservedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat content, @NonNull StandardButton okButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.okButton = okButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTaxiReservedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, which leaves the caller to add getRoot() to a parent
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTaxiReservedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view, so the view is added at most once, below.
    View root = inflater.inflate(R.layout.dialog_fragment_taxi_reserved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTaxiReservedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // If okButton is missing, content has already been found but is discarded, and id still holds
    // the okButton ID when control leaves the block.
    missingId: {
      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.okButton;
      StandardButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogFragmentTaxiReservedBinding((ConstraintLayout) rootView, content, okButton,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
