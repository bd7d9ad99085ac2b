/*
 * Supplies the card-form fragment with a local and a remote repository. Two providers are kept
 * from construction; injectMembers asks each for one value, local first, and passes it to the
 * matching static setter, which just assigns the field.
 */
package co.fendetor.android.transpo.atmsubscription.fragments;

import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal;
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AtmFormCardFragment_MembersInjector implements MembersInjector<AtmFormCardFragment> {
  private final Provider<ATMRepositoryLocal> localRepositoryProvider;

  private final Provider<ATMRepositoryRemote> remoteRepositoryProvider;

  public AtmFormCardFragment_MembersInjector(Provider<ATMRepositoryLocal> localRepositoryProvider, Provider<ATMRepositoryRemote> remoteRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public void injectMembers(AtmFormCardFragment instance) {
    // If the remote provider throws here, the local field has already been set and stays set while
    // the remote field is untouched.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
  }

  /**
   * Each field is set directly, with no null check, and must stay non-private.
   */
  public static void injectLocalRepository(AtmFormCardFragment instance,
      ATMRepositoryLocal localRepository) {
    instance.localRepository = localRepository;
  }

  /**
   * Independent of the local setter; both must run before either repository is used.
   */
  public static void injectRemoteRepository(AtmFormCardFragment instance,
      ATMRepositoryRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }
}
