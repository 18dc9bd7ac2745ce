/*
 * Converts DbOutcome to and from a JSON object with Moshi. fromJson reads known keys into locals
 * and throws for required fields that are null or missing. It tracks in mask0 which of the four
 * defaultable fields appeared, and from that either calls the constructor directly or calls the
 * reflective defaults constructor cached in constructorRef. toJson writes all six fields in
 * declaration order.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.DbSharedTaskInformation.DbOutcomeTask.DbOutcome
import com.draremex.passforcare.data.models.DbSharedTaskInformation.DbOutcomeTask.DbStatement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DbSharedTaskInformation_DbOutcomeTask_DbOutcomeJsonAdapter(moshi: Moshi) :
        JsonAdapter<DbOutcome>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "aims",
                    "notes",
                    "outcomeBid",
                    "outcomeDisplay",
                    "statements",
                    "templated"
            )

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "aims")

    /**
     * This non-null adapter is shared by outcomeBid and outcomeDisplay, so a JSON null for either
     * throws instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "outcomeBid")

    private val listOfDbStatementAdapter: JsonAdapter<List<DbStatement>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, DbStatement::class.java),
                    emptySet(),
                    "statements"
            )

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "templated")

    @Volatile private var constructorRef: Constructor<DbOutcome>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DbSharedTaskInformation.DbOutcomeTask.DbOutcome)"

    override fun fromJson(reader: JsonReader): DbOutcome {
        var aims: String? = null
        var notes: String? = null
        var outcomeBid: String? = null
        var outcomeDisplay: String? = null
        var statements: List<DbStatement>? = null
        // false only initialises the local. If templated never appears, its bit stays set, and the
        // defaults constructor uses the declared default instead of this value.
        var templated: Boolean? = false
        // Bits cleared on read are aims 1, notes 2, outcomeDisplay 8 (index 3) and templated 0x20
        // (index 5); outcomeBid and statements are required and have no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    aims = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                // outcomeBid clears no bit because its absence is reported after the loop by
                // missingProperty.
                2 ->
                        outcomeBid = stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("outcomeBid", "outcomeBid", reader)
                3 -> {
                    outcomeDisplay = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "outcomeDisplay",
                                    "outcomeDisplay",
                                    reader
                            )
                    mask0 = mask0 and 8.inv()
                }
                4 ->
                        statements = listOfDbStatementAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("statements", "statements", reader)
                5 -> {
                    templated = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("templated", "templated", reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -44 is -1 minus (1 + 2 + 8 + 32), reached only when aims, notes, outcomeDisplay and
        // templated were all read, which is why the outcomeDisplay cast and templated!! hold here.
        // Example: an object lacking aims ends at -1 - 42 = -43 and takes the reflective branch.
        return if (mask0 == -44) {
            // All parameters with defaults are set, invoke the constructor directly
            DbOutcome(
                    aims = aims,
                    notes = notes,
                    outcomeBid = outcomeBid ?: throw Util.missingProperty("outcomeBid", "outcomeBid", reader),
                    outcomeDisplay = outcomeDisplay as String,
                    statements = statements ?: throw Util.missingProperty("statements", "statements",
                            reader),
                    templated = templated!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DbOutcome> = this.constructorRef ?:
                    DbOutcome::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java,
                            String::class.java,
                            List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Required fields are checked before newInstance, so a missing outcomeBid or
            // statements throws JsonDataException in either branch; outcomeDisplay can be null
            // here only while its bit is still set.
            localConstructor.newInstance(aims, notes,
                    outcomeBid ?: throw Util.missingProperty("outcomeBid", "outcomeBid", reader),
                    outcomeDisplay,
                    statements ?: throw Util.missingProperty("statements", "statements", reader),
                    templated, mask0, null
            )
        }
    }

    /**
     * Handles only a non-null DbOutcome; wrapping this adapter with nullSafe() writes JSON null
     * before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: DbOutcome?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aims")
        nullableStringAdapter.toJson(writer, value.aims)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("outcomeBid")
        stringAdapter.toJson(writer, value.outcomeBid)
        writer.name("outcomeDisplay")
        stringAdapter.toJson(writer, value.outcomeDisplay)
        writer.name("statements")
        listOfDbStatementAdapter.toJson(writer, value.statements)
        writer.name("templated")
        booleanAdapter.toJson(writer, value.templated)
        writer.endObject()
    }
}
