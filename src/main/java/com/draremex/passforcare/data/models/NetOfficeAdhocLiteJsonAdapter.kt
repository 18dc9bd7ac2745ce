/*
 * Reads and writes NetOfficeAdhocLite as a four-key JSON object through delegate adapters resolved
 * once from Moshi. fromJson gathers each key into a nullable local and skips unknown keys. It then
 * calls the constructor directly, since no parameter is tracked as defaulted, and it requires
 * schema and taskDisplay to be present and non-null. toJson writes the same four keys in the same
 * order as the read options.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class NetOfficeAdhocLiteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetOfficeAdhocLite>() {
    /**
     * The capacity 40 is 21 for the prefix, 18 for the class name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NetOfficeAdhocLite").append(')')
    }

    /**
     * selectName returns a key's index in this list, which the branches 0 to 3 in fromJson rely
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("schema",
            "docTypeBid", "docTemplateVersionUuid", "taskDisplay")

    private val schemaAdapter: JsonAdapter<NetTaskType> = moshi.adapter<NetTaskType>(NetTaskType::class.java,
            emptySet(), "schema")

    /**
     * Nullable delegate shared by docTypeBid and docTemplateVersionUuid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "docTypeBid")

    /**
     * A separate delegate for the same String type; null rejection for taskDisplay happens in
     * fromJson, not in the delegate.
     */
    private val taskDisplayAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "taskDisplay")

    /**
     * A JSON null for schema or taskDisplay throws unexpectedNull at that key, an absent one
     * throws missingProperty at construction, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): NetOfficeAdhocLite {
        var localSchema: NetTaskType? = null
        var localDocTypeBid: String? = null
        var localDocTemplateVersionUuid: String? = null
        var localTaskDisplay: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localSchema = schemaAdapter.fromJson(reader) ?: throw unexpectedNull("schema",
                            "schema", reader)
                }
                1 -> {
                    localDocTypeBid = stringAdapter.fromJson(reader)
                }
                2 -> {
                    localDocTemplateVersionUuid = stringAdapter.fromJson(reader)
                }
                3 -> {
                    localTaskDisplay = taskDisplayAdapter.fromJson(reader) ?: throw unexpectedNull("taskDisplay", "taskDisplay", reader)
                }
            }
        }
        reader.endObject()
        // There is no mask or reflective path: every argument is passed explicitly, so an absent
        // docTypeBid or docTemplateVersionUuid arrives as null.
        return NetOfficeAdhocLite(
                schema = localSchema ?: throw missingProperty("schema", "schema", reader),
                docTypeBid = localDocTypeBid,
                docTemplateVersionUuid = localDocTemplateVersionUuid,
                taskDisplay = localTaskDisplay ?: throw missingProperty("taskDisplay", "taskDisplay", reader)
        )
    }

    /**
     * As in the other adapter, a null root value must go through nullSafe(), and both nullable
     * string fields are always named and written through stringAdapter.
     */
    override fun toJson(writer: JsonWriter, value_: NetOfficeAdhocLite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("schema")
        schemaAdapter.toJson(writer, value_.schema)
        writer.name("docTypeBid")
        stringAdapter.toJson(writer, value_.docTypeBid)
        writer.name("docTemplateVersionUuid")
        stringAdapter.toJson(writer, value_.docTemplateVersionUuid)
        writer.name("taskDisplay")
        taskDisplayAdapter.toJson(writer, value_.taskDisplay)
        writer.endObject()
    }
}
