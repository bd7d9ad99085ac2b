/*
 * Creates ShopNetwork objects in two stages: get() first calls the three-argument constructor with
 * a context, UrbiApi and ExsternalApi, then assigns five more fields through the static setters of
 * UrbiNetwork_MembersInjector, which accepts a ShopNetwork because ShopNetwork is assignable to
 * UrbiNetwork. The constructor therefore runs before any of those five fields is set. Every get()
 * call asks each of the eight providers for a value again, so whether two instances share a
 * context, API or HTTP client depends only on how those providers are scoped.
 */
package com.quaderio.android.core.network;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ShopNetwork_Factory implements Provider<ShopNetwork> {
    /**
     * Supplies the ExsternalApi passed to the constructor; exsternalApiProvider2 separately
     * supplies the one written into the field afterwards, and the two may be bound to different
     * objects.
     */
    private final Provider<ExsternalApi> exsternalApiProvider;

    private final Provider<Context> ctxProvider;

    private final Provider<UrbiApi> urbiApiProvider;

    private final Provider<Context> mContextProvider;

    private final Provider<UrbiApi> urbiApiProvider2;

    private final Provider<ExsternalApi> exsternalApiProvider2;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<OkHttpClient> okHttpClientExsternalProvider;

    public ShopNetwork_Factory(Provider<Context> ctxProvider,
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
    public ShopNetwork get() {
        ShopNetwork instance =
                newInstance(
                        ctxProvider.get(), urbiApiProvider.get(), exsternalApiProvider.get());
        // Field injection follows construction in a fixed order: context, UrbiApi, ExsternalApi,
        // then the two HTTP clients.
        UrbiNetwork_MembersInjector.injectMContext(
                instance, mContextProvider.get());
        UrbiNetwork_MembersInjector.injectUrbiApi(
                instance, urbiApiProvider2.get());
        UrbiNetwork_MembersInjector.injectExsternalApi(
                instance, exsternalApiProvider2.get());
        UrbiNetwork_MembersInjector.injectOkHttpClient(
                instance, okHttpClientProvider.get());
        UrbiNetwork_MembersInjector.injectOkHttpClientExsternal(
                instance, okHttpClientExsternalProvider.get());
        return instance;
    }

    /**
     * Parameter order matches the constructor, so each provider lands in the same slot whichever
     * way the factory is built.
     */
    public static ShopNetwork_Factory create(
            Provider<Context> ctxProvider,
            Provider<UrbiApi> urbiApiProvider,
            Provider<ExsternalApi> exsternalApiProvider,
            Provider<Context> mContextProvider,
            Provider<UrbiApi> urbiApiProvider2,
            Provider<ExsternalApi> exsternalApiProvider2,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<OkHttpClient> okHttpClientExsternalProvider) {
        return new ShopNetwork_Factory(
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
     * Builds the object without any field injection, so a caller using this directly must set the
     * five injected fields itself.
     */
    public static ShopNetwork newInstance(Context ctx, UrbiApi urbiApi, ExsternalApi exsternalApi) {
        return new ShopNetwork(ctx, urbiApi, exsternalApi);
    }
}
