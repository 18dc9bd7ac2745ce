/*
 * Converts NetDoneTaskListRequest to and from JSON with Moshi, keyed by the same ten names as the
 * class's properties. fromJson collects each matched value into a local and then builds the object
 * with one direct constructor call, because no property has a default. officeBid, customerBid and
 * limit are required. A JSON null for one of them throws unexpectedNull while reading, and a
 * missing key throws missingProperty after the object closes. toJson writes all ten keys in
 * declaration order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class NetDoneTaskListRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetDoneTaskListRequest>() {
    /**
     * The when branches in fromJson use these positions, 0 officeBid to 9 visitBid; reordering the
     * names without the branches would store values in the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("officeBid", "customerBid",
            "templateBid", "taskBid", "schema", "snomedCode", "from", "limit", "uuid",
            "visitBid")

    /**
     * Used for both officeBid and customerBid; the non-null result type relies on the null check
     * at each read.
     */
    private val officeBidAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "officeBid")

    /**
     * Serves all six optional String fields, each of which keeps a JSON null as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "templateBid")

    /**
     * schema may be null or absent, and a JSON null is kept as null.
     */
    private val taskTypeAdapter: JsonAdapter<NetTaskType?> =
            moshi.adapter(NetTaskType::class.java, emptySet(), "schema")

    /**
     * Adapter for primitive int; limit has no default, so it must be present and non-null.
     */
    private val limitAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "limit")

    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(NetDoneTaskListRequest)").toString()

    override fun fromJson(reader: JsonReader): NetDoneTaskListRequest {
        reader.beginObject()

        // Locals start null so that, after the loop, a null marks a required key that never
        // appeared.
        var officeBid: String? = null
        var customerBid: String? = null
        var templateBid: String? = null
        var taskBid: String? = null
        var schema: NetTaskType? = null
        var snomedCode: String? = null
        var from: String? = null
        var limit: Int? = null
        var uuid: String? = null
        var visitBid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> officeBid = officeBidAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("officeBid", "officeBid", reader)
                // Reuses officeBidAdapter because customerBid has the same non-null String type.
                1 -> customerBid = officeBidAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("customerBid", "customerBid", reader)
                2 -> templateBid = nullableStringAdapter.fromJson(reader)
                3 -> taskBid = nullableStringAdapter.fromJson(reader)
                4 -> schema = taskTypeAdapter.fromJson(reader)
                5 -> snomedCode = nullableStringAdapter.fromJson(reader)
                6 -> from = nullableStringAdapter.fromJson(reader)
                7 -> limit = limitAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("limit", "limit", reader)
                8 -> uuid = nullableStringAdapter.fromJson(reader)
                9 -> visitBid = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For {"officeBid":"a","customerBid":"b"} reading succeeds but limit throws
        // missingProperty here; adding "limit":20 yields an object whose seven other fields are
        // null.
        return NetDoneTaskListRequest(
                officeBid = officeBid ?: throw JsonUtil.missingProperty("officeBid", "officeBid", reader),
                customerBid = customerBid ?: throw JsonUtil.missingProperty("customerBid", "customerBid", reader),
                templateBid = templateBid,
                taskBid = taskBid,
                schema = schema,
                snomedCode = snomedCode,
                from = from,
                limit = limit ?: throw JsonUtil.missingProperty("limit", "limit", reader),
                uuid = uuid,
                visitBid = visitBid
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetDoneTaskListRequest?) {
        // Throws instead of writing null; wrap this adapter with nullSafe() to allow null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null optional fields reach their adapters as nulls, and whether the key then appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("officeBid")
        officeBidAdapter.toJson(writer, value_.officeBid)

        writer.name("customerBid")
        officeBidAdapter.toJson(writer, value_.customerBid)

        writer.name("templateBid")
        nullableStringAdapter.toJson(writer, value_.templateBid)

        writer.name("taskBid")
        nullableStringAdapter.toJson(writer, value_.taskBid)

        writer.name("schema")
        taskTypeAdapter.toJson(writer, value_.schema)

        writer.name("snomedCode")
        nullableStringAdapter.toJson(writer, value_.snomedCode)

        writer.name("from")
        nullableStringAdapter.toJson(writer, value_.from)

        writer.name("limit")
        limitAdapter.toJson(writer, value_.limit)

        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)

        writer.name("visitBid")
        nullableStringAdapter.toJson(writer, value_.visitBid)

        writer.endObject()
    }
}
