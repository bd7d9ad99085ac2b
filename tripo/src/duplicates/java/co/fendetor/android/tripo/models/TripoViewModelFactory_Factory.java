/*
 * Builds TripoViewModelFactory objects for a javax.inject.Provider graph. get() pulls the current
 * creators map from the held provider and hands it to newInstance, so each call yields a new
 * factory. create only wraps a map provider, and newInstance serves callers that already hold the
 * map.
 */
package co.fendetor.android.tripo.models;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Provides TripoViewModelFactory instances built from the map of ViewModel creators.
 */
public final class TripoViewModelFactory_Factory implements Provider {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public TripoViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public TripoViewModelFactory get() {
    // The map is fetched on every call and never cached in this class.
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
