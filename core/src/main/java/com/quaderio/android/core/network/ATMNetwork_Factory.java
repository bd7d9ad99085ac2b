/*
 * Creates ATMNetwork objects in two stages. First it calls the constructor with a Context, a
 * UrbiApi and an ExsternalApi. Then it sets fields through UrbiNetwork_MembersInjector: the
 * context, both APIs and two OkHttpClients. Of the eight providers, the first three feed the
 * constructor and the other five feed the injector, so the same type arrives twice from separate
 * providers. create and the constructor take them in the same order.
 */
package com.quaderio.android.core.network;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ATMNetwork_Factory implements Provider<ATMNetwork> {
  private final Provider<Context> ctxProvider;

  private final Provider<UrbiApi> urbiApiProvider;

  private final Provider<ExsternalApi> exsternalApiProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<UrbiApi> urbiApiProvider2;

  private final Provider<ExsternalApi> exsternalApiProvider2;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OkHttpClient> okHttpClientExsternalProvider;

  public ATMNetwork_Factory(
      Provider<Context> ctxProvider,
      Provider<UrbiApi> urbiApiProvider,
      Provider<ExsternalApi> exsternalApiProvider,
      Provider<Context> mContextProvider,
      Provider<UrbiApi> urbiApiProvider2,
      Provider<ExsternalApi> exsternalApiProvider2,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> okHttpClientExsternalProvider) {
    this.ctxProvider = ctxProvider;
    this.urbiApiProvider = urbiApiProvider;
    this.exsternalApiProvider = exsternalApiProvider;
    this.mContextProvider = mContextProvider;
    this.urbiApiProvider2 = urbiApiProvider2;
    this.exsternalApiProvider2 = exsternalApiProvider2;
    this.okHttpClientProvider = okHttpClientProvider;
    this.okHttpClientExsternalProvider = okHttpClientExsternalProvider;
  }

  @Override
  public ATMNetwork get() {
    // The constructor runs first, so the fields injected below are still unset during ATMNetwork's
    // constructor and anything it calls.
    ATMNetwork instance = newInstance(ctxProvider.get(), urbiApiProvider.get(), exsternalApiProvider.get());
    // If the constructor assigns any of the same fields, these later injections win because they
    // run after it.
    UrbiNetwork_MembersInjector.injectMContext(instance, mContextProvider.get());
    UrbiNetwork_MembersInjector.injectUrbiApi(instance, urbiApiProvider2.get());
    UrbiNetwork_MembersInjector.injectExsternalApi(instance, exsternalApiProvider2.get());
    // Both client parameters are Provider<OkHttpClient>, as are the two Context ones. A swapped
    // order in create still compiles, but each field then gets the other's object.
    UrbiNetwork_MembersInjector.injectOkHttpClient(instance, okHttpClientProvider.get());
    UrbiNetwork_MembersInjector.injectOkHttpClientExsternal(instance, okHttpClientExsternalProvider.get());
    return instance;
  }

  public static ATMNetwork_Factory create(Provider<Context> ctxProvider,
      Provider<UrbiApi> urbiApiProvider, Provider<ExsternalApi> exsternalApiProvider,
      Provider<Context> mContextProvider, Provider<UrbiApi> urbiApiProvider2,
      Provider<ExsternalApi> exsternalApiProvider2, Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> okHttpClientExsternalProvider) {
    return new ATMNetwork_Factory(ctxProvider, urbiApiProvider, exsternalApiProvider, mContextProvider, urbiApiProvider2, exsternalApiProvider2, okHttpClientProvider, okHttpClientExsternalProvider);
  }

  /**
   * newInstance only runs the constructor. A caller using it directly skips the five field
   * injections that get() performs.
   */
  public static ATMNetwork newInstance(Context ctx, UrbiApi urbiApi, ExsternalApi exsternalApi) {
    return new ATMNetwork(ctx, urbiApi, exsternalApi);
  }
}
