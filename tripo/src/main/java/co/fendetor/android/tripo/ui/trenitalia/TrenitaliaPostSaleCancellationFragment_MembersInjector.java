/*
 * Sets the view-model factory on a post-sale cancellation fragment for Dagger: injectMembers
 * fetches a factory from the stored Provider and passes it to a static setter that assigns the
 * fragment's field directly.
 */
package co.fendetor.android.tripo.ui.trenitalia;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrenitaliaPostSaleCancellationFragment_MembersInjector implements MembersInjector<TrenitaliaPostSaleCancellationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TrenitaliaPostSaleCancellationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TrenitaliaPostSaleCancellationFragment instance) {
    // The provider is asked on each call, not when the injector is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TrenitaliaPostSaleCancellationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
