/*
 * Builds the TripoRepositories.Repository by giving TripoModule a TripoRemote, a TripoLocal and a
 * CompositeDisposable. The three dependencies come from separate providers that are read only when
 * get() runs, after which the static method passes them to the module and null-checks the result.
 * Callers that already hold all three values can call the static method directly.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.repository.TripoLocal;
import co.fendetor.android.tripo.repository.TripoRemote;
import co.fendetor.android.tripo.repository.TripoRepositories;

import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideTripBookingRepository$tripo_releaseFactory implements Provider<TripoRepositories.Repository> {
  private final TripoModule module;

  private final Provider<TripoRemote> remoteRepositoryProvider;

  private final Provider<TripoLocal> localRepositoryProvider;

  // The CompositeDisposable handed to the module arrives through this provider, so whether the
  // repository shares it with other consumers depends on what this Provider returns.
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TripoModule_ProvideTripBookingRepository$tripo_releaseFactory(TripoModule module,
      Provider<TripoRemote> remoteRepositoryProvider, Provider<TripoLocal> localRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TripoRepositories.Repository get() {
    // Java evaluates arguments left to right, so the remote provider is queried first, then the
    // local one, then the disposable one; an exception from an earlier provider stops the later
    // ones being asked.
    return provideTripBookingRepository$tripo_release(module, remoteRepositoryProvider.get(), localRepositoryProvider.get(), compositeDisposableProvider.get());
  }

  public static TripoModule_ProvideTripBookingRepository$tripo_releaseFactory create(
      TripoModule module, Provider<TripoRemote> remoteRepositoryProvider,
      Provider<TripoLocal> localRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TripoModule_ProvideTripBookingRepository$tripo_releaseFactory(module, remoteRepositoryProvider, localRepositoryProvider, compositeDisposableProvider);
  }

  public static TripoRepositories.Repository provideTripBookingRepository$tripo_release(
      TripoModule instance, TripoRemote remoteRepository, TripoLocal localRepository,
      CompositeDisposable compositeDisposable) {
    return Preconditions.checkNotNullFromProvides(instance.provideTripBookingRepository$tripo_release(remoteRepository, localRepository, compositeDisposable));
  }
}
