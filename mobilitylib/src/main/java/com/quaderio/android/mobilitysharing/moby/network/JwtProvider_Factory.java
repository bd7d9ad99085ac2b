/*
 * Supplies JwtProvider objects through the javax.inject Provider interface. Each one is built from
 * a Context taken from the wrapped Context provider.
 */
package com.quaderio.android.mobilitysharing.moby.network;

import android.content.Context;

import javax.inject.Provider;

public final class JwtProvider_Factory implements Provider<JwtProvider> {
  private final Provider<Context> contextProvider;

  public JwtProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JwtProvider get() {
    // The Context provider is asked again on every call, and a new JwtProvider is built each time.
    return newInstance(contextProvider.get());
  }

  public static JwtProvider_Factory create(Provider<Context> contextProvider) {
    return new JwtProvider_Factory(contextProvider);
  }

  public static JwtProvider newInstance(Context context) {
    return new JwtProvider(context);
  }
}
