/*
 * Returns the InvoiceProvider produced by TripoModule's provideTripoInvoice$tripo_release; the
 * factory stores only the module.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.InvoiceProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideTripoInvoice$tripo_releaseFactory implements Provider<InvoiceProvider> {
  private final TripoModule module;

  public TripoModule_ProvideTripoInvoice$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public InvoiceProvider get() {
    return provideTripoInvoice$tripo_release(module);
  }

  public static TripoModule_ProvideTripoInvoice$tripo_releaseFactory create(TripoModule module) {
    return new TripoModule_ProvideTripoInvoice$tripo_releaseFactory(module);
  }

  public static InvoiceProvider provideTripoInvoice$tripo_release(TripoModule instance) {
    // The module method runs on each call to get() or to this static method, and a null result is
    // rejected with a NullPointerException before any caller sees it.
    return Preconditions.checkNotNullFromProvides(instance.provideTripoInvoice$tripo_release());
  }
}
