/*
 * Supplies the ExsternalApi made by UrbiCoreNetworkModule.provideExsternalApi from a Retrofit
 * resolved on each get(). The host and client the API talks to come entirely from that Retrofit.
 */
package com.quaderio.android.core.config.module;

import com.quaderio.android.core.network.ExsternalApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public final class UrbiCoreNetworkModule_ProvideExsternalApiFactory implements Provider<ExsternalApi>  {
  private final UrbiCoreNetworkModule module;

  /**
   * The Retrofit passed to this provider decides the API's base URL and client.
   */
  private final Provider<Retrofit> retrofitProvider;

  public UrbiCoreNetworkModule_ProvideExsternalApiFactory(UrbiCoreNetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExsternalApi get() {
    return provideExsternalApi(module, retrofitProvider.get());
  }

  public static UrbiCoreNetworkModule_ProvideExsternalApiFactory create(UrbiCoreNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new UrbiCoreNetworkModule_ProvideExsternalApiFactory(module, retrofitProvider);
  }

  public static ExsternalApi provideExsternalApi(UrbiCoreNetworkModule instance, Retrofit retrofit) {
    // The Retrofit proxy is checked for null before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideExsternalApi(retrofit));
  }
}
