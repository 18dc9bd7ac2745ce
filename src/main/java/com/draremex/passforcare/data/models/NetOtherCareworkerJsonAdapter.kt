/*
 * Converts NetOtherCareworker objects to and from JSON objects with Moshi. fromJson matches each
 * key against the options table and reads its value with a String adapter. It then builds the
 * object through the regular constructor or, when photoKey is absent, through a constructor found
 * by reflection that applies defaults from a bit mask. toJson writes all six properties back under
 * the same keys in a fixed order. The cached constructor is the only state kept between calls.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as AdapterSupport

import java.lang.reflect.Constructor

internal class NetOtherCareworkerJsonAdapter(moshi: Moshi) : JsonAdapter<NetOtherCareworker>() {
    /**
     * The order of keys fixes the indices that selectName returns in fromJson: index 0 is stored
     * in bid, 1 in name, and so on up to 5 for bookingSourceId. Reordering this list means
     * renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("", "name", "phone", "photoKey", "bookingSource",
            "bookingSourceId")

    /**
     * Reads the same String type as stringAdapter, but the value read through it must not be null,
     * and fromJson checks that right after the call.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<NetOtherCareworker>? = null
    /**
     * The capacity 40 is the exact length of the result: 21 characters for the prefix, 18 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("NetOtherCareworker").append(')') }

    override fun fromJson(reader: JsonReader): NetOtherCareworker {
        var bid: String? = null
        var name: String? = null
        var phone: String? = null
        var photoKey: String? = null
        var bookingSource: String? = null
        var bookingSourceId: String? = null
        // Each cleared bit marks a parameter that was read and must not take its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options. Its name and value are discarded, so
            // unknown keys never fail the read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bid = idAdapter.fromJson(reader)
                    // A key that is present with a JSON null value is rejected here. A key that is
                    // absent is caught later by missingProperty instead.
                    if (bid == null) {
                        throw AdapterSupport.unexpectedNull("",
                            "", reader)
                    }
                }
                // These four strings accept null and leave the mask untouched.
                1 -> name = stringAdapter.fromJson(reader)
                2 -> phone = stringAdapter.fromJson(reader)
                3 -> {
                    photoKey = stringAdapter.fromJson(reader)
                    // Clears bit 3, the position of photoKey among the constructor parameters, so
                    // the constructor does not apply its default.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> bookingSource = stringAdapter.fromJson(reader)
                5 -> bookingSourceId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only photoKey changes the mask, so it is either -1 or 0xfffffff7. The latter means
        // photoKey was read, and the plain constructor can take every value directly.
        return if (mask == 0xfffffff7.toInt()) {
            if (bid == null) {
                throw AdapterSupport.missingProperty("",
                    "", reader)
            } else {

                NetOtherCareworker(bid, name, phone, photoKey, bookingSource,
                        bookingSourceId)
            }
        } else {
            // Defaults are filled in by the synthetic constructor that takes the mask and a marker
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NetOtherCareworker> = this.constructorRef
                        ?: NetOtherCareworker::class.java.getDeclaredConstructor(String::class.java,
                                String::class.java, String::class.java, String::class.java,
                                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                                AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Reached only when photoKey was absent, so mask is still -1. The trailing null fills
            // the marker parameter.
            localConstructor.newInstance(
                bid ?: throw AdapterSupport.missingProperty("",
                    "", reader),
                name,
                phone,
                photoKey,
                bookingSource,
                bookingSourceId,
                mask,
                null
            )
        }
    }

    /**
     * Writes the six properties in the order of options, each through the same adapter used to
     * read it.
     */
    override fun toJson(writer: JsonWriter, value_: NetOtherCareworker?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("")
        idAdapter.toJson(writer, value_.bid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("photoKey")
        stringAdapter.toJson(writer, value_.photoKey)
        writer.name("bookingSource")
        stringAdapter.toJson(writer, value_.bookingSource)
        writer.name("bookingSourceId")
        stringAdapter.toJson(writer, value_.bookingSourceId)
        writer.endObject()
        return Unit
    }
}
