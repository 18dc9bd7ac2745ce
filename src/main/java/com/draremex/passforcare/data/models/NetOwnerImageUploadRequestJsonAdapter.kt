/*
 * Converts NetOwnerImageUploadRequest to and from a JSON object with Moshi, including baseUrl,
 * which is not a constructor parameter. fromJson collects each known key into a local, uses mask0
 * to track whether cachedImageUri appeared and baseUrlSet to track whether baseUrl did, then
 * builds the object and assigns baseUrl afterwards. When cachedImageUri is missing, construction
 * goes through the default-arguments constructor, found once by reflection and cached in
 * constructorRef. toJson writes all eight keys in the same order as options.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetOwnerImageUploadRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetOwnerImageUploadRequest>() {
    /**
     * Index order drives the when below: indexes 0 to 5 are the required strings and the enum, 6
     * is cachedImageUri and 7 is baseUrl.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("username", "userUuid", "officeBid", "ownerType", "ownerBid", "imageData", "cachedImageUri", "baseUrl")

    /**
     * A single String adapter serves all five required string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")
    /**
     * ownerType is decoded by the adapter this Moshi instance supplies for NetOwnerType; a null
     * result throws.
     */
    private val ownerTypeAdapter: JsonAdapter<NetOwnerType> = moshi.adapter(NetOwnerType::class.java, emptySet(), "ownerType")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cachedImageUri")

    /**
     * Constructor cache written on first use and read by later calls; if two threads use it first
     * at the same time, the lookup just happens twice.
     */
    @Volatile
    private var constructorRef: Constructor<NetOwnerImageUploadRequest>? = null

    override fun fromJson(reader: JsonReader): NetOwnerImageUploadRequest {
        var username: String? = null
        var userUuid: String? = null
        var officeBid: String? = null
        var ownerType: NetOwnerType? = null
        var ownerBid: String? = null
        var imageData: String? = null
        var cachedImageUri: String? = null
        var baseUrl: String? = null
        // This is a separate flag because a present but null baseUrl must still overwrite the
        // object's value, and checking baseUrl for null could not tell that case apart from
        // absence.
        var baseUrlSet = false
        // A cleared bit marks an optional parameter that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                // Required fields reject a JSON null here; a field that is absent is caught later,
                // at construction.
                0 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)

                1 -> userUuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userUuid", "userUuid", reader)

                2 -> officeBid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("officeBid", "officeBid", reader)

                3 -> ownerType = ownerTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ownerType", "ownerType", reader)

                4 -> ownerBid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ownerBid", "ownerBid", reader)

                5 -> imageData = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageData", "imageData", reader)

                6 -> {
                    cachedImageUri = nullableStringAdapter.fromJson(reader)
                    // 0xffffffbf is -1 with bit 6 cleared, and bit 6 stands for the seventh
                    // parameter, cachedImageUri.
                    mask0 = 0xffffffbf.toInt()
                }

                7 -> {
                    baseUrl = nullableStringAdapter.fromJson(reader)
                    // The flag is set even when the value read is null, so an explicit null is
                    // still applied below.
                    baseUrlSet = true
                }
            }
        }
        reader.endObject()

        val result: NetOwnerImageUploadRequest
        // Example: JSON with cachedImageUri set to null still clears the bit, so the plain
        // constructor receives that null directly.
        if (mask0 == 0xffffffbf.toInt()) {
            result = NetOwnerImageUploadRequest(
                username = username ?: throw Util.missingProperty("username", "username", reader),
                userUuid = userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
                officeBid = officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
                ownerType = ownerType ?: throw Util.missingProperty("ownerType", "ownerType", reader),
                ownerBid = ownerBid ?: throw Util.missingProperty("ownerBid", "ownerBid", reader),
                imageData = imageData ?: throw Util.missingProperty("imageData", "imageData", reader),
                cachedImageUri = cachedImageUri
            )
        } else {
            // Missing optional values fall back to the constructor defaults
            val localConstructor: Constructor<NetOwnerImageUploadRequest> = this.constructorRef
                ?: NetOwnerImageUploadRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetOwnerType::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With mask0 at -1, bit 6 is set, so the synthetic constructor substitutes the
            // declared default null for cachedImageUri. The trailing null fills the marker
            // parameter.
            result = localConstructor.newInstance(
                username ?: throw Util.missingProperty("username", "username", reader),
                userUuid ?: throw Util.missingProperty("userUuid", "userUuid", reader),
                officeBid ?: throw Util.missingProperty("officeBid", "officeBid", reader),
                ownerType ?: throw Util.missingProperty("ownerType", "ownerType", reader),
                ownerBid ?: throw Util.missingProperty("ownerBid", "ownerBid", reader),
                imageData ?: throw Util.missingProperty("imageData", "imageData", reader),
                cachedImageUri,
                mask0,
                null
            )
        }
        // baseUrl is assigned after construction because it is a property of the object rather
        // than a constructor argument. If the JSON lacked it, the object keeps the value it had at
        // creation.
        if (baseUrlSet) {
            result.baseUrl = baseUrl
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: NetOwnerImageUploadRequest?) {
        // Nulls are refused; wrap the adapter with nullSafe() to allow them.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("userUuid")
        stringAdapter.toJson(writer, value.userUuid)
        writer.name("officeBid")
        stringAdapter.toJson(writer, value.officeBid)
        writer.name("ownerType")
        ownerTypeAdapter.toJson(writer, value.ownerType)
        writer.name("ownerBid")
        stringAdapter.toJson(writer, value.ownerBid)
        writer.name("imageData")
        stringAdapter.toJson(writer, value.imageData)
        writer.name("cachedImageUri")
        nullableStringAdapter.toJson(writer, value.cachedImageUri)
        // baseUrl is written out so that a round trip keeps the base from which path is built.
        writer.name("baseUrl")
        nullableStringAdapter.toJson(writer, value.baseUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetOwnerImageUploadRequest)"
}
