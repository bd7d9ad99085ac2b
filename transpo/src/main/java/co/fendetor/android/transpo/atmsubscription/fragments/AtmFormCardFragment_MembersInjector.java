package co.fendetor.android.transpo.atmsubscription.fragments;

import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal;
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote;

import dagger.MembersInjector;

public final class AtmFormCardFragment_MembersInjector implements MembersInjector<AtmFormCardFragment> {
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
