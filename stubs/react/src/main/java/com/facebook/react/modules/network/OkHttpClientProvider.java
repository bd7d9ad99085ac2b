// Stand-in for React Native's com.facebook.react.modules.network.OkHttpClientProvider: the HTTP client
// the React host's networking uses, made by the factory the app sets.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
    private static OkHttpClientFactory factory;

    public static void setOkHttpClientFactory(OkHttpClientFactory f) {
        factory = f;
    }

    public static OkHttpClient createClient() {
        return factory != null ? factory.createNewNetworkClient() : createClientBuilder().build();
    }

    public static OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder();
    }
}
