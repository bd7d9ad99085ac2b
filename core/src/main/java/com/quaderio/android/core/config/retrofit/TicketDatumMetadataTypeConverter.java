/*
 * Gson adapter for the abstract JsonInfoAbstract that picks the concrete metadata class from the
 * JSON's contents. Objects carrying a "from" member are delegated to TerravisionMetadata, and all
 * other objects to Metadata. Both go through the supplied context.
 */
package com.quaderio.android.core.config.retrofit;

import com.quaderio.android.model.shop.ticket.JsonInfoAbstract;
import com.quaderio.android.model.shop.ticket.Metadata;
import com.quaderio.android.model.shop.ticket.TerravisionMetadata;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import kotlin.NotImplementedError;

public final class TicketDatumMetadataTypeConverter implements JsonSerializer<JsonInfoAbstract>, JsonDeserializer<JsonInfoAbstract> {

    @Override
    public JsonElement serialize(JsonInfoAbstract src, Type typeOfSrc,
            JsonSerializationContext context) {

        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }


    @Override
    public JsonInfoAbstract deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        // A null element yields null. For a non-object element, such as an array or JsonNull,
        // getAsJsonObject throws IllegalStateException.
        JsonObject jObject =  json == null ? null : json.getAsJsonObject();
        JsonInfoAbstract jInfo = null;
        
        if(jObject == null)
            return jInfo;

        // objects with a "from" field are Terravision metadata
        if(jObject.get("from") != null){
             // get returns null only when the key is absent. For example, {"from": null} still
             // counts as Terravision metadata because Gson stores the value as JsonNull. With a
             // null context, the method returns null for either shape.
             if (context != null)
                 jInfo =  context.deserialize(jObject, TerravisionMetadata.class);
        }else if (context != null){
             jInfo = context.deserialize(jObject, Metadata.class);
        }

        return jInfo;
    }
}
