/*
 * Reads and writes RequestFailureReason as a JSON object with keys statusCode, body, receptionTS
 * and headers. fromJson fills local variables from matched keys and skips unknown ones. Once the
 * object closes it builds the result through the primary constructor. toJson writes all four keys
 * in the same fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RequestFailureReasonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestFailureReason>() {
    /**
     * Positions here are the indices 0 to 3 that selectName returns and the when branches below
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "body",
        "receptionTS", "headers")

    /**
     * Serves both required String fields, httpStatusCode and dateReceived.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "httpStatusCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "body")

    private val headersAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "headers")

    override fun fromJson(reader: JsonReader): RequestFailureReason {
        var httpStatusCode: String? = null
        var body: String? = null
        var dateReceived: String? = null
        var headers: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so it is skipped along
                    // with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // unexpectedNull reports both the Kotlin property and the JSON key, since they
                    // differ here (httpStatusCode versus statusCode).
                    httpStatusCode = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("httpStatusCode", "statusCode", reader)
                }
                1 -> {
                    // An absent key and an explicit null both leave body null.
                    body = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    dateReceived = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("dateReceived", "receptionTS", reader)
                }
                3 -> {
                    headers = headersAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("headers", "headers", reader)
                }
            }
        }
        reader.endObject()
        // Required keys missing from the object throw missingProperty here, after endObject,
        // rather than during the loop.
        return RequestFailureReason(
            httpStatusCode = httpStatusCode ?: throw Util.missingProperty("httpStatusCode",
                    "statusCode", reader),
            body = body,
            dateReceived = dateReceived ?: throw Util.missingProperty("dateReceived", "receptionTS",
                    reader),
            headers = headers ?: throw Util.missingProperty("headers", "headers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestFailureReason?) {
        if (value == null) {
            // Wrap with nullSafe() to accept a null root.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusCode")
        stringAdapter.toJson(writer, value.httpStatusCode)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.name("receptionTS")
        stringAdapter.toJson(writer, value.dateReceived)
        writer.name("headers")
        headersAdapter.toJson(writer, value.headers)
        writer.endObject()
    }

    /**
     * Capacity 42 equals the exact length: 21-character prefix, 20-character class name, closing
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RequestFailureReason").append(')') }
}
