/*
 * Gson deserializer whose behaviour is fixed by kind at construction: kind 0 parses the JSON
 * string as an Android Uri, and any other value parses it as an ISO 8601 Joda DateTime.
 */
package com.draremex.passforcare.data;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.joda.time.format.ISODateTimeFormat;

public final class UriDateTimeDeserializer implements JsonDeserializer {
    /**
     * Must match the registered target type, or callers receive an object of the wrong class.
     */
    public final int kind;

    public UriDateTimeDeserializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        switch (this.kind) {
            case 0:
                return Uri.parse(json.getAsString());
            default:
                return ISODateTimeFormat.dateTime().parseDateTime(json.getAsString());
        }
    }
}
