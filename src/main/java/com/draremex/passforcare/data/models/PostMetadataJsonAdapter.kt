/*
 * Reads and writes PostMetadata as a ten-key JSON object, using one Moshi adapter per field type
 * built once in the constructor. fromJson matches keys against a prebuilt options table and
 * rejects explicit nulls in required fields. It also records in a bit mask which of queueId,
 * requestFailureReasons and date were present. If all three appear it calls the primary
 * constructor; otherwise it reflectively calls the cached synthetic defaults constructor so absent
 * ones take their defaults. toJson writes every field in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PostMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostMetadata>() {
    /**
     * Key order fixes the index selectName returns, so each when branch below depends on this
     * position; inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("postId", "params", "maxRetries",
        "queueId", "accessToken", "requestFailureReasons", "date", "appName", "appVersionCode",
        "appVersionName")

    /**
     * Shared by every non-null String field (postId, queueId, accessToken, date); the last
     * argument names the property in Moshi's error messages.
     */
    private val postIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "postId")

    private val paramsAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        Any::class.java), emptySet(), "params")

    private val maxRetriesAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "maxRetries")

    private val requestFailureReasonsAdapter: JsonAdapter<List<RequestFailureReason>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RequestFailureReason::class.java),
        emptySet(), "requestFailureReasons")

    /**
     * Used for appName, appVersionCode and appVersionName, which may be absent or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "appName")

    /**
     * Caches the reflective constructor lookup; volatile makes one thread's write visible to
     * others, and concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PostMetadata>? = null

    override fun fromJson(reader: JsonReader): PostMetadata {
        var postId: String? = null
        var params: Map<String, Any?>? = null
        var maxRetries: Int? = null
        var queueId0: String? = null
        var accessToken: String? = null
        var requestFailureReasons: List<RequestFailureReason>? = null
        var date: String? = null
        var appName: String? = null
        var appVersionCode: String? = null
        var appVersionName: String? = null
        reader.beginObject()
        // Starts with every bit set; a set bit tells the defaults constructor to use that
        // parameter's default, and reading queueId, requestFailureReasons or date clears bit 3, 5
        // or 6.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here with unexpectedNull,
                    // unlike an absent key, which fails after the loop with missingProperty.
                    postId = postIdAdapter.fromJson(reader) 
                            ?: throw Util.unexpectedNull("postId", "postId", reader)
                }
                1 -> {
                    params = paramsAdapter.fromJson(reader) 
                            ?: throw Util.unexpectedNull("params", "params", reader)
                }
                2 -> {
                    maxRetries = maxRetriesAdapter.fromJson(reader) 
                            ?: throw Util.unexpectedNull("maxRetries", "maxRetries", reader)
                }
                3 -> {
                    queueId0 = postIdAdapter.fromJson(reader) 
                            ?: throw Util.unexpectedNull("queueId", "queueId", reader)
                    // Clears bit 3 (0x8), matching queueId's position as the fourth constructor
                    // parameter.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    accessToken = postIdAdapter.fromJson(reader) 
                            ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                }
                5 -> {
                    requestFailureReasons = requestFailureReasonsAdapter.fromJson(reader) 
                            ?: throw Util.unexpectedNull("requestFailureReasons",
                            "requestFailureReasons", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    date = postIdAdapter.fromJson(reader) 
                            ?: throw Util.unexpectedNull("date", "date", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    appName = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    appVersionCode = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    appVersionName = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // 0xffffff97 is -1 with bits 3, 5 and 6 cleared (0x08 + 0x20 + 0x40 = 0x68, and 0xff -
        // 0x68 = 0x97), meaning all three defaulted fields were read, so the !! below cannot fail.
        if (mask0 == 0xffffff97.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return PostMetadata(
                postId = postId ?: throw Util.missingProperty("postId", "postId", reader),
                params = (params ?: throw Util.missingProperty("params", "params", reader)) as Map<String, Any>,
                maxRetries = maxRetries 
                        ?: throw Util.missingProperty("maxRetries", "maxRetries", reader),
                queueId = queueId0!!,
                accessToken = accessToken 
                        ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                requestFailureReasons = requestFailureReasons!!,
                date = date!!,
                appName = appName,
                appVersionCode = appVersionCode,
                appVersionName = appVersionName
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") 
            val localConstructor: Constructor<PostMetadata> = this.constructorRef ?:
                    PostMetadata::class.java.getDeclaredConstructor(
                String::class.java, Map::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, List::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stores the lookup so later calls skip reflection.
                this.constructorRef = it
            }
            // Example: JSON with queueId and date but no requestFailureReasons leaves mask
            // 0xffffffb7, so bit 5 stays set and the null passed for that parameter is replaced by
            // its default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                postId ?: throw Util.missingProperty("postId", "postId", reader),
                params ?: throw Util.missingProperty("params", "params", reader),
                maxRetries ?: throw Util.missingProperty("maxRetries", "maxRetries", reader),
                queueId0,
                accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                requestFailureReasons,
                date,
                appName,
                appVersionCode,
                appVersionName,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PostMetadata?) {
        // Nullable roots must go through nullSafe(); passing null here directly throws.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("postId")
        postIdAdapter.toJson(writer, value.postId)
        writer.name("params")
        paramsAdapter.toJson(writer, value.params)
        writer.name("maxRetries")
        maxRetriesAdapter.toJson(writer, value.maxRetries)
        writer.name("queueId")
        postIdAdapter.toJson(writer, value.queueId)
        writer.name("accessToken")
        postIdAdapter.toJson(writer, value.accessToken)
        writer.name("requestFailureReasons")
        requestFailureReasonsAdapter.toJson(writer, value.requestFailureReasons)
        writer.name("date")
        postIdAdapter.toJson(writer, value.date)
        // Moshi's JsonWriter omits a name whose value is null unless serializeNulls is enabled, so
        // null app fields may be dropped from the output.
        writer.name("appName")
        nullableStringAdapter.toJson(writer, value.appName)
        writer.name("appVersionCode")
        nullableStringAdapter.toJson(writer, value.appVersionCode)
        writer.name("appVersionName")
        nullableStringAdapter.toJson(writer, value.appVersionName)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length: 21 for the prefix, 12 for the class name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PostMetadata").append(')') }
}
