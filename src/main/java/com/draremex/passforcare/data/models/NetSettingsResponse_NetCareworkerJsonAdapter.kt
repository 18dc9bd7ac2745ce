/*
 * Converts NetSettingsResponse.NetCareworker to and from JSON, reading the businessId key into the
 * bid property and treating photoKey and lastBreak as nullable. fromJson records in an int mask
 * whether the lastBreak key appeared. If it did, the constructor receives every value directly. If
 * it did not, a reflectively found constructor is called that also takes the mask and a marker
 * argument, so the constructor's default for lastBreak is used instead of null. That reflected
 * constructor is looked up once and cached in a volatile field that every later call shares.
 * toJson writes the six keys in a fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class NetSettingsResponse_NetCareworkerJsonAdapter(moshi: Moshi) : JsonAdapter<NetSettingsResponse.NetCareworker>() {
    val options: JsonReader.Options = JsonReader.Options.of("businessId", "uuid", "display", "photoKey", "isManager", "lastBreak")
    val bidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "bid")
    /**
     * photoKey has no null check and no mask bit, so an absent key and an explicit null both leave
     * photoKey as null.
     */
    val photoKeyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "photoKey")
    /**
     * Reads a primitive boolean, while the local in fromJson is a nullable Boolean so that an
     * absent key can be told apart from false.
     */
    val isManagerAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet<Annotation>(), "isManager")
    val lastBreakAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet<Annotation>(), "lastBreak")
    override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter(NetSettingsResponse.NetCareworker)") }
    /**
     * Filled the first time the default path runs. Two threads may both look it up, each storing
     * an equivalent constructor, and volatile makes a stored value visible to later calls.
     */
    @Volatile
    var constructorCache: Constructor<NetSettingsResponse.NetCareworker>? = null
    override fun fromJson(reader: JsonReader): NetSettingsResponse.NetCareworker {
        reader.beginObject()
        var samRef: String? = null
        var uuid: String? = null
        var display: String? = null
        var photoKey: String? = null
        var isManager: Boolean? = null
        var lastBreak: DateTime? = null
        // Bit mask of parameters left to their default values; bit 5 is cleared once lastBreak is read
        var mask0 = -1
        while (reader.hasNext())
        {
            when (reader.selectName(options))
            {

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    samRef = bidAdapter.fromJson(reader)
                    if (samRef == null)
                    {
                        throw Util.unexpectedNull("bid", "businessId", reader)
                    }

                }
                1 -> {
                    uuid = bidAdapter.fromJson(reader)
                    if (uuid == null)
                    {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }

                }
                2 -> {
                    display = bidAdapter.fromJson(reader)
                    if (display == null)
                    {
                        throw Util.unexpectedNull("display", "display", reader)
                    }

                }
                3 -> {
                    photoKey = photoKeyAdapter.fromJson(reader)
                }
                4 -> {
                    isManager = isManagerAdapter.fromJson(reader)
                    if (isManager == null)
                    {
                        throw Util.unexpectedNull("isManager", "isManager", reader)
                    }

                }

                5 -> {
                    lastBreak = lastBreakAdapter.fromJson(reader)
                    // -33 is -1 with bit 5 (value 32) cleared: -1 and -33 gives -33, and a
                    // repeated lastBreak key keeps the mask at -33.
                    mask0 = -33 and mask0
                }
            }
        }
        reader.endObject()
        // Only bit 5 is ever cleared, so -33 means the lastBreak key was present, even as an
        // explicit null, and the plain constructor can take its value as it is.
        if (mask0 == -33)
        {
            if (samRef == null)
            {
                throw Util.missingProperty("bid", "businessId", reader)
            }
            if (uuid == null)
            {
                throw Util.missingProperty("uuid", "uuid", reader)
            }
            if (display == null)
            {
                throw Util.missingProperty("display", "display", reader)
            }
            if (isManager == null)
            {
                throw Util.missingProperty("isManager", "isManager", reader)
            }
            else
            {
                return NetSettingsResponse.NetCareworker(samRef, uuid, display, photoKey, isManager, lastBreak)
            }
        }
        else
        {
            // Use the synthetic constructor that fills in defaults for parameters marked in the mask
            var constructorRef = constructorCache
            if (constructorRef == null)
            {
                val param1 = String::class.java
                val param2 = String::class.java
                val param3 = String::class.java
                val param4 = String::class.java
                val markerClass = Util.DEFAULT_CONSTRUCTOR_MARKER
                // The parameter types list the six properties, then the int mask, then the marker
                // class. Any change to NetCareworker's constructor signature must be matched here,
                // or getDeclaredConstructor throws NoSuchMethodException.
                val types = arrayOf<Class<*>?>(param1, param2, param3, param4, Boolean::class.javaPrimitiveType, DateTime::class.java, Integer.TYPE, markerClass)
                constructorRef = NetSettingsResponse.NetCareworker::class.java.getDeclaredConstructor(*types)
                constructorCache = constructorRef
            }

            // The required checks are repeated in this branch because they must pass before the
            // reflective call, which would otherwise hand nulls to non-null parameters.
            if (samRef == null)
            {
                throw Util.missingProperty("bid", "businessId", reader)
            }
            if (uuid == null)
            {
                throw Util.missingProperty("uuid", "uuid", reader)
            }
            if (display == null)
            {
                throw Util.missingProperty("display", "display", reader)
            }
            if (isManager == null)
            {
                throw Util.missingProperty("isManager", "isManager", reader)
            }

            val param1 = samRef
            val param2 = uuid
            val param3 = display
            val param4 = photoKey
            val param5 = isManager
            val param6 = lastBreak
            // With lastBreak absent the mask is still -1, so bit 5 is set and the constructor
            // substitutes the default rather than the null held in lastBreak.
            val param7 = mask0
            // The marker argument is always null; its type only makes the extended constructor's
            // signature distinct.
            val param8 = null

            val adapters = arrayOfNulls<Any>(8)
            adapters[0] = param1
            adapters[1] = param2
            adapters[2] = param3
            adapters[3] = param4
            adapters[4] = param5
            adapters[5] = param6
            adapters[6] = param7
            adapters[7] = param8
            // An exception thrown inside the constructor reaches the caller wrapped in
            // InvocationTargetException rather than as its original type.
            return constructorRef.newInstance(*adapters) as NetSettingsResponse.NetCareworker
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetSettingsResponse.NetCareworker?) {
        if (value_ == null)
        {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("businessId")
        bidAdapter.toJson(writer, value_.bid)
        writer.name("uuid")
        bidAdapter.toJson(writer, value_.uuid)
        writer.name("display")
        bidAdapter.toJson(writer, value_.display)
        writer.name("photoKey")
        photoKeyAdapter.toJson(writer, value_.photoKey)
        writer.name("isManager")
        isManagerAdapter.toJson(writer, value_.isManager)
        writer.name("lastBreak")
        lastBreakAdapter.toJson(writer, value_.lastBreak)
        writer.endObject()
    }
}
