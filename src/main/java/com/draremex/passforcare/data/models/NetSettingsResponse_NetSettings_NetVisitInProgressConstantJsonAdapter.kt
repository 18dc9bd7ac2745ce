/*
 * Converts a JSON object with a single optional integer key, value, to and from
 * NetVisitInProgressConstant. fromJson clears bit 0 of a mask when the key appears. If it did,
 * fromJson calls the one-argument constructor. If not, it calls a reflectively found constructor
 * that takes the mask, so the property gets its declared default. That constructor is cached in
 * constructorRef after the first lookup, and unknown keys are skipped.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetSettingsResponse_NetSettings_NetVisitInProgressConstantJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettings.NetVisitInProgressConstant>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val valueAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "value")

    /**
     * Filled on the first use of the defaults path. It is volatile so the cached reference is
     * visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NetSettings.NetVisitInProgressConstant>? = null

    override fun toString(): String = buildString(80) {
        append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetVisitInProgressConstant")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NetSettings.NetVisitInProgressConstant? {
        var value: Int? = null
        // -1 has every bit set, but only bit 0 is used here. A JSON null for value still clears
        // that bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value = valueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the key was seen. For an empty object {} the mask stays -1, so the
        // defaults path runs with value null and bit 0 set.
        return if (mask0 == 0xfffffffe.toInt()) {
            NetSettings.NetVisitInProgressConstant(value)
        } else {
            // Absent property: the synthetic defaults constructor fills it in from the mask.
            val localConstructor = constructorRef
                ?: NetSettings.NetVisitInProgressConstant::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(value, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetSettings.NetVisitInProgressConstant?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        // The key is always written, and a null value is emitted or dropped according to the
        // writer's serializeNulls setting.
        valueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
