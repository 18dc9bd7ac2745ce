/*
 * Converts NetIntegration to and from JSON objects with the keys source and sourceId. fromJson
 * reads keys in any order, skips unknown ones and accepts JSON null for either field. It records
 * in a bit mask which defaulted parameters were present. It then calls the constructor directly,
 * or passes the mask to the Kotlin defaults constructor, which is found by reflection and cached
 * in constructorRef. toJson writes both keys in a fixed order through one shared string adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as AdapterUtil

class NetIntegrationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetIntegration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("source", "sourceId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "source")

    @Volatile
    private var constructorRef: Constructor<NetIntegration>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NetIntegration").append(')')
    }

    override fun fromJson(reader: JsonReader): NetIntegration {
        var source: String? = null
        var sourceId: String? = null
        // Every bit starts set, and reading source clears bit 0 while reading sourceId clears bit
        // 1, so 0xfffffffc means both keys were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    source = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sourceId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With only sourceId in the JSON, mask0 ends at 0xfffffffd, so the reflective path runs
        // and the still-set bit 0 makes source take its null default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            NetIntegration(
                source = source,
                sourceId = sourceId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
            NetIntegration::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                source,
                sourceId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetIntegration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("sourceId")
        stringAdapter.toJson(writer, value_.sourceId)
        writer.endObject()
    }
}
