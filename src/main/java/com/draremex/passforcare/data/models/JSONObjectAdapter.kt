/*
 * Moshi @FromJson and @ToJson methods that map org.json JSONObject through maps and raw JSON text.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONObject

object JSONObjectAdapter {
    @FromJson fun fromJson(reader: JsonReader): JSONObject? {
        // Any non-object value, such as an array or null, fails the Map cast and yields null.
        return (reader.readJsonValue() as? Map<String, Any?>)?.let { JSONObject(it) }
    }

    @ToJson fun toJson(writer: JsonWriter, value: JSONObject?) {
        if (value != null) {
            val buffer = Buffer().apply {
                writeUtf8(value.toString())
            }
            // value(Buffer) copies the text in as raw JSON, unquoted.
            writer.value(buffer)
        } else {
            val buffer = Buffer().apply {
                writeUtf8(JSONObject.NULL.toString())
            }
            writer.value(buffer)
        }
    }
}
