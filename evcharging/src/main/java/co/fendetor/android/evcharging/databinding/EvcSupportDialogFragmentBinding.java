/*
 * Binds the views of the evc_support_dialog_fragment layout to typed, final fields. Either inflate
 * overload inflates the layout and can attach it to a parent. Both then hand the root to bind.
 * bind looks up each required child by id and either builds the binding or throws, naming the
 * first id it could not find. Callers reach the layout's root through getRoot and its children
 * through the public fields.
 */
package co.fendetor.android.evcharging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.evcharging.R;

import com.quaderio.android.designsystem.SectionDivider;
import com.quaderio.android.designsystem.components.CardCode;
import com.quaderio.android.designsystem.components.CardInfo;
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi;

/**
 * ViewBinding class for the `evc_support_dialog_fragment.xml` layout.
 *
 * <p>It provides type-safe, null-safe references to all views defined in the layout.
 *
 * <p>Example usage:
 *
 * <pre>{@code
 * EvcSupportDialogFragmentBinding binding = EvcSupportDialogFragmentBinding.inflate(LayoutInflater.from(context));
 * ListItemUrbi listItemUrbi = binding.allFaq;
 * CardCode cardCode = binding.cardCode;
 * }</pre>
 *
 * @see EvcSupportDialogFragmentBinding#inflate(LayoutInflater)
 */
public final class EvcSupportDialogFragmentBinding {
  /**
   * Set from the view passed to bind and cast there, so the layout's root must be a
   * LinearLayoutCompat or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This and every other public field is non-null once a binding exists, because bind throws
   * before construction if any lookup returns null.
   */
  @NonNull
  public final ListItemUrbi allFaq;

  @NonNull
  public final CardCode cardCode;

  @NonNull
  public final CardInfo cardInfo;

  @NonNull
  public final SectionDivider divider;

  @NonNull
  public final ListItemUrbi question1;

  @NonNull
  public final ListItemUrbi question2;

  @NonNull
  public final Toolbar toolbar;

  private EvcSupportDialogFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ListItemUrbi allFaq, @NonNull CardCode cardCode, @NonNull CardInfo cardInfo,
      @NonNull SectionDivider divider, @NonNull ListItemUrbi question1,
      @NonNull ListItemUrbi question2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allFaq = allFaq;
    this.cardCode = cardCode;
    this.cardInfo = cardInfo;
    this.divider = divider;
    this.question1 = question1;
    this.question2 = question2;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EvcSupportDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvcSupportDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. So
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.evc_support_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvcSupportDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the failing id.
    // Success returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.allFaq;
      ListItemUrbi allFaq = ViewBindings.findChildViewById(rootView, id);
      if (allFaq == null) {
        break missingId;
      }

      id = R.id.cardCode;
      CardCode cardCode = ViewBindings.findChildViewById(rootView, id);
      if (cardCode == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      CardInfo cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.divider;
      SectionDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.question1;
      ListItemUrbi question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question2;
      ListItemUrbi question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new EvcSupportDialogFragmentBinding((LinearLayoutCompat) rootView, allFaq, cardCode,
          cardInfo, divider, question1, question2, toolbar);
    }
    // getResourceName gives the full "package:type/name" form. For example, a missing toolbar
    // yields a message ending in "co.fendetor.android.evcharging:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
