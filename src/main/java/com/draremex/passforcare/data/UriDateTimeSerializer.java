/*
 * Gson serializer mirroring UriDateTimeDeserializer. Kind 0 writes a Uri through toString, and any
 * other kind writes a DateTime as an ISO 8601 string.
 */
package com.draremex.passforcare.data;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public final class UriDateTimeSerializer implements JsonSerializer {
    public final int kind;

    public UriDateTimeSerializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        // A kind that does not match the object's class fails with ClassCastException. For
        // example, kind 0 given a DateTime fails at the Uri cast.
        switch (this.kind) {
            case 0:
                return new JsonPrimitive(((Uri) obj).toString());
            default:
                return new JsonPrimitive(ISODateTimeFormat.dateTime().print((DateTime) obj));
        }
    }
}
