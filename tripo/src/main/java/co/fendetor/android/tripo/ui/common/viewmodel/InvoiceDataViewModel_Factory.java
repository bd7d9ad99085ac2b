/*
 * Supplies InvoiceDataViewModel instances to a dependency-injection graph through
 * javax.inject.Provider. A factory is built once, by create or the constructor, from eight
 * providers. Each get then pulls one instance from every provider and hands them to newInstance,
 * which calls the view model constructor. The fields are final and set only in the constructor, so
 * the factory carries no state from one get call to the next. create, get and newInstance must all
 * keep the same argument order.
 */
package co.fendetor.android.tripo.ui.common.viewmodel;

import co.fendetor.android.tripo.providers.ActionProvider;
import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.InvoiceProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.providers.SharedPreferenceProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds a new InvoiceDataViewModel on every get(); none of the eight dependencies is cached by
 * this class.
 */
public final class InvoiceDataViewModel_Factory implements Provider<InvoiceDataViewModel> {
  /**
   * Field declaration order has no effect on behaviour; only the argument order in get, create and
   * newInstance has to line up with the view model constructor.
   */
  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<InvoiceProvider> invoiceProvider;

  private final Provider<GotoProvider> gotoProvider;

  private final Provider<ActionProvider> actionProvider;

  private final Provider<SharedPreferenceProvider> sharedPreferenceProvider;

  /**
   * Here GotoProvider comes before ActionProvider, the reverse of InsertDataViewModel_Factory; the
   * order must match the InvoiceDataViewModel constructor.
   */
  public InvoiceDataViewModel_Factory(Provider<TripoRepositories.Repository> repoProvider,
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<InvoiceProvider> invoiceProvider, Provider<GotoProvider> gotoProvider,
      Provider<ActionProvider> actionProvider,
      Provider<SharedPreferenceProvider> sharedPreferenceProvider) {
    // Providers are stored without null checks, so a null one goes unnoticed here and surfaces
    // only when get calls it, as a NullPointerException.
    this.repoProvider = repoProvider;
    this.reservationRepoProvider = reservationRepoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.providerProvider = providerProvider;
    this.invoiceProvider = invoiceProvider;
    this.gotoProvider = gotoProvider;
    this.actionProvider = actionProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  /**
   * Java evaluates the arguments left to right, so a provider that throws stops the later
   * providers from being asked, and no view model is built.
   */
  @Override
  public InvoiceDataViewModel get() {
    // All eight providers are queried on each call, so each view model gets its own
    // CompositeDisposable unless that binding is scoped.
    return newInstance(repoProvider.get(), reservationRepoProvider.get(), compositeDisposableProvider.get(), providerProvider.get(), invoiceProvider.get(), gotoProvider.get(), actionProvider.get(), sharedPreferenceProvider.get());
  }

  /**
   * Returns a new factory on every call and adds nothing over the constructor; no factory is
   * cached or reused.
   */
  public static InvoiceDataViewModel_Factory create(Provider<TripoRepositories.Repository> repoProvider,
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<InvoiceProvider> invoiceProvider, Provider<GotoProvider> gotoProvider,
      Provider<ActionProvider> actionProvider,
      Provider<SharedPreferenceProvider> sharedPreferenceProvider) {
    return new InvoiceDataViewModel_Factory(repoProvider, reservationRepoProvider, compositeDisposableProvider, providerProvider, invoiceProvider, gotoProvider, actionProvider, sharedPreferenceProvider);
  }

  /**
   * Skips the providers and constructs straight from given instances, in the same argument order
   * as the constructor.
   */
  public static InvoiceDataViewModel newInstance(TripoRepositories.Repository repo,
      ReservationRepository reservationRepo, CompositeDisposable compositeDisposable,
      ProviderForTripoProvider provider, InvoiceProvider invoiceProvider, GotoProvider gotoProvider,
      ActionProvider actionProvider, SharedPreferenceProvider sharedPreferenceProvider) {
    // Arguments reach the view model constructor unchanged, nulls included, because this method
    // checks nothing itself.
    return new InvoiceDataViewModel(repo, reservationRepo, compositeDisposable, provider, invoiceProvider, gotoProvider, actionProvider, sharedPreferenceProvider);
  }
}
