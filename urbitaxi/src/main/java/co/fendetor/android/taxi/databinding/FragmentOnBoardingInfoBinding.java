/*
 * Gives typed access to the onboarding info layout: a got-it button, a CirclePageIndicator and a
 * ViewPager under a ConstraintLayout root. inflate expands the layout, adds it to the parent when
 * asked, then calls bind. bind resolves the three children by their snake_case IDs, mapped to
 * camelCase fields, and throws if any is absent.
 */
package co.fendetor.android.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import co.fendetor.android.taxi.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.viewpagerindicator.CirclePageIndicator;

public final class FragmentOnBoardingInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StandardButton gotItButton;

  @NonNull
  public final CirclePageIndicator onboardingIndicator;

  @NonNull
  public final ViewPager onboardingViewpager;

  private FragmentOnBoardingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull StandardButton gotItButton, @NonNull CirclePageIndicator onboardingIndicator,
      @NonNull ViewPager onboardingViewpager) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.onboardingIndicator = onboardingIndicator;
    this.onboardingViewpager = onboardingViewpager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; only the explicit addView below does, so the view
    // ends up in parent at most once.
    View root = inflater.inflate(R.layout.fragment_on_boarding_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Each field must be found before the next lookup runs; the indicator and pager are looked up
    // separately, and nothing here links one to the other.
    missingId: {
      id = R.id.got_it_button;
      StandardButton gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.onboarding_indicator;
      CirclePageIndicator onboardingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIndicator == null) {
        break missingId;
      }

      id = R.id.onboarding_viewpager;
      ViewPager onboardingViewpager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewpager == null) {
        break missingId;
      }

      // All three lookups succeeded by this point, so every field of the new binding is non-null
      // as its annotations state.
      return new FragmentOnBoardingInfoBinding((ConstraintLayout) rootView, gotItButton,
          onboardingIndicator, onboardingViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
