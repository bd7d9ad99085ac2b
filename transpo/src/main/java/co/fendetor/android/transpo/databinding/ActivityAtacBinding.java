/*
 * Binds the views of the activity_atac layout: inflate builds the view tree, and bind looks up the
 * container frame and the toolbar by id, failing fast if either is absent. The result exposes
 * those views as final fields and the root LinearLayout via getRoot.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

public final class ActivityAtacBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout atacActivityContainer;

  @NonNull
  public final Toolbar atacToolbar;

  private ActivityAtacBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout atacActivityContainer, @NonNull Toolbar atacToolbar) {
    this.rootView = rootView;
    this.atacActivityContainer = atacActivityContainer;
    this.atacToolbar = atacToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAtacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, which bind needs;
    // attachment happens afterwards, and only when asked.
    View root = inflater.inflate(R.layout.activity_atac, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtacBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block leaves in id the lookup that failed; any break skips construction and
    // falls through to the exception naming that resource.
    missingId: {
      id = R.id.atac_activity_container;
      FrameLayout atacActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (atacActivityContainer == null) {
        break missingId;
      }

      id = R.id.atacToolbar;
      Toolbar atacToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atacToolbar == null) {
        break missingId;
      }

      return new ActivityAtacBinding((LinearLayout) rootView, atacActivityContainer, atacToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
