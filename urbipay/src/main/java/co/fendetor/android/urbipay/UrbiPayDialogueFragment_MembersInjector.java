/*
 * Sets the viewBindingFactory field of a UrbiPayDialogueFragment. injectMembers takes the value
 * from the provider given at construction, while the static injectViewBindingFactory takes a
 * caller-supplied value; DaggerUrbiPayComponent uses the static method with its cached provider.
 */
package co.fendetor.android.urbipay;

import co.fendetor.android.taxi.ViewBindingFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UrbiPayDialogueFragment_MembersInjector implements MembersInjector<UrbiPayDialogueFragment> {
  private final Provider<ViewBindingFactory> viewBindingFactoryProvider;

  public UrbiPayDialogueFragment_MembersInjector(Provider<ViewBindingFactory> viewBindingFactoryProvider) {
    this.viewBindingFactoryProvider = viewBindingFactoryProvider;
  }

  @Override
  public void injectMembers(UrbiPayDialogueFragment instance) {
    // get runs on every injection, so whether repeated injections share one factory depends only
    // on the provider's own caching.
    injectViewBindingFactory(instance, viewBindingFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewBindingFactory must stay non-private and visible in this
   * package.
   */
  public static void injectViewBindingFactory(UrbiPayDialogueFragment instance,
      ViewBindingFactory viewBindingFactory) {
    instance.viewBindingFactory = viewBindingFactory;
  }
}
