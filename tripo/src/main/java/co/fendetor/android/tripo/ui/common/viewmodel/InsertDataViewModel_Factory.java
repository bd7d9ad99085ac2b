/*
 * Builds InsertDataViewModel instances from nine dependencies: two repositories, a
 * CompositeDisposable, and six providers for general data, user, invoice, action, navigation and
 * shared preferences. The constructor or create stores one Provider per dependency. get resolves
 * all nine and passes them to newInstance, which calls the view model's constructor. The parameter
 * order is the same in the constructor, create, newInstance and the view model's constructor, so
 * adding or reordering a dependency means changing all four.
 */
package co.fendetor.android.tripo.ui.common.viewmodel;

import co.fendetor.android.tripo.providers.ActionProvider;
import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.InvoiceProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.providers.SharedPreferenceProvider;
import co.fendetor.android.tripo.providers.UserProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class InsertDataViewModel_Factory implements Provider<InsertDataViewModel> {
  /**
   * Holds the general repository, a nested type of TripoRepositories, separate from the
   * reservation repository below.
   */
  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<ReservationRepository> reservationRepoProvider;

  /**
   * The CompositeDisposable comes from a Provider, so whether each view model gets its own
   * container depends on how that Provider is bound.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<InvoiceProvider> invoiceProvider;

  private final Provider<ActionProvider> actionProvider;

  private final Provider<GotoProvider> gotoProvider;

  private final Provider<SharedPreferenceProvider> sharedPreferenceProvider;

  public InsertDataViewModel_Factory(Provider<TripoRepositories.Repository> repoProvider,
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider, Provider<UserProvider> userProvider,
      Provider<InvoiceProvider> invoiceProvider, Provider<ActionProvider> actionProvider,
      Provider<GotoProvider> gotoProvider,
      Provider<SharedPreferenceProvider> sharedPreferenceProvider) {
    this.repoProvider = repoProvider;
    this.reservationRepoProvider = reservationRepoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.providerProvider = providerProvider;
    this.userProvider = userProvider;
    this.invoiceProvider = invoiceProvider;
    this.actionProvider = actionProvider;
    this.gotoProvider = gotoProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  /**
   * Resolves every Provider on each call and builds a new view model. For example, two calls
   * invoke compositeDisposableProvider.get() twice, and each view model receives whatever each
   * call returned.
   */
  @Override
  public InsertDataViewModel get() {
    return newInstance(repoProvider.get(), reservationRepoProvider.get(), compositeDisposableProvider.get(), providerProvider.get(), userProvider.get(), invoiceProvider.get(), actionProvider.get(), gotoProvider.get(), sharedPreferenceProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the nine Providers in the same order and
   * wrapping them without resolving any.
   */
  public static InsertDataViewModel_Factory create(Provider<TripoRepositories.Repository> repoProvider,
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider, Provider<UserProvider> userProvider,
      Provider<InvoiceProvider> invoiceProvider, Provider<ActionProvider> actionProvider,
      Provider<GotoProvider> gotoProvider,
      Provider<SharedPreferenceProvider> sharedPreferenceProvider) {
    return new InsertDataViewModel_Factory(repoProvider, reservationRepoProvider, compositeDisposableProvider, providerProvider, userProvider, invoiceProvider, actionProvider, gotoProvider, sharedPreferenceProvider);
  }

  /**
   * Builds the view model directly from resolved values. Arguments are positional, and several
   * share the provider shape, so passing them in the wrong order may still compile if the types
   * happen to line up.
   */
  public static InsertDataViewModel newInstance(TripoRepositories.Repository repo,
      ReservationRepository reservationRepo, CompositeDisposable compositeDisposable,
      ProviderForTripoProvider provider, UserProvider userProvider,
      InvoiceProvider invoiceProvider, ActionProvider actionProvider, GotoProvider gotoProvider,
      SharedPreferenceProvider sharedPreferenceProvider) {
    // Passes the arguments unchanged and in the same order to the InsertDataViewModel constructor.
    return new InsertDataViewModel(repo, reservationRepo, compositeDisposable, provider, userProvider, invoiceProvider, actionProvider, gotoProvider, sharedPreferenceProvider);
  }
}
