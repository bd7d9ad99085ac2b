/*
 * Fills the viewBindingFactory field of a UrbiPayListPaymentDialogueFragment. injectMembers pulls
 * a fresh value from the held provider, and the static injectViewBindingFactory writes a
 * caller-supplied one, which is the path DaggerUrbiPayComponent takes with its shared cached
 * provider.
 */
package co.fendetor.android.urbipay;

import co.fendetor.android.taxi.ViewBindingFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UrbiPayListPaymentDialogueFragment_MembersInjector implements MembersInjector<UrbiPayListPaymentDialogueFragment> {
  private final Provider<ViewBindingFactory> viewBindingFactoryProvider;

  public UrbiPayListPaymentDialogueFragment_MembersInjector(Provider<ViewBindingFactory> viewBindingFactoryProvider) {
    this.viewBindingFactoryProvider = viewBindingFactoryProvider;
  }

  @Override
  public void injectMembers(UrbiPayListPaymentDialogueFragment instance) {
    // Each call asks the provider again, so a non-caching provider would give every injected
    // fragment its own factory.
    injectViewBindingFactory(instance, viewBindingFactoryProvider.get());
  }

  /**
   * Writes the field directly, so viewBindingFactory must remain non-private and package-visible.
   */
  public static void injectViewBindingFactory(UrbiPayListPaymentDialogueFragment instance,
      ViewBindingFactory viewBindingFactory) {
    instance.viewBindingFactory = viewBindingFactory;
  }
}
