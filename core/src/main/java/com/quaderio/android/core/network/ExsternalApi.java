package com.quaderio.android.core.network;

import com.quaderio.android.model.operationalarea.GeoJsonOperationArea;

import io.reactivex.Observable;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

// Внешние API для вызова Rest функций экземплар класса создает Retrofit
public interface ExsternalApi {

    /**
     * Relative path, resolved against the Retrofit base URL. The two path parts are joined by a
     * hyphen: provider "a" and city "b" give a-b.json.
     */
    @GET("providers/p/{providerName}-{cityName}.json")
    Call<JSONObject> getParking( @Path(value = "providerName") String providerName, @Path(value = "cityName") String cityName);


    /**
     * The caller passes the full URL. The no-cache header asks that no cached response be used.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Call<JSONObject> callUrlNoCache(@Url String urlString);

    @GET Call<JSONObject> callUrl(@Url String urlString);


    //Запрос получения зоны
    @GET("/providers/a/{providerName}-{cityName}.json")
    Call<JSONObject> callgetArea(@Path("providerName") String providerName, @Path("cityName") String cityName);

    /**
     * Suspend form of callgetArea, with the result delivered through the Continuation. The leading
     * slash resolves the path from the host root.
     */
    @GET("/providers/a/{providerName}-{cityName}.json")
    Object getAreaSuspend(@Path("providerName") String providerName,
                          @Path("cityName") String cityName,
                          Continuation<? super JSONObject> $completion);

    //Запрос получения туториала
    @GET("https://app.example/app/changelog/android/{city}")
    Observable<Object> callTutorial(@Path("city") String city,
                                   @Query("hl") String lang,
                                   @Query("from") String from,
                                   @Query("to") String to);

    /**
     * Absolute URL, so the Retrofit base URL is ignored. The parameter named type fills the
     * providerName segment.
     */
    @GET("https://storage.example/gjson/{providerName}-{cityName}-{vehicleType}.geojson")
    Object getProviderGeoJson(@Path("providerName") String type, @Path("cityName") String cityName,
                              @Path("vehicleType") String vehicleType, Continuation<? super GeoJsonOperationArea> $completion);
}
