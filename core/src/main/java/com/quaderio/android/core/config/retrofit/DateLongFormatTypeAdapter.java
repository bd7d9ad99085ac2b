/*
 * Gson adapter pair for Date values: serialize writes getTime() as a JSON number, and deserialize
 * rebuilds the Date from that number, so 0 maps to the epoch start.
 */
package com.quaderio.android.core.config.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads and writes dates as epoch milliseconds.
 */
public class DateLongFormatTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return new Date(json.getAsLong());
        } catch (NumberFormatException e) {
            // A non-numeric string makes getAsLong throw NumberFormatException, which is rethrown
            // as Gson's parse error.
            throw new JsonParseException(e);
        }
    }
}
