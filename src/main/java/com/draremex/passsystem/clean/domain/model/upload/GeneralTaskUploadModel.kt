/*
 * Describes a task upload as an object that Gson serializes and that implements
 * TaskUploadExtraFields. Gson takes wire names from the SerializedName overrides, so typeName is
 * sent as "schema" and bodyMaps as "bodymaps". Gson also skips the transient type. The free-form
 * data field is an org.json JSONObject, which a private adapter converts through its JSON text to
 * and from Gson's own tree.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Trailing fields default to null so callers can omit them; notes and witnessSignature stay
 * mutable after construction.
 */
data class GeneralTaskUploadModel(
    override val id: String,
    @SerializedName("schema") val typeName: String?,
    @Transient override val type: String,
    override val taskBid: String?,
    override val displayName: String?,
    override val careplanVersion: Int?,
    override val customerBid: String?,
    override var notes: String?,
    override val status: String,
    override val start: String,
    override val end: String,
    override val images: List<ImagesUploadModel>?,
    @field:JsonAdapter(JSONObjectTypeAdapter::class) val data: JSONObject?,
    val reason: String?,
    @SerializedName("bodymaps") val bodyMaps: List<String>?,
    @SerializedName("bodymapNotes") val bodyMapNotes: Map<String, String>?,
    val form: String? = null,
    val route: String? = null,
    val dosage: String? = null,
    val location: String? = null,
    val controlCategory: String? = null,
    val supportRequired: String? = null,
    var witnessSignature: String? = null,
    val witnessDisplay: String? = null,
):TaskUploadExtraFields

/**
 * Writes a JSONObject as the plain nested object it holds, for streamed and tree output alike.
 */
private class JSONObjectTypeAdapter : JsonSerializer<JSONObject>, JsonDeserializer<JSONObject> {
    /**
     * Prints the object to text and reparses it, so {"a":1} becomes a Gson JsonObject with member
     * a equal to 1.
     */
    override fun serialize(src: JSONObject, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonParser.parseString(src.toString())

    /**
     * A JSON array or primitive here makes the JSONObject constructor throw.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JSONObject =
        JSONObject(json.toString())
}
