/*
 * Converts NetTaskBookingInfo to and from a JSON object with four string keys. fromJson records in
 * a bit mask which keys it has seen. When all four appear, it calls the constructor directly.
 * Otherwise it calls, through reflection, the constructor variant that takes the mask and fills
 * the unseen parameters with their declared defaults. That variant is looked up once and kept in
 * constructorRef for later calls. toJson writes all four keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetTask.NetTaskBookingInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetTask_NetTaskBookingInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetTaskBookingInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "sourceId",
            "source", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Volatile, so a constructor cached by one thread is visible to others; two first calls at the
     * same time may each do the lookup, which only repeats the same result.
     */
    @Volatile
    private var constructorRef: Constructor<NetTaskBookingInfo>? = null

    override fun fromJson(reader: JsonReader): NetTaskBookingInfo {
        var id: String? = null
        var sourceId: String? = null
        var source: String? = null
        var status: String? = null
        // Starts with every bit set, and each key seen clears its bit: id is bit 0, sourceId bit
        // 1, source bit 2, status bit 3. A key present with a null value still clears its bit, so
        // null is passed instead of the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    sourceId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    source = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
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
        return if (mask0 == 0xfffffff0.toInt()) {
            // All four keys seen leaves exactly the low four bits clear, 0xfffffff0.
            NetTaskBookingInfo(
                    id = id,
                    sourceId = sourceId,
                    source = source,
                    status = status
            )
        } else {
            // Reached when some key was absent; for example, JSON with only id and status gives -1
            // & ~1 & ~8 = 0xfffffff6, so bits 1 and 2 stay set and sourceId and source take their
            // defaults.
            val localConstructor: Constructor<NetTaskBookingInfo> = this.constructorRef ?:
	                NetTaskBookingInfo::class.java.getDeclaredConstructor(String::class.java,
	                		String::class.java, String::class.java, String::class.java,
	                		Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				    this.constructorRef = it
			    }
            // The null at the end fills the marker parameter slot; the mask before it tells the
            // constructor which arguments to replace with defaults.
            localConstructor.newInstance(
                    id,
                    sourceId,
                    source,
                    status,
                    mask0,
 null)        }
    }

    override fun toJson(writer: JsonWriter, value_: NetTaskBookingInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("sourceId")
        stringAdapter.toJson(writer, value_.sourceId)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("NetTask.NetTaskBookingInfo").append(')')
    }
}
