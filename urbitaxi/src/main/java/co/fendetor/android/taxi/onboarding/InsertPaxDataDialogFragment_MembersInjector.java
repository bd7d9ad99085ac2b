package co.fendetor.android.taxi.onboarding;

import com.quaderio.android.model.utility.java.common.ProfileInterface;

import dagger.MembersInjector;

public final class InsertPaxDataDialogFragment_MembersInjector implements MembersInjector<InsertPaxDataDialogFragment> {
  /**
   * Assigns the field directly with no null check, so it must stay non-private.
   */
  public static void injectProfileInterface(InsertPaxDataDialogFragment instance,
      ProfileInterface profileInterface) {
    instance.profileInterface = profileInterface;
  }
}
