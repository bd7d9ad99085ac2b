/*
 * Hands out the FlowProvider built by TripoModule, routing get() through a static method that
 * callers holding the module can also use directly.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.FlowProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideFlowProvider$tripo_releaseFactory implements Provider<FlowProvider> {
  private final TripoModule module;

  public TripoModule_ProvideFlowProvider$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public FlowProvider get() {
    return provideFlowProvider$tripo_release(module);
  }

  public static TripoModule_ProvideFlowProvider$tripo_releaseFactory create(TripoModule module) {
    return new TripoModule_ProvideFlowProvider$tripo_releaseFactory(module);
  }

  public static FlowProvider provideFlowProvider$tripo_release(TripoModule instance) {
    // Each call reaches the module method anew, and checkNotNullFromProvides rejects a null return
    // with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFlowProvider$tripo_release());
  }
}
