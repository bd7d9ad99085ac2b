/*
 * Chooses a Retrofit converter for each request or response body: a body typed exactly as org.json
 * JSONObject goes to JsonConverterFactory, and every other type goes to a Gson converter. That
 * Gson converter uses one shared Gson instance held in the companion object. The instance is built
 * lazily and carries adapters for ByteArray, JsonInfoAbstract and Geometry.
 */
package com.quaderio.android.core.config.retrofit

import com.quaderio.android.model.operationalarea.Geometry
import com.quaderio.android.model.shop.ticket.JsonInfoAbstract
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AnnotatedConverter : Converter.Factory() {

    private val jsonConverterFactory: JsonConverterFactory = JsonConverterFactory.create()
    /**
     * Reading the companion getter here means constructing the first AnnotatedConverter is what
     * builds the shared Gson.
     */
    private val gsonConverterFactory: GsonConverterFactory = GsonConverterFactory.create(gsonFromAnnotatedConverter)


    companion object {
        private val gsonBuilder = GsonBuilder()
        private var gson: Gson? = null

        @JvmStatic
        fun create(): AnnotatedConverter {
            return AnnotatedConverter()
        }

        // Lazily builds the shared Gson instance with the app's custom type adapters
        @JvmStatic
        val gsonFromAnnotatedConverter: Gson
            get() {
                // Adapters are registered only on the first access. Later calls return the cached
                // instance.
                if (gson == null) {
                    gson = gsonBuilder
                        .registerTypeAdapter(ByteArray::class.java, Base64TypeAdapter())
                        .registerTypeAdapter(JsonInfoAbstract::class.java, TicketDatumMetadataTypeConverter())
                        .registerTypeAdapter(Geometry::class.java, GeoJsonGeometryDeserializer())
                        .create()
                }
                return gson!!
            }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // The match compares type strings, so only the raw JSONObject class, "class
        // org.json.JSONObject", is routed here. A subclass or a generic type such as
        // List<JSONObject> falls through to Gson.
        if (type.toString().equals(JSONObject::class.java.toString(), ignoreCase = true)) {
            return jsonConverterFactory.responseBodyConverter(type, annotations, retrofit)
        }
        return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (type.toString().equals(JSONObject::class.java.toString(), ignoreCase = true)) {
            return jsonConverterFactory.requestBodyConverter(
                type, parameterAnnotations, methodAnnotations, retrofit
            )
        }
        return gsonConverterFactory.requestBodyConverter(
            type, parameterAnnotations, methodAnnotations, retrofit
        )
    }
}
