/*
 * Supplies SelectionUseCase instances for injection. Each get call pulls a TripoRemote from the
 * wrapped provider and hands it to newInstance, so every call builds a new use case; create and
 * newInstance let callers skip holding a provider.
 */
package co.fendetor.android.tripo.usecases;

import co.fendetor.android.tripo.repository.TripoRemote;

import javax.inject.Provider;

public final class SelectionUseCase_Factory implements Provider {
  private final Provider<TripoRemote> tripoRemoteProvider;

  public SelectionUseCase_Factory(Provider<TripoRemote> tripoRemoteProvider) {
    this.tripoRemoteProvider = tripoRemoteProvider;
  }

  @Override
  public SelectionUseCase get() {
    return newInstance(tripoRemoteProvider.get());
  }

  public static SelectionUseCase_Factory create(Provider<TripoRemote> tripoRemoteProvider) {
    return new SelectionUseCase_Factory(tripoRemoteProvider);
  }

  public static SelectionUseCase newInstance(TripoRemote tripoRemote) {
    return new SelectionUseCase(tripoRemote);
  }
}
