/*
 * Converts JSON objects with two optional integer keys, lastTaskCompletedReminderSeconds and
 * timeRemainingReminderSeconds, to and from NetTagOutReminderConfig. Both values go through one
 * nullable Int adapter. fromJson clears a mask bit for each key it sees. When both keys appeared
 * it uses the two-argument constructor, and otherwise a reflective constructor that receives the
 * mask, so absent keys take their declared defaults. toJson writes both keys every time.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetSettingsResponse_NetSettings_NetTagOutReminderConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettings.NetTagOutReminderConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lastTaskCompletedReminderSeconds",
        "timeRemainingReminderSeconds")

    /**
     * Shared by both properties, since both are nullable Int, for reading and for writing.
     */
    private val lastTaskCompletedReminderAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "lastTaskCompletedReminderSeconds")

    /**
     * Filled on the first use of the defaults path. It is volatile so the cached reference is
     * visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NetSettings.NetTagOutReminderConfig>? = null

    override fun toString(): String = buildString(77) {
        append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetTagOutReminderConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NetSettings.NetTagOutReminderConfig? {
        var lastTaskCompletedReminder: Int? = null
        var timeRemainingReminder: Int? = null
        // Starts with every bit set. Bit 0 tracks lastTaskCompletedReminderSeconds and bit 1
        // tracks timeRemainingReminderSeconds. A JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lastTaskCompletedReminder = lastTaskCompletedReminderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    timeRemainingReminder = lastTaskCompletedReminderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were present. If only
        // timeRemainingReminderSeconds is given, the mask is 0xfffffffd, and the set bit 0 selects
        // the default for the first value.
        return if (mask0 == 0xfffffffc.toInt()) {
            NetSettings.NetTagOutReminderConfig(lastTaskCompletedReminder, timeRemainingReminder)
        } else {
            // Absent properties: the synthetic defaults constructor fills them in from the mask.
            val localConstructor = constructorRef
                ?: NetSettings.NetTagOutReminderConfig::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter that the looked-up constructor
            // signature requires.
            localConstructor.newInstance(lastTaskCompletedReminder, timeRemainingReminder, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetSettings.NetTagOutReminderConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastTaskCompletedReminderSeconds")
        lastTaskCompletedReminderAdapter.toJson(writer, value_.lastTaskCompletedReminderSeconds)
        writer.name("timeRemainingReminderSeconds")
        lastTaskCompletedReminderAdapter.toJson(writer, value_.timeRemainingReminderSeconds)
        writer.endObject()
    }
}
