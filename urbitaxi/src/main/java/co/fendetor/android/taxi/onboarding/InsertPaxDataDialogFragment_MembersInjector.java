/*
 * Gives the dialog fragment its profile interface. injectMembers asks the stored provider for one
 * value per call and forwards it to the static setter, which can also be called directly when the
 * value is already at hand.
 */
package co.fendetor.android.taxi.onboarding;

import com.quaderio.android.model.utility.java.common.ProfileInterface;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InsertPaxDataDialogFragment_MembersInjector implements MembersInjector<InsertPaxDataDialogFragment> {
  private final Provider<ProfileInterface> profileInterfaceProvider;

  public InsertPaxDataDialogFragment_MembersInjector(Provider<ProfileInterface> profileInterfaceProvider) {
    this.profileInterfaceProvider = profileInterfaceProvider;
  }

  @Override
  public void injectMembers(InsertPaxDataDialogFragment instance) {
    // A null provider makes this throw NullPointerException, leaving the field untouched.
    injectProfileInterface(instance, profileInterfaceProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so it must stay non-private.
   */
  public static void injectProfileInterface(InsertPaxDataDialogFragment instance,
      ProfileInterface profileInterface) {
    instance.profileInterface = profileInterface;
  }
}
