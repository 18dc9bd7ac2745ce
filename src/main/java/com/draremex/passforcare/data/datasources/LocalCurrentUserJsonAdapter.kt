/*
 * Reads and writes LocalCurrentUser JSON objects by hand with Moshi. fromJson loops over the keys
 * and matches each one by index in the options list. Each value is decoded with the adapter that
 * fits its type, and unknown keys are skipped. The constructor is built once the object ends, and
 * it fails if any of emailVerified, mobileVerified, mfaState or offices was absent. toJson writes
 * all ten properties in a fixed order and writes nullable ones as JSON null.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.domain.datasource.MfaState
import com.draremex.passforcare.domain.entities.Office
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocalCurrentUserJsonAdapter(moshi: Moshi) : JsonAdapter<LocalCurrentUser>() {
    /**
     * selectName returns the position of the key in this list (email 0 … offices 9), which the
     * when branches in fromJson depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "mobile",
            "emailVerified", "mobileVerified", "authenticatorVerified", "mfaState", "mfaEnabled",
            "configureMfa", "mobileMfaAllowed", "offices")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * Primitive boolean type, used for the two fields that must not be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "emailVerified")

    /**
     * Boxed Boolean type, used for the optional flags, so a JSON null or an absent key both become
     * null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "authenticatorVerified")

    private val mFAStateAdapter: JsonAdapter<MfaState> = moshi.adapter(MfaState::class.java,
            emptySet(), "mfaState")

    /**
     * Despite its name, this adapter's result is checked for null in fromJson, and a null list is
     * rejected.
     */
    private val nullableListOfOfficeAdapter: JsonAdapter<List<Office>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Office::class.java), emptySet(),
        "offices")

    /**
     * A local that is still null after the loop means the key never appeared. The required fields
     * are checked for this at construction.
     */
    override fun fromJson(reader: JsonReader): LocalCurrentUser {
        var email: String? = null
        var mobile: String? = null
        var emailVerified: Boolean? = null
        var mobileVerified: Boolean? = null
        var authenticatorVerified: Boolean? = null
        var mfaState: MfaState? = null
        var mfaEnabled: Boolean? = null
        var configureMfa: Boolean? = null
        var mobileMfaAllowed: Boolean? = null
        var offices: List<Office>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> email = this.nullableStringAdapter.fromJson(reader)
                1 -> mobile = this.nullableStringAdapter.fromJson(reader)
                2 -> {
                    // An explicit JSON null is rejected at once with unexpectedNull. An absent key
                    // is caught later with missingProperty, so the two cases give different
                    // errors.
                    emailVerified = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailVerified", "emailVerified", reader)
                }
                3 -> {
                    mobileVerified = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileVerified", "mobileVerified", reader)
                }
                4 -> {
                    // Optional fields accept a JSON null and need no check after the loop.
                    authenticatorVerified = this.nullableBooleanAdapter.fromJson(reader)
                }
                5 -> {
                    mfaState = this.mFAStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mfaState", "mfaState", reader)
                }
                6 -> {
                    mfaEnabled = this.nullableBooleanAdapter.fromJson(reader)
                }
                7 -> {
                    configureMfa = this.nullableBooleanAdapter.fromJson(reader)
                }
                8 -> {
                    mobileMfaAllowed = this.nullableBooleanAdapter.fromJson(reader)
                }
                9 -> {
                    // offices: [] is accepted as an empty list, but offices: null throws.
                    offices = this.nullableListOfOfficeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offices", "offices", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction happens only after endObject, so a missing required field is reported once
        // the whole object has been read.
        return LocalCurrentUser(
            email = email,
            mobile = mobile,
            emailVerified = emailVerified ?: throw Util.missingProperty("emailVerified",
                    "emailVerified", reader),
            mobileVerified = mobileVerified ?: throw Util.missingProperty("mobileVerified",
                    "mobileVerified", reader),
            authenticatorVerified = authenticatorVerified,
            mfaState = mfaState ?: throw Util.missingProperty("mfaState", "mfaState", reader),
            mfaEnabled = mfaEnabled,
            configureMfa = configureMfa,
            mobileMfaAllowed = mobileMfaAllowed,
            offices = offices ?: throw Util.missingProperty("offices", "offices", reader)
        )
    }

    /**
     * A null value is rejected; nullSafe() is needed to write null.
     */
    override fun toJson(writer: JsonWriter, value: LocalCurrentUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value.email)

        writer.name("mobile")
        this.nullableStringAdapter.toJson(writer, value.mobile)

        writer.name("emailVerified")
        this.booleanAdapter.toJson(writer, value.emailVerified)

        writer.name("mobileVerified")
        this.booleanAdapter.toJson(writer, value.mobileVerified)

        writer.name("authenticatorVerified")
        this.nullableBooleanAdapter.toJson(writer, value.authenticatorVerified)

        writer.name("mfaState")
        this.mFAStateAdapter.toJson(writer, value.mfaState)

        writer.name("mfaEnabled")
        this.nullableBooleanAdapter.toJson(writer, value.mfaEnabled)

        writer.name("configureMfa")
        this.nullableBooleanAdapter.toJson(writer, value.configureMfa)

        writer.name("mobileMfaAllowed")
        this.nullableBooleanAdapter.toJson(writer, value.mobileMfaAllowed)

        // An empty office list is written as [] and is not left out.
        writer.name("offices")
        this.nullableListOfOfficeAdapter.toJson(writer, value.offices)

        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of "GeneratedJsonAdapter(LocalCurrentUser)": 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LocalCurrentUser").append(')')
    }
}
