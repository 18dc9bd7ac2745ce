/*
 * Gson deserializer, implemented through the raw interface, that forwards each element, its target
 * type and the context to WaterlowFormViewModelState.deserializeDateTime. It returns that result
 * as a plain Object.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class WaterlowFormStateDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return WaterlowFormViewModelState.deserializeDateTime(json, typeOfT, context);
    }
}
