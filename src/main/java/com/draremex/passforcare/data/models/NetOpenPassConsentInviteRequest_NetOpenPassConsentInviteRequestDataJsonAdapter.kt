/*
 * Reads and writes the invite body as a JSON object of nine string keys. Because mobile and
 * relationship have constructor defaults, reading tracks in a bit mask which of them arrived. When
 * both arrived, the constructor is called directly. Otherwise the Kotlin synthetic defaults
 * constructor is found by reflection, cached, and called with the mask, so the missing values take
 * their defaults. The other seven keys are required and non-null in either path, and writing
 * always emits all nine keys in declaration order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class
NetOpenPassConsentInviteRequest_NetOpenPassConsentInviteRequestDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData>() {
    public override fun toString(): String = buildString(89) {
        append("GeneratedJsonAdapter(").append("NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData").append(')')
    }

    // selectName indices 0 to 8 match these names in order, and indices 4 and 6 (mobile,
    // relationship) are also the constructor parameter positions whose mask bits get cleared.
    private val options: JsonReader.Options = JsonReader.Options.of(
        "answer", "created", "email", "firstname", "mobile", "question",
        "relationship", "signature", "surname")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "answer")

    // Filled on the first read that needs defaults and reused afterwards; it is volatile so a
    // reference stored by one thread is seen by others.
    @Volatile
    private var constructorRef:
            Constructor<NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData>? =
            null

    override fun fromJson(reader: JsonReader): NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData {
        var answer: String? = null
        var created: String? = null
        var email: String? = null
        var firstname: String? = null
        var mobile: String? = null
        var question: String? = null
        var relationship: String? = null
        var signature: String? = null
        var surname: String? = null
        // Each set bit means "use the default" for the constructor parameter at that position.
        // Starting at -1 sets every bit, and only bits 4 and 6 are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required fields fail here on an explicit null, and on absence only after the
                // object closes.
                0 -> answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer",
                    reader)
                1 -> created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created",
                    reader)
                2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                3 -> firstname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname",
                    "firstname", reader)
                // Clearing bit 4 (0x10) records that mobile was supplied, so its default must not
                // be applied.
                4 -> {	mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                	mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question", "question",
                    reader)
                6 -> {
                        relationship = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relationship",
                            "relationship", reader)
                        // Clearing bit 6 (0x40) does the same for relationship.
                        mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature",
                    "signature", reader)
                8 -> surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname", "surname",
                    reader)
            }
        }
        reader.endObject()
        // 0xffffffaf is -1 with bits 4 and 6 both cleared, meaning both defaulted values arrived;
        // that is also what lets the unchecked casts to String below succeed.
        if (mask0 == 0xffffffaf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData(
                answer = answer ?: throw Util.missingProperty("answer", "answer", reader),
                created = created ?: throw Util.missingProperty("created", "created", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                firstname = firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
                mobile = mobile as String,
                question = question ?: throw Util.missingProperty("question", "question", reader),
                relationship = relationship as String,
                signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
                surname = surname ?: throw Util.missingProperty("surname", "surname", reader)
            )
        }
        // Reflectively invoke the synthetic defaults constructor (includes Kotlin DefaultConstructorMarker)
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData> =
            this.constructorRef ?:
            NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stores the constructor so later reads skip getDeclaredConstructor; its
                    // parameters are the nine strings, the int mask and the default marker.
                    this.constructorRef = it
                }
        // Example: if mobile is present and relationship is absent, mask0 ends at 0xffffffef. Bit
        // 6 stays set, so the null relationship passed here is ignored and its default applies.
        return localConstructor.newInstance(
            answer ?: throw Util.missingProperty("answer", "answer", reader),
            created ?: throw Util.missingProperty("created", "created", reader),
            email ?: throw Util.missingProperty("email", "email", reader),
            firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
            mobile,
            question ?: throw Util.missingProperty("question", "question", reader),
            relationship,
            signature ?: throw Util.missingProperty("signature", "signature", reader),
            surname ?: throw Util.missingProperty("surname", "surname", reader),
            mask0,
            null // DefaultConstructorMarker
        )
    }

    // A null value throws instead of writing a JSON null. Defaulted fields are written too, so
    // mobile and relationship always appear in the output.
    override fun toJson(writer: JsonWriter,
            value_: NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answer")
        stringAdapter.toJson(writer, value_.answer)
        writer.name("created")
        stringAdapter.toJson(writer, value_.created)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("firstname")
        stringAdapter.toJson(writer, value_.firstname)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.name("relationship")
        stringAdapter.toJson(writer, value_.relationship)
        writer.name("signature")
        stringAdapter.toJson(writer, value_.signature)
        writer.name("surname")
        stringAdapter.toJson(writer, value_.surname)
        writer.endObject()
    }
}
