/*
 * Adapts the module's profileInterface$urbitaxi_release method to a Provider, and rejects a null
 * result through checkNotNullFromProvides. The component calls the static method directly on each
 * request, so there is no caching and no instance of this class is needed.
 */
package co.fendetor.android.taxi.module;

import com.quaderio.android.model.utility.java.common.ProfileInterface;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UrbiRideApplicationModule_ProfileInterface$urbitaxi_releaseFactory implements Provider<ProfileInterface> {
  private final UrbiRideApplicationModule module;

  public UrbiRideApplicationModule_ProfileInterface$urbitaxi_releaseFactory(
      UrbiRideApplicationModule module) {
    this.module = module;
  }

  @Override
  public ProfileInterface get() {
    return profileInterface$urbitaxi_release(module);
  }

  public static ProfileInterface profileInterface$urbitaxi_release(
      UrbiRideApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.profileInterface$urbitaxi_release());
  }
}
