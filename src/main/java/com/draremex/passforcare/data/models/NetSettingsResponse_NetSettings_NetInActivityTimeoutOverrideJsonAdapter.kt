/*
 * Converts JSON objects with keys resi, dom and visitInProgress to and from
 * NetInActivityTimeoutOverride. fromJson reads the keys in any order and clears one mask bit for
 * each key it finds. When all three keys appeared it calls the plain constructor. Otherwise it
 * calls a reflectively found constructor that takes the mask, so the missing keys get their
 * declared defaults. The two Int values share one nullable adapter, and toJson always writes all
 * three keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetSettingsResponse_NetSettings_NetInActivityTimeoutOverrideJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetSettings.NetInActivityTimeoutOverride>() {
    /**
     * Each name's position here is its case number in fromJson and its mask bit: 0 is resi, 1 is
     * dom and 2 is visitInProgress. Reordering the names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resi", "dom", "visitInProgress")

    private val resiAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "resi")

    private val visitInProgressAdapter: JsonAdapter<NetSettings.NetVisitInProgressTimeoutOverride?> =
        moshi.adapter(NetSettings.NetVisitInProgressTimeoutOverride::class.java, emptySet(), "visitInProgress")

    /**
     * Filled on the first use of the defaults path and reused after that. It is volatile so other
     * threads see the stored reference, and two threads racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NetSettings.NetInActivityTimeoutOverride>? = null

    override fun toString(): String = buildString(82) {
        append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings.NetInActivityTimeoutOverride")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NetSettings.NetInActivityTimeoutOverride? {
        var resi: Int? = null
        var dom: Int? = null
        var visitInProgress: NetSettings.NetVisitInProgressTimeoutOverride? = null
        // Bit n stays set while key n is absent. A JSON null still clears its bit, so an explicit
        // null is passed to the constructor instead of the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resi = resiAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    dom = resiAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    visitInProgress = visitInProgressAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared, meaning every key was seen. If only resi
        // and visitInProgress arrive, the mask is 0xfffffffa, and the set bit 1 makes dom take its
        // default.
        return if (mask0 == 0xfffffff8.toInt()) {
            NetSettings.NetInActivityTimeoutOverride(resi, dom, visitInProgress)
        } else {
            // Absent properties: the synthetic defaults constructor fills them in from the mask.
            val localConstructor = constructorRef
                ?: NetSettings.NetInActivityTimeoutOverride::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    NetSettings.NetVisitInProgressTimeoutOverride::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(resi, dom, visitInProgress, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetSettings.NetInActivityTimeoutOverride?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resi")
        resiAdapter.toJson(writer, value_.resi)
        writer.name("dom")
        resiAdapter.toJson(writer, value_.dom)
        writer.name("visitInProgress")
        visitInProgressAdapter.toJson(writer, value_.visitInProgress)
        writer.endObject()
    }
}
