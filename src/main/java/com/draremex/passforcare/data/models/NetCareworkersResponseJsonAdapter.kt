/*
 * Converts NetCareworkersResponse to and from JSON with Moshi, reading the single careworkers list
 * through a List<NetCareworker> adapter from the same Moshi instance. Because the property has a
 * default, fromJson uses a mask to record whether the key appeared. If it did, the primary
 * constructor gets the value read, which may be null. If not, the cached default-argument
 * constructor supplies the default.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util as JsonUtil

import java.lang.reflect.Constructor

class NetCareworkersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetCareworkersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("careworkers")

    private val careworkersAdapter: JsonAdapter<List<NetCareworker>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetCareworker::class.java), emptySet(), "careworkers")

    @Volatile
    private var constructorRef: Constructor<NetCareworkersResponse>? = null

    override fun fromJson(reader: JsonReader): NetCareworkersResponse? {
        reader.beginObject()
        var careworkers: List<NetCareworker>? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here, so an explicit JSON null is accepted and still
                    // counts as present.
                    careworkers = careworkersAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0.inv() - 0x1 is -1 - 1 = -2, which is -1 with only bit 0 cleared, so this branch runs
        // exactly when the key was present.
        if (mask == 0.inv() - 0x1) {
            return NetCareworkersResponse(careworkers)
        }

        val constructor = constructorRef
            ?: NetCareworkersResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Bit 0 is still set, so the constructor uses the declared default for careworkers instead
        // of the null passed in.
        return constructor.newInstance(careworkers, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: NetCareworkersResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("careworkers")
        careworkersAdapter.toJson(writer, value.careworkers)
        writer.endObject()
    }

    /**
     * 44 is the exact length of the returned text.
     */
    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(NetCareworkersResponse)").toString()
}
