/*
 * Converts NetMedHistory to and from JSON. fromJson reads keys in any order and requires an id. It
 * accepts null for the three text fields and keeps a mask bit for each of them, so construction
 * can tell which were absent. A full set of keys goes through the plain constructor; anything less
 * goes through the cached Kotlin defaults constructor. toJson writes all four keys in a fixed
 * order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as AdapterUtil

class NetMedHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetMedHistory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "diagnosis", "dateOfDiagnosis",
        "notes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "diagnosis")

    @Volatile
    private var constructorRef: Constructor<NetMedHistory>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NetMedHistory").append(')')
    }

    override fun fromJson(reader: JsonReader): NetMedHistory {
        var id: Int? = null
        var diagnosis: String? = null
        var dateOfDiagnosis: String? = null
        var notes: String? = null
        // id sits at parameter position 0 with no default, so it has no bit; bits 1 to 3 belong to
        // diagnosis, dateOfDiagnosis and notes.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id throws here, and a missing id throws at construction on
                    // either path, because id has no default to fall back on.
                    id = intAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    diagnosis = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    dateOfDiagnosis = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    notes = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared; for JSON holding only id and notes, mask0
        // ends at 0xfffffff7, so the reflective path gives diagnosis and dateOfDiagnosis their
        // null defaults.
        return if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            NetMedHistory(
                id = id ?: throw AdapterUtil.missingProperty("id", "id", reader),
                diagnosis = diagnosis,
                dateOfDiagnosis = dateOfDiagnosis,
                notes = notes
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
            NetMedHistory::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The constructor is looked up once per adapter and kept in constructorRef; its
            // parameter list must match the data class followed by the mask int and the marker,
            // which receives null.
            localConstructor.newInstance(
                id ?: throw AdapterUtil.missingProperty("id", "id", reader),
                diagnosis,
                dateOfDiagnosis,
                notes,
                mask0,
                null
            )
        }
    }

    /**
     * A null root value throws; nullSafe() wraps the adapter for nullable use.
     */
    override fun toJson(writer: JsonWriter, value_: NetMedHistory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("diagnosis")
        stringAdapter.toJson(writer, value_.diagnosis)
        writer.name("dateOfDiagnosis")
        stringAdapter.toJson(writer, value_.dateOfDiagnosis)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.endObject()
    }
}
