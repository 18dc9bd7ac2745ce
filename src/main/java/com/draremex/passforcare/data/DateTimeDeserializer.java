/*
 * Gson deserializer that parses a JSON string into a Joda DateTime with the ISO 8601 full
 * date-time format. The type and context arguments are ignored.
 */
package com.draremex.passforcare.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.joda.time.format.ISODateTimeFormat;

public final class DateTimeDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // A malformed date string makes Joda throw IllegalArgumentException, and getAsString
        // throws for non-primitive JSON.
        return ISODateTimeFormat.dateTime().parseDateTime(json.getAsString());
    }
}
