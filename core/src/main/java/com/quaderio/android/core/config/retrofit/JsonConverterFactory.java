/*
 * Retrofit converter factory for org.json bodies: the response converter reads the whole body as
 * text, closes it and parses a JSONObject, and the request converter sends toString() of a
 * JSONObject. Both methods ignore the requested type, so they return a converter for every type
 * Retrofit asks about.
 */
package com.quaderio.android.core.config.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts org.json JSONObject bodies: responses are parsed from their text (an empty body gives
 * an empty object), requests are sent as application/json.
 */
public final class JsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    private JsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, JSONObject>) value -> {
            try {
                String text = value.string();
                // A blank body such as "  " gives {} instead of an error, since new JSONObject("")
                // throws.
                return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                // A converter may only throw IOException, so a malformed body surfaces as an
                // IOException wrapping the JSONException.
                throw new IOException(e);
            } finally {
                // The body is closed whether parsing succeeds or fails.
                value.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return (Converter<JSONObject, RequestBody>) value -> RequestBody.create(MEDIA_TYPE, value.toString());
    }
}
