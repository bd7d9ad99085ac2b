/*
 * Gson adapter pair for byte[] values: serialize turns the whole array into one Base64 string, and
 * deserialize decodes a JSON string back into bytes.
 */
package com.quaderio.android.core.config.retrofit;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads and writes byte arrays as Base64 strings.
 */
public class Base64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        // NO_WRAP keeps the string on one line; Android's DEFAULT flag adds line breaks every 76
        // characters.
        return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
    }

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return Base64.decode(json.getAsString(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Bad Base64 characters or padding make decode throw IllegalArgumentException, so the
            // failure is rethrown as Gson's parse error.
            throw new JsonParseException(e);
        }
    }
}
