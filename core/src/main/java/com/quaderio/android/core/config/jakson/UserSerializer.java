/*
 * Writes a User as a flat JSON object for Jackson, emitting each field only when it has a value,
 * so absent data is left out instead of being sent as null. Text fields go out as strings. The
 * driving licence and birth date go through writeObjectField, so the generator's codec serializes
 * them.
 */
package com.quaderio.android.core.config.jakson;

import com.quaderio.android.model.User;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public class UserSerializer extends StdSerializer<User>{
	/**
	 * The class given here becomes the handled type Jackson reports for this serializer.
	 */
	public UserSerializer(final Class<User> t) {
		super(t);
	}

	@Override
	public void serialize(final User jsonData, final JsonGenerator generator, final SerializerProvider provider)
			throws IOException {
		generator.writeStartObject();
        if(jsonData.getEmail()!=null)
		    generator.writeStringField("email",jsonData.getEmail());
        if(jsonData.getFullPhone()!=null)
		    generator.writeStringField("fullPhone",jsonData.getFullPhone());
        if(jsonData.getFirstName()!=null)
		    generator.writeStringField("firstName",jsonData.getFirstName());
        if(jsonData.getLastName()!=null)
		    generator.writeStringField("lastName",jsonData.getLastName());
        if(jsonData.getPhone()!=null)
		    generator.writeStringField("phone",jsonData.getPhone());
        if(jsonData.getDrivingLicense()!=null)
		    generator.writeObjectField("drivingLicense",jsonData.getDrivingLicense());
        // Zero from getBirthDate() means no date and the field is skipped. When a date is present,
        // the value written comes from getBirthDateServer(), not from the raw getBirthDate()
        // number.
        if(jsonData.getBirthDate()!=0)
            generator.writeObjectField("birthDate",jsonData.getBirthDateServer());
        if(jsonData.getGender()!=null)
            generator.writeStringField("gender",jsonData.getGender());
		generator.writeEndObject();
	}

}
