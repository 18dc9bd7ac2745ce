/*
 * Converts NetTaskBookingInfoParent to and from a JSON object that holds a nested bookingInfo
 * object and a status string. The nested object is read and written by whatever adapter Moshi
 * supplies for NetTaskBookingInfo. fromJson tracks the keys it sees in a bit mask. When both keys
 * appear, it calls the constructor directly; otherwise it passes the mask to a defaults
 * constructor found through reflection and cached in constructorRef, so missing parameters keep
 * their declared defaults.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetTask.NetTaskBookingInfo
import com.draremex.passforcare.data.models.NetTask.NetTaskBookingInfoParent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetTask_NetTaskBookingInfoParentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetTaskBookingInfoParent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookingInfo",
            "status")

    private val bookingInfoAdapter: JsonAdapter<NetTaskBookingInfo> =
            moshi.adapter(NetTaskBookingInfo::class.java, emptySet(), "bookingInfo")

    private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    @Volatile
    private var constructorRef: Constructor<NetTaskBookingInfoParent>? = null

    override fun fromJson(reader: JsonReader): NetTaskBookingInfoParent {
        var bookingInfo: NetTaskBookingInfo? = null
        var status: String? = null
        // Bit 0 clears when bookingInfo is seen and bit 1 when status is seen, even when the value
        // read is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookingInfo = bookingInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    status = statusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: call the constructor directly; otherwise use the default-arguments constructor.
        return if (mask0 == 0xfffffffc.toInt()) {
            // Both keys seen leaves -1 & ~1 & ~2 = 0xfffffffc, so every parameter comes from the
            // input.
            NetTaskBookingInfoParent(
                    bookingInfo = bookingInfo,
                    status = status
            )
        } else {
            // With only status present the mask is 0xfffffffd, and bit 0 stays set, so bookingInfo
            // takes its default. The looked-up parameter list must match that constructor: the two
            // properties, then the int mask, then the marker type; otherwise
            // getDeclaredConstructor throws.
            val localConstructor: Constructor<NetTaskBookingInfoParent> =
                    this.constructorRef ?:
	                NetTaskBookingInfoParent::class.java.getDeclaredConstructor(NetTaskBookingInfo::class.java,
                		String::class.java, Int::class.javaPrimitiveType,
                		Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				    this.constructorRef = it
			    }
            localConstructor.newInstance(
                    bookingInfo,
                    status,
                    mask0,
 null)        }
    }

    override fun toJson(writer: JsonWriter, value_: NetTaskBookingInfoParent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookingInfo")
        bookingInfoAdapter.toJson(writer, value_.bookingInfo)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * Capacity 54 is the exact length of the output text.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("NetTask.NetTaskBookingInfoParent").append(')')
    }
}
