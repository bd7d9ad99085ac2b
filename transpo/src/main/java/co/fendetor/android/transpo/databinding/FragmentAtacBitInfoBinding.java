/*
 * Wraps the root LinearLayout of the fragment_atac_bit_info layout; with no child ids to look up,
 * bind only checks for null and casts, and getRoot returns that root.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.fendetor.android.transpo.R;

public final class FragmentAtacBitInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentAtacBitInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtacBitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtacBitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_atac_bit_info, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtacBitInfoBinding bind(@NonNull View rootView) {
    // No findChildViewById call runs here, so without this check a null root would pass through
    // the cast silently and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentAtacBitInfoBinding((LinearLayout) rootView);
  }
}
