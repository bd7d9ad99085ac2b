/*
 * Provider that builds UrbiRideViewModelFactory from a provider of the creators map. Each get
 * reads the map and returns a new factory. The component wraps it in DoubleCheck, so only one
 * factory is built per component.
 */
package co.fendetor.android.taxi.module;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UrbiRideViewModelFactory_Factory implements Provider<UrbiRideViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public UrbiRideViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public UrbiRideViewModelFactory get() {
    // Reads the map only when get runs, not at construction time.
    return newInstance(creatorsProvider.get());
  }

  public static UrbiRideViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new UrbiRideViewModelFactory_Factory(creatorsProvider);
  }

  public static UrbiRideViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new UrbiRideViewModelFactory(creators);
  }
}
