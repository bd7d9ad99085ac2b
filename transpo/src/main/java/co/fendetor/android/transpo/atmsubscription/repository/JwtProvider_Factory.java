/*
 * Creates JwtProvider objects from an Android Context; get fetches the context from the stored
 * provider at call time and hands it to newInstance, so each call builds a new JwtProvider.
 */
package co.fendetor.android.transpo.atmsubscription.repository;

import android.content.Context;

import javax.inject.Provider;

public final class JwtProvider_Factory implements Provider<JwtProvider> {
  private final Provider<Context> contextProvider;

  public JwtProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JwtProvider get() {
    return newInstance(contextProvider.get());
  }

  public static JwtProvider_Factory create(Provider<Context> contextProvider) {
    return new JwtProvider_Factory(contextProvider);
  }

  public static JwtProvider newInstance(Context context) {
    return new JwtProvider(context);
  }
}
