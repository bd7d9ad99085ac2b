/*
 * Supplies the subscriptions fragment with a local repository, a remote repository and a Gson
 * instance. The constructor keeps one provider for each; every injectMembers call requests one
 * value from each in turn and routes it through the matching static setter, which only assigns the
 * field.
 */
package co.fendetor.android.transpo.atmsubscription.fragments;

import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal;
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote;

import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AtmSubscriptionsFragment_MembersInjector implements MembersInjector<AtmSubscriptionsFragment> {
  private final Provider<ATMRepositoryLocal> localRepositoryProvider;

  private final Provider<ATMRepositoryRemote> remoteRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AtmSubscriptionsFragment_MembersInjector(Provider<ATMRepositoryLocal> localRepositoryProvider, Provider<ATMRepositoryRemote> remoteRepositoryProvider, Provider<Gson> gsonProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(AtmSubscriptionsFragment instance) {
    // Fields are filled in the order shown, one provider call at a time; if the local provider
    // throws, the call ends with none of the three set.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    // Asking the provider on every call means a second injection replaces gson with whatever the
    // provider returns then.
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Each field is set directly, with no null check, and must stay non-private.
   */
  public static void injectLocalRepository(AtmSubscriptionsFragment instance,
      ATMRepositoryLocal localRepository) {
    instance.localRepository = localRepository;
  }

  /**
   * Independent of the other setters; all must run before any field is used.
   */
  public static void injectRemoteRepository(AtmSubscriptionsFragment instance,
      ATMRepositoryRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  /**
   * The Gson instance is stored as given.
   */
  public static void injectGson(AtmSubscriptionsFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
