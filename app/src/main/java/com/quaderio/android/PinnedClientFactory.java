/*
 * Supplies React Native's networking with OkHttp clients that each use the one CertificatePinner
 * given at construction.
 */
package com.quaderio.android;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

/**
 * Gives the React host's HTTP clients the app's certificate pins.
 */
public class PinnedClientFactory implements OkHttpClientFactory {
    private final CertificatePinner certificatePinner;

    public PinnedClientFactory(CertificatePinner certificatePinner) {
        this.certificatePinner = certificatePinner;
    }

    @Override
    public OkHttpClient createNewNetworkClient() {
        // Starts from React Native's default client builder, so its usual settings stay and only
        // the pinner is added.
        return OkHttpClientProvider.createClientBuilder().certificatePinner(certificatePinner).build();
    }
}
