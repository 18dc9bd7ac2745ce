/*
 * Converts the request data of a document upload between JSON and
 * NetDocumentUploadRequest.RequestData using Moshi. The constructor looks up one child adapter for
 * each value type. fromJson reads fields by their position in the options table and tracks in a
 * bitmask which of docTypeUuid, version and _displayName were seen. When all three appeared it
 * calls the constructor directly; otherwise it reflectively calls the Kotlin default-arguments
 * constructor, which is cached across calls. toJson always writes the five keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import com.squareup.moshi.internal.Util as JsonUtil

class NetDocumentUploadRequest_RequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetDocumentUploadRequest.RequestData>() {
    /**
     * selectName returns the position of a name in this list, so the order must match the when
     * branches in fromJson: 0 docTypeUuid through 4 _data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("docTypeUuid", "version",
            "_displayName", "review", "_data")

    /**
     * Shared by docTypeUuid and review; it yields null for a JSON null, and both fields accept
     * null.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "docTypeUuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "version")

    /**
     * Same String type as stringAdapter, but the reads that use it reject null through their
     * unexpectedNull checks.
     */
    private val displayNameAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "_displayName")

    private val mapOfStringNullableAnyNullableAdapter: JsonAdapter<Map<String, Any?>>

    init {
        // Map value type is a wildcard "? extends Object"
        val bound: Type = Any::class.java
        val upperBounds: Array<Type> = if (bound is WildcardType) bound.upperBounds else arrayOf(bound)
        // Any::class.java is a Class, not a WildcardType, so upperBounds holds the single bound
        // Object and the adapter is requested for Map<String, ? extends Object>.
        mapOfStringNullableAnyNullableAdapter = moshi.adapter(Types.newParameterizedType(Map::class.java,
                String::class.java, JsonUtil.WildcardTypeImpl(upperBounds, JsonUtil.EMPTY_TYPE_ARRAY)),
                emptySet(), "_data")
    }

    /**
     * Volatile so a constructor stored by one thread is seen by others; two first calls that race
     * may each look it up and store it.
     */
    @Volatile
    private var cachedConstructor: Constructor<NetDocumentUploadRequest.RequestData>? = null

    override fun toString(): String = StringBuilder(58).append("GeneratedJsonAdapter(NetDocumentUploadRequest.RequestData)").toString()

    override fun fromJson(reader: JsonReader): NetDocumentUploadRequest.RequestData {
        reader.beginObject()

        var docTypeUuid: String? = null
        var version: Int? = 0
        var displayName: String? = null
        var review: String? = null
        var data: Map<String, Any?>? = null
        // All 32 bits start set, and each field with a default clears its own bit when read: bit 0
        // docTypeUuid, bit 1 version, bit 2 _displayName.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    docTypeUuid = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // An explicit JSON null for version throws unexpectedNull, while absence
                    // leaves the initial 0 and bit 1 set.
                    version = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("version", "version",
                                    reader)

                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    displayName = displayNameAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("_displayName",
                                    "_displayName", reader)

                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    // review clears no bit, so whether it is present does not change which
                    // constructor path is taken.
                    review = stringAdapter.fromJson(reader)
                }
                // _data has no bit: an explicit null fails here, and absence fails later with
                // missingProperty on either path.
                4 -> data = mapOfStringNullableAnyNullableAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("_data", "_data", reader)
            }
        }
        reader.endObject()
        // Clearing bits 0, 1 and 2 from -1 gives -8 (...11111000). A body with docTypeUuid and
        // version but no _displayName leaves -4, so control falls through to the reflective path.
        if (mask0 == -8) {
            // All parameters with defaults are set, invoke the constructor directly
            return NetDocumentUploadRequest.RequestData(
                    docTypeUuid = docTypeUuid,
                    version = version as Int,
                    _displayName = displayName as String,
                    review = review,
                    _data = data ?: throw JsonUtil.missingProperty("_data", "_data", reader)
            )
        }

        // Reflectively invoke the synthetic defaults constructor
        val localConstructor = this.cachedConstructor
                ?: NetDocumentUploadRequest.RequestData::class.java.getDeclaredConstructor(String::class.java,
                Integer.TYPE, String::class.java, String::class.java, Map::class.java, Integer.TYPE,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Caches the lookup so that getDeclaredConstructor runs only while no
                    // constructor has been stored yet.
                    this.cachedConstructor = it
                }
        // The mask fills the extra int parameter, whose set bits tell the Kotlin defaults
        // constructor which arguments to replace with their defaults; the final null fills the
        // marker parameter.
        return localConstructor.newInstance(
                docTypeUuid,
                version,
                displayName,
                review,
                data ?: throw JsonUtil.missingProperty("_data", "_data", reader),
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetDocumentUploadRequest.RequestData?) {
        // Throws rather than writing null; callers that need null output must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in this fixed order whatever order they were read in; a null
        // docTypeUuid or review goes through stringAdapter as a JSON null, subject to the writer's
        // null settings.
        writer.beginObject()
        writer.name("docTypeUuid")
        stringAdapter.toJson(writer, value_.docTypeUuid)

        writer.name("version")
        intAdapter.toJson(writer, value_.version)

        writer.name("_displayName")
        displayNameAdapter.toJson(writer, value_._displayName)

        writer.name("review")
        stringAdapter.toJson(writer, value_.review)

        writer.name("_data")
        mapOfStringNullableAnyNullableAdapter.toJson(writer, value_._data)

        writer.endObject()
    }
}
