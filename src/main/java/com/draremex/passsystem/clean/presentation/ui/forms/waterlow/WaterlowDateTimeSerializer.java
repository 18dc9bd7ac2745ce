/*
 * Gson serializer for Joda DateTime values that delegates all work to
 * WaterlowFormViewModelState.serializeDateTime, passing the value, its declared type and the Gson
 * context through unchanged.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public final class WaterlowDateTimeSerializer implements JsonSerializer<DateTime> {
    @Override
    public final JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return WaterlowFormViewModelState.serializeDateTime(src, typeOfSrc, context);
    }
}
