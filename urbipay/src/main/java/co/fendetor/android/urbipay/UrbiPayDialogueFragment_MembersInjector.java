package co.fendetor.android.urbipay;

import dagger.MembersInjector;

public final class UrbiPayDialogueFragment_MembersInjector implements MembersInjector<UrbiPayDialogueFragment> {
  /**
   * Assigns the field directly, so viewBindingFactory must stay non-private and visible in this
   * package.
   */
  public static void injectViewBindingFactory(UrbiPayDialogueFragment instance,
      ViewBindingFactory viewBindingFactory) {
    instance.viewBindingFactory = viewBindingFactory;
  }
}
