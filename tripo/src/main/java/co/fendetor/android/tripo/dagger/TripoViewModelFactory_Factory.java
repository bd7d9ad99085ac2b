/*
 * Makes a TripoViewModelFactory from a map that links each ViewModel class to a Provider for it.
 * The map is read from creatorsProvider only inside get(), and newInstance passes it to the
 * constructor as received.
 */
package co.fendetor.android.tripo.dagger;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoViewModelFactory_Factory implements Provider<TripoViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public TripoViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public TripoViewModelFactory get() {
    // A fresh TripoViewModelFactory is built on every call; this class keeps none between calls.
    return newInstance(creatorsProvider.get());
  }

  public static TripoViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new TripoViewModelFactory_Factory(creatorsProvider);
  }

  public static TripoViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new TripoViewModelFactory(creators);
  }
}
