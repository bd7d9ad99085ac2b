/*
 * Gives the recap fragment a local repository, a remote repository and a Gson instance. Three
 * providers are stored at construction; injectMembers asks each once, in the order local, remote,
 * Gson, and passes each value to its own static setter. The setters are plain field writes and can
 * be used directly with prepared objects.
 */
package co.fendetor.android.transpo.atmsubscription.fragments;

import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal;
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote;

import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AtmRecapFragment_MembersInjector implements MembersInjector<AtmRecapFragment> {
  private final Provider<ATMRepositoryLocal> localRepositoryProvider;

  private final Provider<ATMRepositoryRemote> remoteRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AtmRecapFragment_MembersInjector(Provider<ATMRepositoryLocal> localRepositoryProvider, Provider<ATMRepositoryRemote> remoteRepositoryProvider, Provider<Gson> gsonProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(AtmRecapFragment instance) {
    // Each get runs just before its setter, so a throw partway stops the rest: if the remote
    // provider fails, local is set while remote and gson are not.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    // Gson is fetched last, so a failure in its provider leaves both repositories already
    // assigned.
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Each field is set directly, with no null check, and must stay non-private.
   */
  public static void injectLocalRepository(AtmRecapFragment instance,
      ATMRepositoryLocal localRepository) {
    instance.localRepository = localRepository;
  }

  /**
   * Independent of the other setters; all must run before any field is used.
   */
  public static void injectRemoteRepository(AtmRecapFragment instance,
      ATMRepositoryRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  /**
   * The Gson instance is stored as given.
   */
  public static void injectGson(AtmRecapFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
