/*
 * Binds the confirm-taxi fragment layout, whose root is a CoordinatorLayout, to four typed child
 * views: two text views, a StandardButton and an image view. Only the three-argument inflate
 * exists here, so callers always choose the parent and whether to attach. It inflates and then
 * calls bind, which can also be used on a view that is already inflated.
 */
package co.fendetor.android.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.taxi.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

public final class FragmentConfirmTaxiBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final StandardButton buttonPanel;

  @NonNull
  public final AppCompatImageView closeRidePannel;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The constructor is private, so bind is the only way to get an instance, and each reference
   * passed in has already been null-checked there.
   */
  private FragmentConfirmTaxiBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView bodyText, @NonNull StandardButton buttonPanel,
      @NonNull AppCompatImageView closeRidePannel, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.buttonPanel = buttonPanel;
    this.closeRidePannel = closeRidePannel;
    this.titleText = titleText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_confirm_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmTaxiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Lookups run bodyText, buttonPanel, closeRidePannel, titleText; with only titleText absent,
    // the three earlier finds succeed and the message names titleText.
    missingId: {
      id = R.id.bodyText;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      StandardButton buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.closeRidePannel;
      AppCompatImageView closeRidePannel = ViewBindings.findChildViewById(rootView, id);
      if (closeRidePannel == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentConfirmTaxiBinding((CoordinatorLayout) rootView, bodyText, buttonPanel,
          closeRidePannel, titleText);
    }
    // Reached only by a break from the block above, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
