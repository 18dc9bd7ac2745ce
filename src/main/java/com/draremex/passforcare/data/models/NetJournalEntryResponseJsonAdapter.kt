/*
 * Converts NetJournalEntryResponse to and from JSON. fromJson matches each key against a fixed
 * options list and reads values through three shared adapters for strings, string lists and
 * DateTime. It tracks in mask0 which of the six defaulted parameters arrived. An absent required
 * string raises missingProperty, and any key carrying JSON null raises unexpectedNull, except
 * created. When every defaulted parameter was seen, the constructor is called directly; otherwise
 * the mask goes to the Kotlin defaults constructor, which is looked up reflectively once and
 * cached. toJson writes all thirteen keys in declaration order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as AdapterUtil

import org.joda.time.DateTime

class NetJournalEntryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetJournalEntryResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "category",
        "date", "itemDetails", "minRead", "employeesRead", "employeesRelated", "customersRelated",
        "files", "comments", "created", "createdByDisplayName")

    /**
     * One adapter serves every non-null String property; it can still return null for a JSON null,
     * which fromJson turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "employeesRead")

    private val dateTimeAdapter: JsonAdapter<DateTime?>
        = moshi.adapter(DateTime::class.java,
        emptySet(), "created")

    /**
     * Cached defaults constructor; two threads may each look it up, but they store an equivalent
     * constructor, so the later write changes nothing.
     */
    @Volatile
    private var constructorRef: Constructor<NetJournalEntryResponse>? = null

    /**
     * The capacity 45 is the exact length of GeneratedJsonAdapter(NetJournalEntryResponse): 21 +
     * 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NetJournalEntryResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): NetJournalEntryResponse {
        // Locals are nullable so that an absent key can be detected after the loop; a repeated key
        // simply overwrites the earlier value.
        var id: String? = null
        var status: String? = null
        var category: String? = null
        var date: String? = null
        var itemDetails: String? = null
        var minRead: String? = null
        var employeesRead: List<String>? = null
        var employeesRelated: List<String>? = null
        var customersRelated: List<String>? = null
        var files: List<String>? = null
        var comments: List<String>? = null
        var created: DateTime? = null
        var createdByDisplayName: String? = null
        // -1 has all bits set; bits 6 to 11 match the parameter positions of the five lists and
        // created, and each bit is cleared when its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key, whose name
            // and whole value are skipped so the reader stays aligned on the next name.
            when (reader.selectName(options)) {
                // Required fields get no mask bit, because their absence is caught after the loop
                // by missingProperty rather than filled by a default.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw AdapterUtil.unexpectedNull("id", "id", reader)
                1 -> status = stringAdapter.fromJson(reader)
                    ?: throw AdapterUtil.unexpectedNull("status", "status", reader)
                2 -> category = stringAdapter.fromJson(reader)
                    ?: throw AdapterUtil.unexpectedNull("category", "category", reader)
                3 -> date = stringAdapter.fromJson(reader)
                    ?: throw AdapterUtil.unexpectedNull("date", "date", reader)
                4 -> itemDetails = stringAdapter.fromJson(reader)
                    ?: throw AdapterUtil.unexpectedNull("itemDetails", "itemDetails", reader)
                5 -> minRead = stringAdapter.fromJson(reader)
                    ?: throw AdapterUtil.unexpectedNull("minRead", "minRead", reader)
                6 -> {
                    employeesRead = listOfStringAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull("employeesRead", "employeesRead", reader)
                    // Clearing bit 6 (0x40) records that employeesRead came from the JSON.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    employeesRelated = listOfStringAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull("employeesRelated", "employeesRelated", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    customersRelated = listOfStringAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull("customersRelated", "customersRelated", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    files = listOfStringAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull("files", "files", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    comments = listOfStringAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull("comments", "comments", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // created may be null in the JSON, and its bit is cleared anyway, so an
                    // explicit null and a missing key both yield null.
                    created = dateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> createdByDisplayName = stringAdapter.fromJson(reader)
                    ?: throw AdapterUtil.unexpectedNull("createdByDisplayName", "createdByDisplayName", reader)
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff03f is -1 with bits 6 to 11 (0xfc0) cleared, so this branch runs only when all
        // six defaulted keys were read, which is also why the list casts below cannot fail.
        return if (mask0 == 0xfffff03f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            NetJournalEntryResponse(
                id = id ?: throw AdapterUtil.missingProperty("id", "id", reader),
                status = status ?: throw AdapterUtil.missingProperty("status", "status", reader),
                category = category ?: throw AdapterUtil.missingProperty("category", "category", reader),
                date = date ?: throw AdapterUtil.missingProperty("date", "date", reader),
                itemDetails = itemDetails ?: throw AdapterUtil.missingProperty("itemDetails", "itemDetails", reader),
                minRead = minRead ?: throw AdapterUtil.missingProperty("minRead", "minRead", reader),
                employeesRead = employeesRead as List<String>,
                employeesRelated = employeesRelated as List<String>,
                customersRelated = customersRelated as List<String>,
                files = files as List<String>,
                comments = comments as List<String>,
                created = created,
                createdByDisplayName = createdByDisplayName ?:
                    throw AdapterUtil.missingProperty("createdByDisplayName", "createdByDisplayName", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
            NetJournalEntryResponse::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    List::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, DateTime::class.java, String::class.java,
                    Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Each set bit tells the Kotlin defaults constructor to use that parameter's default;
            // for JSON lacking only files, mask0 is 0xfffff23f, bit 9 stays set and files becomes
            // an empty list, while the trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            localConstructor.newInstance(
                id ?: throw AdapterUtil.missingProperty("id", "id", reader),
                status ?: throw AdapterUtil.missingProperty("status", "status", reader),
                category ?: throw AdapterUtil.missingProperty("category", "category", reader),
                date ?: throw AdapterUtil.missingProperty("date", "date", reader),
                itemDetails ?: throw AdapterUtil.missingProperty("itemDetails", "itemDetails", reader),
                minRead ?: throw AdapterUtil.missingProperty("minRead", "minRead", reader),
                employeesRead,
                employeesRelated,
                customersRelated,
                files,
                comments,
                created,
                createdByDisplayName ?: throw AdapterUtil.missingProperty("createdByDisplayName", "createdByDisplayName", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, nulls included as far as the writer's null setting allows; a null
     * root value throws, so callers needing nullable output wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetJournalEntryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("itemDetails")
        stringAdapter.toJson(writer, value_.itemDetails)
        writer.name("minRead")
        stringAdapter.toJson(writer, value_.minRead)
        writer.name("employeesRead")
        listOfStringAdapter.toJson(writer, value_.employeesRead)
        writer.name("employeesRelated")
        listOfStringAdapter.toJson(writer, value_.employeesRelated)
        writer.name("customersRelated")
        listOfStringAdapter.toJson(writer, value_.customersRelated)
        writer.name("files")
        listOfStringAdapter.toJson(writer, value_.files)
        writer.name("comments")
        listOfStringAdapter.toJson(writer, value_.comments)
        // created is the only property in this object that may be written as null.
        writer.name("created")
        dateTimeAdapter.toJson(writer, value_.created)
        writer.name("createdByDisplayName")
        stringAdapter.toJson(writer, value_.createdByDisplayName)
        writer.endObject()
    }
}
