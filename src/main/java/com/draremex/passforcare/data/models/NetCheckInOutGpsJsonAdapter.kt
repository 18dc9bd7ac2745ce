/*
 * Converts NetCheckInOutGps to and from a JSON object keyed by its four property names. fromJson
 * accepts keys in any order and skips unknown names. Absent latitude, longitude or accuracy stay
 * null, while durationInSeconds must be present and non-null. toJson writes the four keys in a
 * fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NetCheckInOutGpsJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetCheckInOutGps>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("latitude", "longitude", "durationInSeconds", "accuracy")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")

    /**
     * Looked up by the primitive int type; its result is still null-checked in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "durationInSeconds")

    override fun fromJson(reader: JsonReader): NetCheckInOutGps {
        var latitude: Double? = null
        var longitude: Double? = null
        // Nullable only while parsing, so an absent key can be detected after the loop.
        var durationInSeconds: Int? = null
        var accuracy: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> latitude = nullableDoubleAdapter.fromJson(reader)
                1 -> longitude = nullableDoubleAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, and an explicit null throws at
                // once.
                2 -> durationInSeconds =
                    intAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "durationInSeconds",
                            "durationInSeconds",
                            reader
                        )

                3 -> accuracy = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The class declares no defaults, so no mask or reflective constructor is needed.
        // {"durationInSeconds":30} gives null latitude, longitude and accuracy, while an object
        // without durationInSeconds throws.
        return NetCheckInOutGps(
            latitude,
            longitude,
            durationInSeconds
                ?: throw missingProperty("durationInSeconds", "durationInSeconds", reader),
            accuracy
        )
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: NetCheckInOutGps?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("durationInSeconds")
        intAdapter.toJson(writer, value.durationInSeconds)
        writer.name("accuracy")
        nullableDoubleAdapter.toJson(writer, value.accuracy)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("NetCheckInOutGps").append(')')
    }
}
