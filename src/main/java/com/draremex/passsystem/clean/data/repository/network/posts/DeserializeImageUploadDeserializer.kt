/*
 * Builds a DeserializeImageUpload from a JSON object by reading each field by key. It then sets
 * the inherited baseUrl from a "baseUrl" string. Gson calls deserialize for this type once the
 * adapter is registered.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.net.URL

class DeserializeImageUploadDeserializer : JsonDeserializer<DeserializeImageUpload> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DeserializeImageUpload {
        // baseUrl is not a constructor parameter, so it is read first and assigned through apply
        // after construction. A value that is not a valid URL makes URL() throw.
        val baseUrl = json.asJsonObject["baseUrl"].asString
        // Every key except imageData and imageUri must be present and non-null, since asString
        // throws otherwise.
        return DeserializeImageUpload(
            json.asJsonObject["userUuid"].asString,
            json.asJsonObject["authentication"].asString,
            json.asJsonObject["username"].asString,
            json.asJsonObject["officeBid"].asString,
            json.asJsonObject["entityType"].asString,
            json.asJsonObject["entityBid"].asString,
            json.asJsonObject["itemGroupName"].asString,
            json.asJsonObject["itemUuid"].asString,
            json.asJsonObject["imageId"].asString,
            json.asJsonObject["imageData"]?.takeUnless { it.isJsonNull }?.asJsonPrimitive,
            json.asJsonObject["imageUri"]?.takeUnless { it.isJsonNull }?.asString
        ).apply { this.baseUrl = URL(baseUrl) }
    }
}
