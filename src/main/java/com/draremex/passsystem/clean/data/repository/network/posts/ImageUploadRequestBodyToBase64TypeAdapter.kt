/*
 * Converts an ImageUploadRequestBody to and from a single Base64 JSON string for Gson. Serializing
 * encodes the body's byte array with NO_WRAP so the text stays on one line. Deserializing decodes
 * with the same flag and loads the bytes into a fresh body.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.util.Base64
import com.draremex.passsystem.clean.duplicates.infrastructure.network.jobs.photoupload.ImageUploadRequestBody
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ImageUploadRequestBodyToBase64TypeAdapter :
    JsonSerializer<ImageUploadRequestBody>,
    JsonDeserializer<ImageUploadRequestBody> {
    /**
     * Delegates to the one-argument overload, so the same decoding can run without a Gson context.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ImageUploadRequestBody = deserialize(json)

    override fun serialize(
        src: ImageUploadRequestBody?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = JsonPrimitive(Base64.encodeToString(src?.toByteArray(), Base64.NO_WRAP))

    @Throws(JsonParseException::class)
    fun deserialize(json: JsonElement): ImageUploadRequestBody {
        // A non-string element makes asString throw. Malformed Base64 makes decode throw
        // IllegalArgumentException rather than JsonParseException.
        val bytes = Base64.decode(json.asString, Base64.NO_WRAP)
        return ImageUploadRequestBody().apply {
            fromByteArray(bytes)
        }
    }
}
