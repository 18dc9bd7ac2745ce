/*
 * Converts TimeTagStringModel to and from JSON with Moshi, reading the keys "postEntityType" and
 * "time" and skipping all others. fromJson records in a bit mask whether "time" was present. If it
 * was, fromJson calls the primary constructor; if not, it calls, by reflection, the constructor
 * that takes the mask, so the class's default for time applies. That reflected constructor is
 * cached in a volatile field after the first lookup.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.domain.entities.PostEntityType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TimeTagStringModelJsonAdapter(moshi: Moshi) : JsonAdapter<TimeTagStringModel>() {
    /**
     * selectName returns index 0 or 1 from this order, so it must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("postEntityType", "time")

    private val postEntityTypeAdapter: JsonAdapter<PostEntityType> = moshi.adapter<PostEntityType>(PostEntityType::class.java, emptySet(), "postEntityType")

    private val timeAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "time")

    // Synthetic constructor taking the default-value mask, used when "time" is absent.
    @Volatile
    private var constructorRef: Constructor<TimeTagStringModel>? = null

    override fun fromJson(reader: JsonReader): TimeTagStringModel {
        var postEntityType: PostEntityType? = null
        var time: Long = 0L
        // Starts with every bit set, meaning each defaultable parameter still needs its default;
        // bit 1 (value 2) stands for time.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull, while a missing key only throws
                // missingProperty after the object ends.
                0 -> postEntityType = postEntityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postEntityType", "postEntityType", reader)
                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    // "time" was read, so its default value is not needed.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when bit 1 was cleared: -1 and 0xfffffffd gives -3, which is
        // 0xfffffffd.toInt(). That means time came from the JSON and the plain constructor is
        // enough.
        if (mask0 == 0xfffffffd.toInt()) {
            return TimeTagStringModel(postEntityType = postEntityType ?: throw Util.missingProperty("postEntityType", "postEntityType", reader), time = time)
        }
        // Racing threads may each look up the constructor; the results are equivalent, and the
        // volatile write makes the stored one visible.
        val localConstructor: Constructor<TimeTagStringModel> = this.constructorRef
            ?: TimeTagStringModel::class.java.getDeclaredConstructor(
                PostEntityType::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passes the mask and a null marker, so the constructor substitutes the default for each
        // parameter whose bit is still set, here time.
        return localConstructor.newInstance(
            postEntityType ?: throw Util.missingProperty("postEntityType", "postEntityType", reader),
            time,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: TimeTagStringModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("postEntityType")
        postEntityTypeAdapter.toJson(writer, value_.postEntityType)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"TimeTagStringModel"})"
}
