/*
 * Converts DbStatement, a name and score pair, to and from a JSON object with Moshi. Both fields
 * are required, so fromJson needs no default mask and always calls the constructor directly;
 * toJson writes name then score.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.DbSharedTaskInformation.DbOutcomeTask.DbStatement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DbSharedTaskInformation_DbOutcomeTask_DbStatementJsonAdapter(moshi: Moshi) :
        JsonAdapter<DbStatement>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "score")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "score")

    override fun toString(): String = "GeneratedJsonAdapter(DbSharedTaskInformation.DbOutcomeTask.DbStatement)"

    override fun fromJson(reader: JsonReader): DbStatement {
        // Both locals start null, so after the loop an absent key can be told apart from a value
        // that was read.
        var name: String? = null
        var score: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws unexpectedNull, and a repeated key keeps the last value
                // read.
                0 ->
                        name = stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("name", "name", reader)
                1 ->
                        score = intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("score", "score", reader)
            }
        }
        reader.endObject()
        // An object missing either key fails with missingProperty. Named arguments are evaluated
        // in the order written, so an object lacking both keys reports name.
        return DbStatement(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                score = score ?: throw Util.missingProperty("score", "score", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: DbStatement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("score")
        intAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
