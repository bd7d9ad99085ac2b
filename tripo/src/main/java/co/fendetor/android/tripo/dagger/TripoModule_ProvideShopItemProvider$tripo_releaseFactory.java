/*
 * Yields the ShopItemProvider that TripoModule creates, keeping the module from construction and
 * consulting it only when get() or the static method runs.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.ShopItemProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideShopItemProvider$tripo_releaseFactory implements Provider<ShopItemProvider> {
  private final TripoModule module;

  public TripoModule_ProvideShopItemProvider$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public ShopItemProvider get() {
    return provideShopItemProvider$tripo_release(module);
  }

  public static TripoModule_ProvideShopItemProvider$tripo_releaseFactory create(TripoModule module) {
    return new TripoModule_ProvideShopItemProvider$tripo_releaseFactory(module);
  }

  public static ShopItemProvider provideShopItemProvider$tripo_release(TripoModule instance) {
    // This class holds no ShopItemProvider of its own; checkNotNullFromProvides lets a non-null
    // module result through and throws a NullPointerException for null.
    return Preconditions.checkNotNullFromProvides(instance.provideShopItemProvider$tripo_release());
  }
}
