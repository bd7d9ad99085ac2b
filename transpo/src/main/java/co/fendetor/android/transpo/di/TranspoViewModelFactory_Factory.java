/*
 * Builds a TranspoViewModelFactory from a map that pairs each ViewModel class with a Provider able
 * to create it. The map is fetched from creatorsProvider only when get() runs, and newInstance
 * hands it to the constructor as received, with no copy or check here.
 */
package co.fendetor.android.transpo.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TranspoViewModelFactory_Factory implements Provider<TranspoViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public TranspoViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public TranspoViewModelFactory get() {
    // Each call fetches the map again and builds a new TranspoViewModelFactory; this class keeps
    // none between calls.
    return newInstance(creatorsProvider.get());
  }

  public static TranspoViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new TranspoViewModelFactory_Factory(creatorsProvider);
  }

  public static TranspoViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new TranspoViewModelFactory(creators);
  }
}
