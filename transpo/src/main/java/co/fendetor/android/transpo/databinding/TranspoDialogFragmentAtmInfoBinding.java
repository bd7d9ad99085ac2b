/*
 * Holds the header and toolbar of the transpo_dialog_fragment_atm_info layout, under a
 * LinearLayout root. inflate creates the tree and bind resolves both children by id before
 * building the instance. A missing child is reported by name through a NullPointerException, and a
 * root that is not a LinearLayout fails the cast.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.molecules.content.IconDoubleLabel;

public final class TranspoDialogFragmentAtmInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconDoubleLabel header;

  @NonNull
  public final Toolbar toolbar;

  private TranspoDialogFragmentAtmInfoBinding(@NonNull LinearLayout rootView,
      @NonNull IconDoubleLabel header, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoDialogFragmentAtmInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranspoDialogFragmentAtmInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout root for bind; when attachToParent is
    // true, parent must be non-null because it is attached separately.
    View root = inflater.inflate(R.layout.transpo_dialog_fragment_atm_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoDialogFragmentAtmInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // header is looked up before toolbar, and id always holds the current lookup, so a break
    // leaves id naming whichever of the two was missing.
    missingId: {
      id = R.id.header;
      IconDoubleLabel header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TranspoDialogFragmentAtmInfoBinding((LinearLayout) rootView, header, toolbar);
    }
    // For example, a layout with a header but no toolbar breaks with id equal to R.id.toolbar, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
