/*
 * Creates TranspoRepositoryImpl objects, each wrapping an UrbiApi taken from urbiApiProvider at
 * the moment get() is called.
 */
package co.fendetor.android.transpo.domain.data;

import com.quaderio.android.core.network.UrbiApi;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TranspoRepositoryImpl_Factory implements Provider<TranspoRepositoryImpl> {
  private final Provider<UrbiApi> urbiApiProvider;

  public TranspoRepositoryImpl_Factory(Provider<UrbiApi> urbiApiProvider) {
    this.urbiApiProvider = urbiApiProvider;
  }

  @Override
  public TranspoRepositoryImpl get() {
    // No instance is kept here, so every get() constructs a new TranspoRepositoryImpl; newInstance
    // does the same for a caller that already has an UrbiApi.
    return newInstance(urbiApiProvider.get());
  }

  public static TranspoRepositoryImpl_Factory create(Provider<UrbiApi> urbiApiProvider) {
    return new TranspoRepositoryImpl_Factory(urbiApiProvider);
  }

  public static TranspoRepositoryImpl newInstance(UrbiApi urbiApi) {
    return new TranspoRepositoryImpl(urbiApi);
  }
}
