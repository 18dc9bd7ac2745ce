package com.draremex.passsystem.clean.domain.mapper

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/**
 * Maps the raw data from the backend regarding body maps
 *
 * The bodymapNotes field is handled here as well, next to the bodymaps field
 *
 */
class BodyMapsMapper {
    /**
     * Data model of the "bodymaps" and "bodymapNotes" JSON fields
     */
    data class BodyMapsData(
        @SerializedName(value = BODY_MAPS_KEY)
        val bodyMaps: List<String>?,
        @SerializedName(value = BODY_MAPS_NOTES_KEY)
        val bodyMapNotes: Map<String, String>?,
    ) : Serializable {
        /**
         * True when both fields are null or empty.
         */
        fun isEmpty() = bodyMapNotes.isNullOrEmpty() && bodyMaps.isNullOrEmpty()

        /**
         * Gson omits null fields by default, so a null list or map leaves its key out of the
         * output.
         */
        fun toJson(): String = Gson().toJson(this)
    }

    companion object {
        private const val TAG = "BodyMapsMapper"

        /** JSON key of the body map captions */
        const val BODY_MAPS_KEY = "bodymaps"

        /** JSON key of the body map notes */
        const val BODY_MAPS_NOTES_KEY = "bodymapNotes"

        /**
         * Canonical empty form, with both keys present: {"bodymaps":[],"bodymapNotes":{}}.
         */
        fun empty(): String {
            return parseBodyMapsJsonDataToString("{}")
        }

        /**
         * Creates an array of the bodyMap captions from a JSONObject casted from JSON text
         * The JSON text contains an array of captions that we convert into a JSONArray when applying on the JSONObject
         *
         * @param[bodyMapsDataUpdate] Expect a JSON string in the format: `{ "bodymaps": ["a","b"], "bodymapNotes": { "a": "a-note", "b":"b-note" }`
         */
        fun applyToJSONObject(
            jsonObject: JSONObject,
            bodyMapsDataUpdate: String?,
        ) {
            // Null or unparseable input leaves jsonObject untouched. Otherwise both keys are
            // always written, as an empty array or empty object if needed, replacing any existing
            // values.
            parseBodyMapsData(bodyMapsDataUpdate)?.let { bodyMapsData ->
                val bodyMaps = JSONArray()

                bodyMapsData.bodyMaps?.forEach { bodyMap ->
                    bodyMaps.put(bodyMap)
                }
                jsonObject.put(BODY_MAPS_KEY, bodyMaps)

                val bodyMapNotes = JSONObject()
                bodyMapsData.bodyMapNotes?.forEach { (key, value) ->
                    bodyMapNotes.put(key, value)
                }
                jsonObject.put(BODY_MAPS_NOTES_KEY, bodyMapNotes)
            }
        }

        /**
         * Determines whether the given JSON represents an empty set of bodymap data (e.g. no bodymaps or bodymap notes)
         *
         * @param[bodyMapsDataJSON] Expect a JSON string in the format: `{ "bodymaps": ["a","b"], "bodymapNotes": { "a": "a-note", "b":"b-note" }`
         */
        fun isEmpty(bodyMapsDataJSON: String?): Boolean {
            // Cheap string checks run before the full parse. Unparseable text also normalises to
            // empty(), so it counts as empty. {"bodymapNotes":{},"x":1} gives true.
            return bodyMapsDataJSON.isNullOrEmpty().or(bodyMapsDataJSON == "{}") || bodyMapsDataJSON == empty() || parseBodyMapsJsonDataToString(bodyMapsDataJSON) == empty()
        }

        /**
         * Gson returns null for null or blank input. Malformed or wrongly shaped JSON throws,
         * which is turned into null.
         */
        fun parseBodyMapsData(bodyMapsDataJSON: String?): BodyMapsData? {
            return try {
                Gson().fromJson(bodyMapsDataJSON, BodyMapsData::class.java)
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Extracts the bodyMaps values/captions from a bodyMapsDataJSON string
         *
         * @param[bodyMapsDataJSON] Expect a JSON string in the format: `{ "bodymaps": ["a","b"], "bodymapNotes": { "a": "a-note", "b":"b-note" }`
         */
        fun extractBodyMaps(bodyMapsDataJSON: String?): List<String>? {
            // Null when the input is null, unparseable, or has no bodymaps.
            return bodyMapsDataJSON?.let { parseBodyMapsData(it)?.bodyMaps }
        }

        /**
         * Extracts a JSON string from a JSONObject that may have a bodyMaps field/value, meaning that we
         * return a JSON String in the format: `{ "bodymaps": ["a","b"], "bodymapNotes": { "a": "a-note", "b":"b-note" }`,
         * with empty fields if body maps were not present in the JSONObject
         */
        fun extractBodyMapsJson(jsonObject: JSONObject?): String = parseBodyMapsJsonDataToString(jsonObject?.toString())

        /**
         * Extract the body map notes, a Map of the note for each bodymap key
         *
         * @param[bodyMapsDataJSON] Expect a JSON string in the format: `{ "bodymaps": ["a","b"], "bodymapNotes": { "a": "a-note", "b":"b-note" }`
         */
        fun extractBodyMapNotes(bodyMapsDataJSON: String?): Map<String, String>? {
            // Null when the input is null, unparseable, or has no bodymapNotes.
            return bodyMapsDataJSON?.let { parseBodyMapsData(it)?.bodyMapNotes }
        }

        /**
         * Ensures we only return "bodymaps" and "bodymapNotes" JSON fields when we create a
         * JSON string from the given body maps data
         *
         * If there is no bodyMaps and no bodyMapNotes, we output an empty array and an empty object for these fields
         *
         * @param[bodyMapsDataJSON] Expect a JSON string in the format: `{ "bodymaps": ["a","b"], "bodymapNotes": { "a": "a-note", "b":"b-note" }`
         */
        fun parseBodyMapsJsonDataToString(bodyMapsDataJSON: String?): String {
            // Null input is treated as "{}". Keys other than the two fields are dropped from the
            // output.
            val bodyMapsData = parseBodyMapsData(bodyMapsDataJSON ?: "{}") ?: BodyMapsData(bodyMaps = null, bodyMapNotes = null)

            // orEmpty keeps both keys in the output, because Gson would otherwise drop the null
            // fields.
            return bodyMapsData.copy(
                bodyMaps = bodyMapsData.bodyMaps.orEmpty(),
                bodyMapNotes = bodyMapsData.bodyMapNotes.orEmpty()
            ).toJson()
        }
    }
}
