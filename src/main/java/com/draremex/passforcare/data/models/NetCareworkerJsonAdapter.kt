/*
 * Converts NetCareworker to and from a JSON object with Moshi. fromJson matches each key against a
 * fixed option list and reads its value with one of three delegate adapters created once. For each
 * of the four parameters that have Kotlin defaults, it clears a bit in a mask. If all four were
 * read, it calls the primary constructor; otherwise it passes the mask to the reflective
 * default-argument constructor so the missing ones take their defaults. toJson writes all twelve
 * properties back under the same keys. The only mutable state is the cached constructor.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

import java.lang.reflect.Constructor

class NetCareworkerJsonAdapter(moshi: Moshi) : JsonAdapter<NetCareworker>() {

    /**
     * The position of each name here is the case number selectName returns in fromJson, so this
     * order must match the when branches; "firstname" is the JSON key for firstName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bid",
        "title",
        "firstname",
        "surname",
        "status",
        "tel",
        "email",
        "mobile",
        "role",
        "access",
        "photoKey",
        "modified"
    )

    /**
     * Reads the non-null strings bid, status and modified; a JSON null read through it comes back
     * as null, which fromJson turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bid")

    /**
     * Shared by the eight properties that accept null, so a JSON null is stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Reads access; a JSON null here also ends in unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "access")

    @Volatile
    private var constructorRef: Constructor<NetCareworker>? = null

    override fun fromJson(reader: JsonReader): NetCareworker? {
        reader.beginObject()
        var bid: String? = null
        var title: String? = null
        var firstName: String? = null
        var surname: String? = null
        var status: String? = null
        var tel: String? = null
        var email: String? = null
        var mobile: String? = null
        var role: String? = null
        // access starts as false and cannot show absence itself, so only mask bit 9 tells whether
        // it was read.
        var access = false
        var photoKey: String? = null
        var modified: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the JSON are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a null value fails here instead of falling back
                    // to the default; only an absent key gets the default. If a key repeats, the
                    // later value wins.
                    bid = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bid", "bid", reader)
                    // Bit n stands for constructor parameter n, so bid, parameter 0, clears 0x1.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    surname = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    status = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status", reader)
                    // status is parameter 4, hence 0x10.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    tel = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    email = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    role = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    access = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("access", "access", reader)
                    // access is parameter 9; 0x200 is 1 shl 9.
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    photoKey = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    modified = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("modified", "modified", reader)
                    // modified is parameter 11; 0x800 is 1 shl 11.
                    mask = mask and 0x800.inv()
                }
            }
        }
        reader.endObject()

        // All defaulted parameters were present, so the primary constructor can be used.
        if (mask == -2578) {
            // -2578 is -1 with bits 0, 4, 9 and 11 cleared: -1 - (1 + 16 + 512 + 2048). Here all
            // three non-null strings were assigned, so the casts cannot fail; nullable fields that
            // were not seen stay null.
            return NetCareworker(
                bid = bid as String,
                title = title,
                firstName = firstName,
                surname = surname,
                status = status as String,
                tel = tel,
                email = email,
                mobile = mobile,
                role = role,
                access = access,
                photoKey = photoKey,
                modified = modified as String
            )
        }

        // Looks up the constructor Kotlin generates for default arguments: the twelve parameters
        // in declaration order, then the int mask and a marker argument.
        val constructor = constructorRef
            ?: NetCareworker::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Each bit still set makes that constructor use the default for its parameter. For
        // example, JSON without "bid" and "access" keeps bits 0 and 9 set, so both take their
        // declared defaults and the null passed for bid is ignored. Bits for parameters without
        // defaults have no effect.
        return constructor.newInstance(
            bid, title, firstName, surname, status, tel, email, mobile, role, access, photoKey, modified,
            mask,
            null
        )
    }

    /**
     * Only non-null models are written; callers that need nulls wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NetCareworker?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve keys are written in declaration order under the names fromJson reads, so this
        // adapter can read its own output back. Null nullable properties are handed to the writer
        // as null.
        writer.beginObject()
        writer.name("bid")
        stringAdapter.toJson(writer, value.bid)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value.firstName)

        writer.name("surname")
        nullableStringAdapter.toJson(writer, value.surname)

        writer.name("status")
        stringAdapter.toJson(writer, value.status)

        writer.name("tel")
        nullableStringAdapter.toJson(writer, value.tel)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)

        writer.name("role")
        nullableStringAdapter.toJson(writer, value.role)

        writer.name("access")
        booleanAdapter.toJson(writer, value.access)

        writer.name("photoKey")
        nullableStringAdapter.toJson(writer, value.photoKey)

        writer.name("modified")
        stringAdapter.toJson(writer, value.modified)

        writer.endObject()
    }

    /**
     * 35 is the exact length of the returned text.
     */
    override fun toString(): String = StringBuilder(35).append("GeneratedJsonAdapter(NetCareworker)").toString()
}
