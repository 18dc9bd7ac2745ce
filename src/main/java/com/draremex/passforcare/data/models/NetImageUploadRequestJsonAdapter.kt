/*
 * Converts NetImageUploadRequest to and from a JSON object with Moshi. fromJson collects the ten
 * constructor fields and baseUrl into locals and tracks in a bit mask whether cachedImageUri, the
 * only defaulted parameter, was supplied. It builds the object through the primary constructor or
 * the cached synthetic defaults constructor, and only then assigns baseUrl, which is not a
 * constructor parameter. toJson writes all eleven keys, baseUrl last.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class NetImageUploadRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetImageUploadRequest>() {
    /**
     * Index 10, baseUrl, has no constructor parameter; its branch sets a flag instead of touching
     * the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("officeBid", "itemGroupName",
        "itemUuid", "imageId", "imageData", "cachedImageUri", "entityType", "entityBid",
        "username", "userUuid", "baseUrl")

    /**
     * Both String adapters come from the same lookup. stringAdapter feeds fields that must not be
     * null, so a JSON null it returns is turned into unexpectedNull by the caller;
     * nullableStringAdapter feeds fields that may be null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "officeBid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "cachedImageUri")

    private val netOwnerTypeAdapter: JsonAdapter<NetOwnerType?> = moshi.adapter(
        NetOwnerType::class.java, emptySet(), "entityType")

    /**
     * Caches the reflectively found defaults constructor; concurrent first calls may each look it
     * up and store an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<NetImageUploadRequest>? = null

    override fun fromJson(reader: JsonReader): NetImageUploadRequest {
        // Bits still set tell the synthetic constructor which parameters take their defaults
        var `$mask0` = -1
        // Only bit 5, the cachedImageUri position, is ever cleared from the mask above, so it ends
        // as either -1 or -33.
        reader.beginObject()
        var officeBid: String? = null
        var itemGroupName: String? = null
        var itemUuid: String? = null
        var imageId: String? = null
        var imageData: String? = null
        var cachedImageUri: String? = null
        var entityType: NetOwnerType? = null
        var entityBid: String? = null
        var username: String? = null
        var userUuid: String? = null
        var baseUrl: String? = null
        // baseUrlSet separates an explicit "baseUrl": null, which overwrites the inherited value
        // with null, from an absent key, which leaves the value set at construction.
        var baseUrlSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 without consuming the unknown name, so both the name
                    // and its value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    officeBid = stringAdapter.fromJson(reader)
                    if (officeBid == null) {
                        // An explicit JSON null is rejected here; a key that never appears is
                        // reported after the loop by missingProperty.
                        throw Util.unexpectedNull("officeBid", "officeBid", reader)
                    }
                }
                1 -> {
                    itemGroupName = stringAdapter.fromJson(reader)
                    if (itemGroupName == null) {
                        throw Util.unexpectedNull("itemGroupName", "itemGroupName", reader)
                    }
                }
                2 -> {
                    itemUuid = stringAdapter.fromJson(reader)
                    if (itemUuid == null) {
                        throw Util.unexpectedNull("itemUuid", "itemUuid", reader)
                    }
                }
                3 -> {
                    imageId = stringAdapter.fromJson(reader)
                    if (imageId == null) {
                        throw Util.unexpectedNull("imageId", "imageId", reader)
                    }
                }
                4 -> {
                    imageData = stringAdapter.fromJson(reader)
                    if (imageData == null) {
                        throw Util.unexpectedNull("imageData", "imageData", reader)
                    }
                }
                5 -> {
                    cachedImageUri = nullableStringAdapter.fromJson(reader)
                    // -33 is the inverse of 32 and clears bit 5. A JSON null still counts as
                    // supplied, so no default is substituted.
                    `$mask0` = `$mask0` and -33
                }
                6 -> {
                    entityType = netOwnerTypeAdapter.fromJson(reader)
                    if (entityType == null) {
                        throw Util.unexpectedNull("entityType", "entityType", reader)
                    }
                }
                7 -> {
                    entityBid = stringAdapter.fromJson(reader)
                    if (entityBid == null) {
                        throw Util.unexpectedNull("entityBid", "entityBid", reader)
                    }
                }
                8 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }
                9 -> {
                    userUuid = stringAdapter.fromJson(reader)
                    if (userUuid == null) {
                        throw Util.unexpectedNull("userUuid", "userUuid", reader)
                    }
                }
                10 -> {
                    baseUrl = nullableStringAdapter.fromJson(reader)
                    // Records that the key was present, even when its value was null.
                    baseUrlSet = true
                }
            }
        }
        reader.endObject()
        // -33 means cachedImageUri was present, so all ten arguments are known and the primary
        // constructor is called. An absent cachedImageUri leaves -1, and the reflective branch
        // applies its default.
        val result = if (`$mask0` == -33) {
            if (officeBid == null) {
                throw Util.missingProperty("officeBid", "officeBid", reader)
            }
            if (itemGroupName == null) {
                throw Util.missingProperty("itemGroupName", "itemGroupName", reader)
            }
            if (itemUuid == null) {
                throw Util.missingProperty("itemUuid", "itemUuid", reader)
            }
            if (imageId == null) {
                throw Util.missingProperty("imageId", "imageId", reader)
            }
            if (imageData == null) {
                throw Util.missingProperty("imageData", "imageData", reader)
            }
            if (entityType == null) {
                throw Util.missingProperty("entityType", "entityType", reader)
            }
            if (entityBid == null) {
                throw Util.missingProperty("entityBid", "entityBid", reader)
            }
            if (username == null) {
                throw Util.missingProperty("username", "username", reader)
            }
            if (userUuid == null) {
                throw Util.missingProperty("userUuid", "userUuid", reader)
            }
            NetImageUploadRequest(
                officeBid, itemGroupName, itemUuid, imageId, imageData,
                cachedImageUri, entityType, entityBid, username, userUuid)
        } else {
            // Looks up the ten parameter types followed by an Int mask and
            // DefaultConstructorMarker, the form Kotlin emits for a constructor with default
            // arguments.
            val constructorToUse =
                this.constructorRef ?: NetImageUploadRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, NetOwnerType::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType ?: Int::class.java,
                    DefaultConstructorMarker::class.java)
                    .also { constructorRef = it }
            // Required checks are repeated because this branch depends only on cachedImageUri, not
            // on the required fields.
            if (officeBid == null) {
                throw Util.missingProperty("officeBid", "officeBid", reader)
            }
            if (itemGroupName == null) {
                throw Util.missingProperty("itemGroupName", "itemGroupName", reader)
            }
            if (itemUuid == null) {
                throw Util.missingProperty("itemUuid", "itemUuid", reader)
            }
            if (imageId == null) {
                throw Util.missingProperty("imageId", "imageId", reader)
            }
            if (imageData == null) {
                throw Util.missingProperty("imageData", "imageData", reader)
            }
            if (entityType == null) {
                throw Util.missingProperty("entityType", "entityType", reader)
            }
            if (entityBid == null) {
                throw Util.missingProperty("entityBid", "entityBid", reader)
            }
            if (username == null) {
                throw Util.missingProperty("username", "username", reader)
            }
            if (userUuid == null) {
                throw Util.missingProperty("userUuid", "userUuid", reader)
            }
            // Only the bits of parameters declared with defaults are consulted, so with a mask of
            // -1 only bit 5 matters and cachedImageUri takes its default; the trailing null fills
            // the marker slot.
            val it: NetImageUploadRequest = constructorToUse.newInstance(
                officeBid, itemGroupName, itemUuid, imageId, imageData, cachedImageUri, entityType,
                entityBid, username, userUuid, `$mask0`, null)
            it
        }
        if (baseUrlSet) {
            // Assigned after construction because baseUrl is a settable inherited property, not a
            // constructor argument; the flag keeps an absent key from replacing the value set at
            // construction.
            result.baseUrl = baseUrl
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: NetImageUploadRequest?) {
        if (value_ == null) {
            // A null value throws rather than writing JSON null; wrap the adapter with nullSafe()
            // to allow nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("officeBid")
            stringAdapter.toJson(writer, value_.officeBid)
            writer.name("itemGroupName")
            stringAdapter.toJson(writer, value_.itemGroupName)
            writer.name("itemUuid")
            stringAdapter.toJson(writer, value_.itemUuid)
            writer.name("imageId")
            stringAdapter.toJson(writer, value_.imageId)
            writer.name("imageData")
            stringAdapter.toJson(writer, value_.imageData)
            writer.name("cachedImageUri")
            nullableStringAdapter.toJson(writer, value_.cachedImageUri)
            writer.name("entityType")
            netOwnerTypeAdapter.toJson(writer, value_.entityType)
            writer.name("entityBid")
            stringAdapter.toJson(writer, value_.entityBid)
            writer.name("username")
            stringAdapter.toJson(writer, value_.username)
            writer.name("userUuid")
            stringAdapter.toJson(writer, value_.userUuid)
            writer.name("baseUrl")
            // baseUrl is written through the nullable adapter because fromJson accepts it as null.
            nullableStringAdapter.toJson(writer, value_.baseUrl)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Capacity 43 is exactly the result's length: 20 characters for GeneratedJsonAdapter plus
        // 23 for (NetImageUploadRequest).
        val stringBuilder = StringBuilder(43)
        stringBuilder.append("GeneratedJsonAdapter").append("(NetImageUploadRequest)")
        return stringBuilder.toString()
    }
}
