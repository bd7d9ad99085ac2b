/*
 * Supplies a TranspoRepository by passing an UrbiApi to the transpoRepository$transpo_release
 * method of the stored TranspoModule. get() pulls the UrbiApi from urbiApiProvider at call time,
 * while the static method serves callers that already hold one; both share the same null check.
 */
package co.fendetor.android.transpo.di;

import co.fendetor.android.transpo.domain.data.TranspoRepository;

import com.quaderio.android.core.network.UrbiApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TranspoModule_TranspoRepository$transpo_releaseFactory implements Provider<TranspoRepository> {
  private final TranspoModule module;

  private final Provider<UrbiApi> urbiApiProvider;

  public TranspoModule_TranspoRepository$transpo_releaseFactory(TranspoModule module,
      Provider<UrbiApi> urbiApiProvider) {
    this.module = module;
    this.urbiApiProvider = urbiApiProvider;
  }

  @Override
  public TranspoRepository get() {
    return transpoRepository$transpo_release(module, urbiApiProvider.get());
  }

  public static TranspoModule_TranspoRepository$transpo_releaseFactory create(TranspoModule module,
      Provider<UrbiApi> urbiApiProvider) {
    return new TranspoModule_TranspoRepository$transpo_releaseFactory(module, urbiApiProvider);
  }

  public static TranspoRepository transpoRepository$transpo_release(TranspoModule instance,
      UrbiApi urbiApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing repository fails here rather than later in a consumer.
    return Preconditions.checkNotNullFromProvides(instance.transpoRepository$transpo_release(urbiApi));
  }
}
