/*
 * Obtains a CompositeDisposable from TripoModule each time get() is called, passing it through
 * Dagger's null check before returning it.
 */
package co.fendetor.android.tripo.dagger;

import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideTripoCompositeDisposable$tripo_releaseFactory implements Provider<CompositeDisposable> {
  private final TripoModule module;

  public TripoModule_ProvideTripoCompositeDisposable$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideTripoCompositeDisposable$tripo_release(module);
  }

  public static TripoModule_ProvideTripoCompositeDisposable$tripo_releaseFactory create(
      TripoModule module) {
    return new TripoModule_ProvideTripoCompositeDisposable$tripo_releaseFactory(module);
  }

  public static CompositeDisposable provideTripoCompositeDisposable$tripo_release(
      TripoModule instance) {
    // This class keeps no disposable, so whether consumers share one container, and so whether
    // disposing it in one place clears the others' subscriptions, is set by the module method and
    // by how this provider is used.
    return Preconditions.checkNotNullFromProvides(instance.provideTripoCompositeDisposable$tripo_release());
  }
}
