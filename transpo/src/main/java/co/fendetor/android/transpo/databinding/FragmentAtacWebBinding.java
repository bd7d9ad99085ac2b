/*
 * Binds one inflated web-screen layout to typed references: a progress indicator, a confirm
 * button, a WebView and the root RelativeLayout. Callers either call inflate, which builds the
 * view tree and hands it to bind, or pass an existing tree straight to bind. bind resolves each
 * child once, in a fixed order, and throws if any is absent, so a returned object only ever holds
 * resolved views.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentAtacWebBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearProgressIndicator atacWebProgress;

  @NonNull
  public final StandardButton confirmWebButton;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final WebView webview;

  private FragmentAtacWebBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearProgressIndicator atacWebProgress,
      @NonNull StandardButton confirmWebButton, @NonNull RelativeLayout viewContainer,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.atacWebProgress = atacWebProgress;
    this.confirmWebButton = confirmWebButton;
    this.viewContainer = viewContainer;
    this.webview = webview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtacWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtacWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it, but
    // attachToRoot is false so the view is added below only when asked; attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_atac_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtacWebBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.atacWebProgress;
      LinearProgressIndicator atacWebProgress = ViewBindings.findChildViewById(rootView, id);
      if (atacWebProgress == null) {
        break missingId;
      }

      id = R.id.confirmWebButton;
      StandardButton confirmWebButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmWebButton == null) {
        break missingId;
      }

      // viewContainer is the root itself, not a child, so it needs no lookup; a root that is not a
      // RelativeLayout fails here with ClassCastException before webview is checked.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentAtacWebBinding((RelativeLayout) rootView, atacWebProgress,
          confirmWebButton, viewContainer, webview);
    }
    // Only the first missing view in lookup order is reported; for example, a missing
    // confirmWebButton ends the block with id set to it, and the message carries its full resource
    // name ending in "id/confirmWebButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
