/*
 * Converts NetDoneTaskListResponse to and from JSON with Moshi. fromJson reads the required tasks
 * list and the optional next value, and it records in mask0 whether next appeared. If next
 * appeared, the constructor is called directly. Otherwise the Kotlin defaults constructor is
 * looked up once by reflection, cached and called, so that next takes its default. toJson always
 * writes both keys.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

class NetDoneTaskListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetDoneTaskListResponse>() {
    /**
     * Index 0 is tasks and index 1 is next, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tasks", "next")

    /**
     * Built as a parameterized type so that the element type NetTask reaches Moshi; a plain List
     * class token would lose it.
     */
    private val listOfNetTaskAdapter: JsonAdapter<List<NetTask>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetTask::class.java),
            emptySet(), "tasks")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "next")

    @Volatile
    private var cachedConstructor: Constructor<NetDoneTaskListResponse>? = null

    override fun toString(): String = StringBuilder(45).append("GeneratedJsonAdapter(NetDoneTaskListResponse)").toString()

    override fun fromJson(reader: JsonReader): NetDoneTaskListResponse {
        reader.beginObject()
        var tasks: List<NetTask>? = null
        var next: String? = null
        // -1 has every bit set, so all defaults apply until a key clears its bit; only bit 1, for
        // next, is ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tasks = listOfNetTaskAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("tasks", "tasks", reader)
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    // Assigns -3 (...11111101) directly, which equals -1 with bit 1 cleared, the
                    // only change the mask ever gets.
                    mask0 = -3
                }
            }
        }
        reader.endObject()
        // {"tasks":[]} leaves mask0 at -1 and goes to the reflective path, while
        // {"tasks":[],"next":null} gives -3 and a direct call with next null.
        if (mask0 == -3) {
            return NetDoneTaskListResponse(
                    tasks = tasks ?: throw JsonUtil.missingProperty("tasks", "tasks", reader),
                    next = next
            )
        }
        // Parameters are List, String, the int mask and the marker; set mask bits select the
        // defaults to apply, and tasks has no default, so the value passed for it is used.
        val localConstructor: Constructor<NetDoneTaskListResponse> =
                cachedConstructor ?: NetDoneTaskListResponse::class.java.getDeclaredConstructor(List::class.java,
                String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
            cachedConstructor = it
        }
        return localConstructor.newInstance(
                tasks ?: throw JsonUtil.missingProperty("tasks", "tasks", reader),
                next,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetDoneTaskListResponse?) {
        // Throws rather than writing null; wrap this adapter with nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tasks")
        listOfNetTaskAdapter.toJson(writer, value_.tasks)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
