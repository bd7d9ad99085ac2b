package co.fendetor.android.urbipay;

import dagger.MembersInjector;

public final class UrbiPayListPaymentDialogueFragment_MembersInjector implements MembersInjector<UrbiPayListPaymentDialogueFragment> {
  /**
   * Writes the field directly, so viewBindingFactory must remain non-private and package-visible.
   */
  public static void injectViewBindingFactory(UrbiPayListPaymentDialogueFragment instance,
      ViewBindingFactory viewBindingFactory) {
    instance.viewBindingFactory = viewBindingFactory;
  }
}
