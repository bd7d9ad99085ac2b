/*
 * Supplies AtmTicketUseCase by asking the repository provider for a TranspoRepositoryImpl on each
 * get and passing it to TranspoModule's method of the same name. The static helper can also be
 * called directly with a module and repository, and it throws if the module method returns null.
 */
package co.fendetor.android.transpo.di;

import co.fendetor.android.transpo.domain.data.TranspoRepositoryImpl;
import co.fendetor.android.transpo.domain.usecase.AtmTicketUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TranspoModule_AtmUseCase$transpo_releaseFactory implements Provider<AtmTicketUseCase> {
  private final TranspoModule module;

  private final Provider<TranspoRepositoryImpl> repositoryProvider;

  public TranspoModule_AtmUseCase$transpo_releaseFactory(TranspoModule module,
      Provider<TranspoRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AtmTicketUseCase get() {
    // Nothing is cached here; each get asks for a repository again and repeats the module call.
    return atmUseCase$transpo_release(module, repositoryProvider.get());
  }

  public static TranspoModule_AtmUseCase$transpo_releaseFactory create(TranspoModule module,
      Provider<TranspoRepositoryImpl> repositoryProvider) {
    return new TranspoModule_AtmUseCase$transpo_releaseFactory(module, repositoryProvider);
  }

  public static AtmTicketUseCase atmUseCase$transpo_release(TranspoModule instance,
      TranspoRepositoryImpl repository) {
    // checkNotNullFromProvides throws when the module returns null, so callers never receive a
    // null use case.
    return Preconditions.checkNotNullFromProvides(instance.atmUseCase$transpo_release(repository));
  }
}
