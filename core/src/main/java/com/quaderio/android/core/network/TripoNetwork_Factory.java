/*
 * Produces TripoNetwork objects the same way as the ShopNetwork factory: a constructor call fed by
 * the first three providers, followed by five field assignments through
 * UrbiNetwork_MembersInjector. Context, UrbiApi and ExsternalApi each have two providers, one for
 * the constructor argument and one for the injected field, so the constructor never sees the
 * injected values. Each get() draws new values from all eight providers.
 */
package com.quaderio.android.core.network;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TripoNetwork_Factory implements Provider<TripoNetwork> {
  private final Provider<Context> ctxProvider;

  private final Provider<UrbiApi> urbiApiProvider;

  private final Provider<ExsternalApi> exsternalApiProvider;

  /**
   * Feeds the injected mContext field, separately from ctxProvider, which feeds the constructor's
   * context argument.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<UrbiApi> urbiApiProvider2;

  private final Provider<ExsternalApi> exsternalApiProvider2;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OkHttpClient> okHttpClientExsternalProvider;

  public TripoNetwork_Factory(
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
  public TripoNetwork get() {
    TripoNetwork instance =
        newInstance(ctxProvider.get(), urbiApiProvider.get(), exsternalApiProvider.get());
    // Runs only after newInstance returns; anything TripoNetwork reads from these fields during
    // construction is still unset at that point.
    UrbiNetwork_MembersInjector.injectMContext(instance, mContextProvider.get());
    UrbiNetwork_MembersInjector.injectUrbiApi(instance, urbiApiProvider2.get());
    UrbiNetwork_MembersInjector.injectExsternalApi(instance, exsternalApiProvider2.get());
    UrbiNetwork_MembersInjector.injectOkHttpClient(instance, okHttpClientProvider.get());
    UrbiNetwork_MembersInjector.injectOkHttpClientExsternal(instance, okHttpClientExsternalProvider.get());
    return instance;
  }

  /**
   * Parameter order matches the constructor exactly; swapping the two Context or the two UrbiApi
   * providers would still compile, since their types are equal, but would route them to the wrong
   * slots.
   */
  public static TripoNetwork_Factory create(
      Provider<Context> ctxProvider,
      Provider<UrbiApi> urbiApiProvider,
      Provider<ExsternalApi> exsternalApiProvider,
      Provider<Context> mContextProvider,
      Provider<UrbiApi> urbiApiProvider2,
      Provider<ExsternalApi> exsternalApiProvider2,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> okHttpClientExsternalProvider) {
    return new TripoNetwork_Factory(
        ctxProvider,
        urbiApiProvider,
        exsternalApiProvider,
        mContextProvider,
        urbiApiProvider2,
        exsternalApiProvider2,
        okHttpClientProvider,
        okHttpClientExsternalProvider);
  }

  /**
   * Plain construction with no injection; get() is the path that also fills the fields.
   */
  public static TripoNetwork newInstance(Context ctx, UrbiApi urbiApi, ExsternalApi exsternalApi) {
    return new TripoNetwork(ctx, urbiApi, exsternalApi);
  }
}
