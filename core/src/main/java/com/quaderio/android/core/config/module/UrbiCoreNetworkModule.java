/*
 * Builds the HTTP stack: two OkHttpClient variants, two Retrofit instances, and the API and
 * network objects made on top of them. The main client adds UrbiNetworkInterceptor to every
 * request and logs bodies only in DEV or when logging is forced. Outside DEV it also pins the
 * production entry point's certificate and installs TLSSocketFactory. The external client uses
 * shorter timeouts and a disk cache. Both Retrofit builders share the converter and the RxJava2
 * adapter, and every network class receives the same UrbiApi, ExsternalApi and Context.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;
import android.util.Log;

import com.quaderio.android.core.config.Constant;
import com.quaderio.android.core.config.retrofit.AnnotatedConverter;
import com.quaderio.android.core.config.retrofit.TLSSocketFactory;
import com.quaderio.android.core.network.ExsternalApi;
import com.quaderio.android.core.network.MobyNetwork;
import com.quaderio.android.core.network.RideNetworkNew;
import com.quaderio.android.core.network.UrbiApi;
import com.quaderio.android.core.network.UrbiNetwork;
import com.quaderio.android.core.network.UrbiNetworkNew;
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor;
import com.quaderio.android.core.network.service.CarsService;
import com.quaderio.android.core.network.utility.HelperKotlinNetwork;
import com.quaderio.android.core.network.utility.HelperNetwork;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class UrbiCoreNetworkModule {
	public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
	public static final String READ_TIMEOUT = "READ_TIMEOUT";
	public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";
    public static final String AUTHORIZATION = "authorization";
	public static String LOG_TAG =UrbiCoreNetworkModule.class.getName();

    /**
     * Set once by the constructor and attached to each client that provideOkhttpClient builds.
     */
    private UrbiNetworkInterceptor urbiNetworkInterceptor;

    public UrbiCoreNetworkModule(UrbiNetworkInterceptor urbiNetworkInterceptor) {
        this.urbiNetworkInterceptor = urbiNetworkInterceptor;
    }

    OkHttpClient provideOkhttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 60*1000 ms gives a 60-second limit for each of connect, read and write.
        OkHttpClient.Builder okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(60*1000, TimeUnit.MILLISECONDS)
                .readTimeout(60*1000,TimeUnit.MILLISECONDS)
                .writeTimeout(60*1000, TimeUnit.MILLISECONDS)
                .addInterceptor(urbiNetworkInterceptor);
        // Body-level logging prints full requests and responses. It is added after the auth
        // interceptor, so it sees requests as that interceptor changed them.
        if(HelperNetwork.DEV|| HelperKotlinNetwork.getForceBeUrbiLog()) {
            okHttpClient.addInterceptor(logging);
        }


        if(!HelperNetwork.DEV) {
            CertificatePinner certificatePinner = null;

            // Pinning and the socket factory share one try block. If either one fails, the error
            // is logged and the builder keeps whatever was already set, so build() still runs.
            try {
                certificatePinner = new CertificatePinner.Builder()
                        .add(Constant.ENTRY_POINT_PROD,"sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                        .build();

                okHttpClient.certificatePinner(certificatePinner);

                TLSSocketFactory TLSSocketFactory = new TLSSocketFactory();

                // TLSSocketFactory is paired with the system default trust manager, which OkHttp
                // needs alongside a custom socket factory to check certificate chains.
                okHttpClient.sslSocketFactory(TLSSocketFactory, TLSSocketFactory.systemDefaultTrustManager());
            } catch (IllegalArgumentException | KeyManagementException | NoSuchAlgorithmException e) {
                Log.d(LOG_TAG, "Failed to create Socket connection ");
                HelperNetwork.traceE(LOG_TAG, Log.getStackTraceString(e));

            }
        }


        return okHttpClient.build();
    }

	OkHttpClient provideOkhttpClientExsternal(Context app) {
		// 10 * 1024 * 1024 = 10,485,760 bytes, stored under the app's cache directory.
		int cacheSize = 10 * 1024 * 1024; // 10 MiB
		Cache cache = new Cache(app.getCacheDir(), cacheSize);
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		logging.setLevel(HttpLoggingInterceptor.Level.BODY);
		// This client has 30-second timeouts and no interceptors, so neither the auth interceptor
		// nor logging applies to it.
		OkHttpClient okHttpClient = new OkHttpClient()
				.newBuilder()
				.connectTimeout(30*1000,TimeUnit.MILLISECONDS)
				.readTimeout(30*1000,TimeUnit.MILLISECONDS)
				.writeTimeout(30*1000,TimeUnit.MILLISECONDS)
				.cache(cache)
				.build();
        return okHttpClient;
	}



    Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The base URL is read from Constant.getBaseUrl() when this method runs; changing it later
        // does not affect a Retrofit that is already built.
        retrofitBuilder.baseUrl(Constant.getBaseUrl());
        retrofitBuilder.addConverterFactory(AnnotatedConverter.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.client(okHttpClient);
        return retrofitBuilder.build();
    }

	Retrofit provideRetrofitExternal(OkHttpClient okHttpClient) {
		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		// A fixed host; unlike provideRetrofit, this builder does not depend on Constant.
		retrofitBuilder.baseUrl("https://storage.googleapis.com");
		retrofitBuilder.addConverterFactory(AnnotatedConverter.create());
		retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		retrofitBuilder.client(okHttpClient);
		return retrofitBuilder.build();
	}

    /**
     * The returned proxy sends every call through the given Retrofit's client, base URL, converter
     * and RxJava2 adapter.
     */
    UrbiApi provideUrbiApi(Retrofit retrofit) {
        return retrofit.create(UrbiApi.class);
    }

    ExsternalApi provideExsternalApi(Retrofit retrofit) {
        return retrofit.create(ExsternalApi.class);
    }

    /**
     * UrbiNetwork, MobyNetwork, RideNetworkNew and UrbiNetworkNew all take the Context first and
     * then the two APIs, an order that differs from these methods' parameters.
     */
    UrbiNetwork provideUrbiNetwork(UrbiApi urbiApi, ExsternalApi exsternalApi, Context app) {
        return new UrbiNetwork(app,urbiApi, exsternalApi);
    }

    MobyNetwork proviMobyNetwork(UrbiApi urbiApi, ExsternalApi exsternalApi, Context app) {
        return new MobyNetwork(app,urbiApi, exsternalApi);
    }

    /**
     * Needs no dependencies and builds a new CarsService on every call.
     */
    CarsService provideCarservice() {
        return new CarsService();
    }

    RideNetworkNew provideRideNetworkNew(UrbiApi urbiApi, ExsternalApi exsternalApi, Context app) {
        return new RideNetworkNew(app,urbiApi, exsternalApi);
    }

    UrbiNetworkNew provideUrbiNetworkNew(UrbiApi urbiApi, ExsternalApi exsternalApi, Context app) {
        return new UrbiNetworkNew(app,urbiApi, exsternalApi);
    }
}
