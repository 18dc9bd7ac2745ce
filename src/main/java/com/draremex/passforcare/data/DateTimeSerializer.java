/*
 * Gson serializer that writes a Joda DateTime as an ISO 8601 full date-time string, the same
 * format DateTimeDeserializer parses back.
 */
package com.draremex.passforcare.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public final class DateTimeSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        // The cast throws ClassCastException if this serializer is registered for a type other
        // than DateTime.
        return new JsonPrimitive(ISODateTimeFormat.dateTime().print((DateTime) obj));
    }
}
