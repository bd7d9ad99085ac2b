/*
 * Fills three fields of a ChooseStationDialogFragment: a view-model factory, a
 * ProviderForTripoProvider and a CompositeDisposable. The constructor stores one Provider per
 * field. injectMembers calls get() on each Provider once per injection and passes each result to
 * its static setter.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import co.fendetor.android.tripo.providers.ProviderForTripoProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ChooseStationDialogFragment_MembersInjector implements MembersInjector<ChooseStationDialogFragment> {
  /**
   * Whether each injection gets a fresh disposable container or a shared one depends on how this
   * Provider is bound, not on this class.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ChooseStationDialogFragment_MembersInjector(
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.providerProvider = providerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ChooseStationDialogFragment instance) {
    // The fields are set in a fixed order: factory, then provider, then disposable container. All
    // three are assigned before injectMembers returns, so the fragment must not read them earlier.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectProvider(instance, providerProvider.get());
    injectCompositeDisposable(instance, compositeDisposableProvider.get());
  }

  public static void injectViewModelFactory(ChooseStationDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectProvider(ChooseStationDialogFragment instance,
      ProviderForTripoProvider provider) {
    instance.provider = provider;
  }

  /**
   * Overwrites any container already in the field without disposing it, so injecting the same
   * fragment twice replaces the earlier container.
   */
  public static void injectCompositeDisposable(ChooseStationDialogFragment instance,
      CompositeDisposable compositeDisposable) {
    instance.compositeDisposable = compositeDisposable;
  }
}
