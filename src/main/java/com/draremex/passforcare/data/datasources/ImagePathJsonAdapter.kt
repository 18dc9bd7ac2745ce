/*
 * Reads and writes ImagePath JSON objects by hand with Moshi. fromJson records which of the two
 * keys appeared in a bit mask. When both keys appear it calls the primary constructor. Otherwise
 * it calls the synthetic defaults constructor, found by reflection and cached, which fills the
 * missing fields with their declared defaults.
 */
package com.draremex.passforcare.data.datasources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImagePathJsonAdapter(moshi: Moshi) : JsonAdapter<ImagePath>() {
    /**
     * Name order sets the indices that selectName returns: "local" is 0 and "remote" is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("local", "remote")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "local")

    /**
     * The reflected constructor is looked up on first use. Volatile makes a cached value visible
     * to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ImagePath>? = null

    /**
     * Capacity 31 is the exact length of "GeneratedJsonAdapter(ImagePath)": 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ImagePath").append(')')
    }

    override fun fromJson(reader: JsonReader): ImagePath {
        // Every bit starts set; each key that is read clears its own bit. Reading local clears bit
        // 0 (and -2, giving -2), and reading remote as well clears bit 1 (and -3, giving -4).
        var mask0 = -1
        var local: String? = null
        var remote: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    local = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    remote = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both keys were present. For example, {"local":"a"} leaves the mask at -2 and
        // takes the defaults path.
        return if (mask0 == -4) {
            ImagePath(local, remote)
        } else {
            // Some properties were absent, so the synthetic defaults constructor fills them in.
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?: ImagePath::class.java.getDeclaredConstructor(java.lang.String::class.java, java.lang.String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The set bits in mask0 tell the constructor which parameters to replace with
            // defaults; the trailing null fills the marker parameter.
            localConstructor.newInstance(local, remote, mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected here; wrapping the adapter in nullSafe() lets it write null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value: ImagePath?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("local")
        this.nullableStringAdapter.toJson(writer, value.local)
        writer.name("remote")
        this.nullableStringAdapter.toJson(writer, value.remote)
        writer.endObject()
    }
}
