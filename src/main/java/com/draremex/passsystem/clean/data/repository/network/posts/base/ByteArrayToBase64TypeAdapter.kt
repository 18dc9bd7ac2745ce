/*
 * Lets Gson write ByteArray values as base64 JSON strings and read them back, using NO_WRAP so the
 * encoded text has no line breaks.
 */
package com.draremex.passsystem.clean.data.repository.network.posts.base

import android.util.Base64

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Gson TypeAdapter that converts a ByteArray to and from its base64 encoded
 * representation.
 */
class ByteArrayToBase64TypeAdapter : JsonSerializer<ByteArray>, JsonDeserializer<ByteArray> {
    /**
     * A JSON object or array, or text that is not valid base64, makes this throw instead of
     * returning bytes.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ByteArray = Base64.decode(json.asString, Base64.NO_WRAP)

    /**
     * Example: bytes 0x01 0x02 0x03 become the JSON string "AQID".
     */
    override fun serialize(
        src: ByteArray,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP))
}
