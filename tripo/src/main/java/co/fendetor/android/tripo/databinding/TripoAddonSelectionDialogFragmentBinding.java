/*
 * Holds typed references to the add-on selection dialog's views: a list, a button, a progress bar
 * and a toolbar under a ConstraintLayout root. inflate builds the layout and hands it to bind.
 * bind can also take a view that already exists. bind looks up every child by id before it creates
 * an instance, so no public field is ever null once an instance exists.
 */
package co.fendetor.android.tripo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.tripo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

public final class TripoAddonSelectionDialogFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addOnSelectionRV;

  @NonNull
  public final StandardButton button;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private TripoAddonSelectionDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addOnSelectionRV, @NonNull StandardButton button,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addOnSelectionRV = addOnSelectionRV;
    this.button = button;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripoAddonSelectionDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets parent supply the layout params without adding
    // the view. Attaching happens explicitly below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tripo_addon_selection_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripoAddonSelectionDialogFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in 'id'.
    int id;
    // Each lookup sets id before it tests the result, so a break leaves id naming exactly the
    // first absent view.
    missingId: {
      id = R.id.addOnSelectionRV;
      RecyclerView addOnSelectionRV = ViewBindings.findChildViewById(rootView, id);
      if (addOnSelectionRV == null) {
        break missingId;
      }

      id = R.id.button;
      StandardButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new TripoAddonSelectionDialogFragmentBinding((ConstraintLayout) rootView,
          addOnSelectionRV, button, progressBar, toolbar);
    }
    // getResourceName turns the leftover integer into a readable name of the form
    // package:id/entry. For example, if only the button is absent, the name ends in id/button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
