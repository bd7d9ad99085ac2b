/*
 * Binds the bottom-sheet layout that EvcSampleActivityBinding embeds. It resolves the one
 * EVCLocationDetailView child by id and reuses the LinearLayoutCompat root as the container field.
 * The class has only bind, so it is reached through the activity binding or a caller that already
 * holds the view.
 */
package co.fendetor.android.evcharging.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.evcharging.R;
import co.fendetor.android.evcharging.presentation.ui.EVCLocationDetailView;

public final class EvcSampleBottomSheetBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EVCLocationDetailView evcLocationDetail;

  @NonNull
  public final LinearLayoutCompat evcLocationDetailContainer;

  private EvcSampleBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EVCLocationDetailView evcLocationDetail,
      @NonNull LinearLayoutCompat evcLocationDetailContainer) {
    this.rootView = rootView;
    this.evcLocationDetail = evcLocationDetail;
    this.evcLocationDetailContainer = evcLocationDetailContainer;
  }

  /**
   * Only one lookup runs, so a failure always names evcLocationDetail; a root that is not a
   * LinearLayoutCompat fails the casts with ClassCastException instead.
   */
  @NonNull
  public static EvcSampleBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.evcLocationDetail;
      EVCLocationDetailView evcLocationDetail = ViewBindings.findChildViewById(rootView, id);
      if (evcLocationDetail == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as evcLocationDetailContainer, because the
      // container is the root view itself.
      return new EvcSampleBottomSheetBinding((LinearLayoutCompat) rootView, evcLocationDetail,
          (LinearLayoutCompat) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
