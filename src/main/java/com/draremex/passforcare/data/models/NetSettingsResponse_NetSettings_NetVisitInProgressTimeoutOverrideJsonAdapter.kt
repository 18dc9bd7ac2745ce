/*
 * Converts between JSON and NetVisitInProgressTimeoutOverride, whose three properties come from
 * the keys duration, ignore and constant. fromJson walks the object once, storing each known value
 * and clearing one bit of mask0 for each key it sees. It then calls either the primary constructor
 * or a reflected constructor that takes the mask. toJson writes all three keys in a fixed order
 * and passes null values to the nested adapters. The reflected constructor is looked up the first
 * time it is needed and kept in constructorRef for later calls.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.json.JSONObject

class NetSettingsResponse_NetSettings_NetVisitInProgressTimeoutOverrideJsonAdapter (
    moshi: Moshi
) :
    JsonAdapter<
            NetSettingsResponse.NetSettings.NetVisitInProgressTimeoutOverride
            >() {
    // The position of each name here is the number selectName returns, so branches 0, 1 and 2 in
    // fromJson must stay in line with duration, ignore and constant.
    private val options: JsonReader.Options = JsonReader.Options.of("duration",
        "ignore", "constant")

    // Used for both duration and ignore, since both are JSONObject values.
    private val durationAdapter: JsonAdapter<JSONObject> = moshi.adapter(
        JSONObject::class.java, emptySet(),
        "duration")

    private val constantAdapter: JsonAdapter<NetSettingsResponse.NetSettings.NetVisitInProgressConstant>
            = moshi.adapter(NetSettingsResponse.NetSettings.NetVisitInProgressConstant::class.java, emptySet(),
        "constant")

    // Filled lazily by fromJson and reused afterwards; volatile so that a reference stored by one
    // thread is seen by other threads.
    @Volatile
    private var constructorRef: Constructor<NetSettingsResponse.NetSettings.NetVisitInProgressTimeoutOverride>? =
        null
    override fun fromJson(reader: JsonReader): NetSettingsResponse.NetSettings.NetVisitInProgressTimeoutOverride {
        var duration: JSONObject? = null
        var ignore: JSONObject? = null
        var constant: NetSettingsResponse.NetSettings.NetVisitInProgressConstant? = null
        // A cleared bit marks a parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    duration = durationAdapter.fromJson(reader)
                    // The bit values 1, 2 and 4 follow the constructor parameter order duration,
                    // ignore, constant.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ignore = durationAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    constant = constantAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, which means all three keys appeared and no
        // default is needed; JSON holding only duration leaves mask0 at -2 and takes the other
        // branch.
        if (mask0 == -8) {
            return NetSettingsResponse.NetSettings.NetVisitInProgressTimeoutOverride(
                duration = duration,
                ignore = ignore,
                constant = constant
            )
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<NetSettingsResponse.NetSettings.NetVisitInProgressTimeoutOverride>? = this.constructorRef
            // The parameter list is the three properties, followed by the int mask and the marker
            // class that Kotlin adds to constructors with default arguments.
            val constructorToUse = localConstructor ?: NetSettingsResponse.NetSettings
                .NetVisitInProgressTimeoutOverride::class
                .java.getDeclaredConstructor(JSONObject::class.java,
                    JSONObject::class.java,
                    NetSettingsResponse.NetSettings.NetVisitInProgressConstant::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter; the set bits in mask0 pick which
            // arguments are replaced by defaults.
            return constructorToUse.newInstance(duration, ignore, constant, mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetSettingsResponse.NetSettings.NetVisitInProgressTimeoutOverride?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        writer.name("ignore")
        durationAdapter.toJson(writer, value.ignore)
        writer.name("constant")
        constantAdapter.toJson(writer, value.constant)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(
            87
        ).append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetVisitInProgressTimeoutOverride")
            .append(')')
            .toString()
}
