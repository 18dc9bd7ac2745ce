/*
 * Converts NetChangePasswordRequest to and from a JSON object with the keys password, token and
 * source. fromJson reads keys in any order into locals and skips unknown names. It then builds the
 * object, using a bit mask of which defaulted parameters appeared to choose between the plain
 * constructor and a cached reflective default-argument constructor. toJson writes all three keys
 * in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtils
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class NetChangePasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetChangePasswordRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("password", "token", "source")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "password")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "source")

    @Volatile
    private var constructorRef: Constructor<NetChangePasswordRequest>? =
        null

    override fun toString(): String = "GeneratedJsonAdapter(NetChangePasswordRequest)"

    override fun fromJson(reader: JsonReader): NetChangePasswordRequest {
        var password: String? = null
        var token: String? = null
        var source: String? = null
        // Starts with every bit set. Bit 2 (value 4) stands for source, the third constructor
        // parameter, and clearing it gives -5.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, while an absent key fails only
                    // after the object ends.
                    password =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("password", "password", reader)
                }

                1 -> {
                    token =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("token", "token", reader)
                }

                2 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    // Runs even when source is JSON null, so an explicit null counts as supplied.
                    mask = mask and -5
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -5) {
            return NetChangePasswordRequest(
                password = password ?: throw missingProperty("password", "password", reader),
                token = token ?: throw missingProperty("token", "token", reader),
                source = source
            )
        } else {
            // Looked up once and kept in constructorRef. The trailing int and marker are the extra
            // parameters of Kotlin's synthetic default-argument constructor.
            val localConstructor = constructorRef ?: NetChangePasswordRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtils.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Set mask bits tell that constructor which parameters take their defaults. For
            // example, {"password":"a","token":"b"} leaves bit 2 set, so source becomes null.
            return localConstructor.newInstance(
                password ?: throw missingProperty("password", "password", reader),
                token ?: throw missingProperty("token", "token", reader),
                source,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetChangePasswordRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.endObject()
    }
}
