/*
 * Fills five fields of an UrbiNetwork after construction, either all at once via injectMembers,
 * which pulls each value from its provider, or one by one via the static inject methods that the
 * network factories call directly. The static setters write the fields by plain assignment with no
 * checks, so a null from a provider is stored as null. Calling injectMembers again replaces all
 * five fields with whatever the providers return next.
 */
package com.quaderio.android.core.network;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UrbiNetwork_MembersInjector implements MembersInjector<UrbiNetwork> {
  private final Provider<Context> mContextProvider;

  private final Provider<UrbiApi> urbiApiProvider;

  private final Provider<ExsternalApi> exsternalApiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OkHttpClient> okHttpClientExsternalProvider;

  public UrbiNetwork_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<UrbiApi> urbiApiProvider,
      Provider<ExsternalApi> exsternalApiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> okHttpClientExsternalProvider) {
    this.mContextProvider = mContextProvider;
    this.urbiApiProvider = urbiApiProvider;
    this.exsternalApiProvider = exsternalApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.okHttpClientExsternalProvider = okHttpClientExsternalProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, with the same argument order as
   * the constructor.
   */
  public static MembersInjector<UrbiNetwork> create(
          Provider<Context> mContextProvider,
          Provider<UrbiApi> urbiApiProvider,
          Provider<ExsternalApi> exsternalApiProvider,
          Provider<OkHttpClient> okHttpClientProvider,
          Provider<OkHttpClient> okHttpClientExsternalProvider) {
    return new UrbiNetwork_MembersInjector(
        mContextProvider, urbiApiProvider, exsternalApiProvider, okHttpClientProvider, okHttpClientExsternalProvider);
  }

  /**
   * Order is context, UrbiApi, ExsternalApi, default HTTP client, then the second client; each
   * provider's get() is called exactly once per invocation.
   */
  @Override
  public void injectMembers(UrbiNetwork instance) {
    injectMContext(instance, mContextProvider.get());
    injectUrbiApi(instance, urbiApiProvider.get());
    injectExsternalApi(instance, exsternalApiProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectOkHttpClientExsternal(instance, okHttpClientExsternalProvider.get());
  }

  public static void injectMContext(UrbiNetwork instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectUrbiApi(UrbiNetwork instance, UrbiApi urbiApi) {
    instance.urbiApi = urbiApi;
  }

  public static void injectExsternalApi(UrbiNetwork instance, ExsternalApi exsternalApi) {
    instance.exsternalApi = exsternalApi;
  }

  public static void injectOkHttpClient(UrbiNetwork instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  /**
   * Sets the client kept apart from okHttpClient; both share the OkHttpClient type, so passing
   * them the wrong way round compiles without complaint.
   */
  public static void injectOkHttpClientExsternal(UrbiNetwork instance, OkHttpClient okHttpClientExsternal) {
    instance.okHttpClientExsternal = okHttpClientExsternal;
  }
}
