/*
 * Declares the Retrofit endpoints for data outside the main API: provider parking and area JSON
 * files, any URL, a tutorial changelog and provider GeoJSON. Relative paths resolve against the
 * client's base URL, while absolute ones replace it. Call methods run only once execute or enqueue
 * is called, and suspend ones run inside a coroutine.
 */
package com.quaderio.android.core.network

import com.quaderio.android.model.operationalarea.GeoJsonOperationArea

import io.reactivex.Observable

import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

// Внешние API для вызова Rest функций экземплар класса создает Retrofit
interface ExsternalApi {

    /**
     * No leading slash, so the path is appended to the base URL's path; providerName "a" and
     * cityName "b" request providers/p/a-b.json.
     */
    @GET("providers/p/{providerName}-{cityName}.json")
    fun getParking(@Path(value = "providerName") providerName: String?, @Path(value = "cityName") cityName: String?): Call<JSONObject>


    /**
     * no-cache makes an HTTP cache revalidate with the server instead of serving a stored answer.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    fun callUrlNoCache(@Url urlString: String?): Call<JSONObject>

    /**
     * Without that header, a cached answer may be served if the client has a cache.
     */
    @GET fun callUrl(@Url urlString: String?): Call<JSONObject>


    //Запрос получения зоны
    @GET("/providers/a/{providerName}-{cityName}.json")
    fun callgetArea(@Path("providerName") providerName: String?, @Path("cityName") cityName: String?): Call<JSONObject>

    /**
     * Suspend form of callgetArea. The leading slash resolves the path from the host root.
     */
    @GET("/providers/a/{providerName}-{cityName}.json")
    suspend fun getAreaSuspend(@Path("providerName") providerName: String?,
                               @Path("cityName") cityName: String?): JSONObject

    //Запрос получения туториала
    @GET("https://app.example/app/changelog/android/{city}")
    fun callTutorial(@Path("city") city: String?,
                     @Query("hl") lang: String?,
                     @Query("from") from: String?,
                     @Query("to") to: String?): Observable<Any>

    /**
     * The parameter named type fills {providerName}.
     */
    @GET("https://storage.example/gjson/{providerName}-{cityName}-{vehicleType}.geojson")
    suspend fun getProviderGeoJson(@Path("providerName") type: String?, @Path("cityName") cityName: String?,
                                   @Path("vehicleType") vehicleType: String?): GeoJsonOperationArea?
}
