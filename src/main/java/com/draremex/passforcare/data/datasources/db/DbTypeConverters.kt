/*
 * Converts values Room cannot store directly into text columns and back: Joda DateTime to and from
 * its string form, and JSON text into typed lists through one shared Gson. Room calls the
 * @TypeConverter methods when it reads or writes such fields, and a null column maps to a null
 * value in each direction.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.TypeConverter
import com.draremex.passforcare.data.DateTimeDeserializer
import com.draremex.passforcare.data.DateTimeSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.data.DbCareworker as CareworkerEntity
import app.data.DbOtherCareworker
import app.data.DbIntegration
import app.data.DbMedHistory
import org.joda.time.DateTime

class DbTypeConverters {
    /**
     * Created on first use. Insert adapters and SupportingDataUpdateCallable share this instance
     * to write JSON; DateTime fields (e.g. a stored PPE stock's time) are written as ISO text.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
            .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
            .create()
    }

    @TypeConverter
    fun dateTimeToString(time: DateTime?): String? {
        return time?.toString()
    }

    /**
     * Parses with DateTime's String constructor, which reads ISO-8601 text; any exception is
     * caught and yields null, so a malformed stored value reads as a missing date rather than
     * failing the query.
     */
    @TypeConverter
    fun stringToDateTime(s: String?): DateTime? {
        if (s == null) return null
        return try {
            DateTime(s)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The anonymous TypeToken subclass keeps List<DbIntegration> as a runtime type, which Gson
     * needs to build DbIntegration objects rather than generic maps; a null column returns null
     * without calling Gson.
     */
    @TypeConverter
    fun jsonToIntegrationList(s: String?): List<DbIntegration>? {
        return s?.let {
            val type = object : TypeToken<List<DbIntegration>>() {

            }.type
            gson.fromJson(s, type)
        }
    }

    @TypeConverter
    fun jsonToMedHistoryList(s: String?): List<DbMedHistory>? {
        return s?.let {
            val type = object : TypeToken<List<DbMedHistory>>() {

            }.type
            gson.fromJson(s, type)
        }
    }

    @TypeConverter
    fun jsonToCareworkerList(s: String?): List<CareworkerEntity>? {
        return s?.let {
            val type = object : TypeToken<List<CareworkerEntity>>() {

            }.type
            gson.fromJson(s, type)
        }
    }

    /**
     * The other careworkers of a booking, stored as a JSON array.
     */
    @TypeConverter
    fun jsonToOtherCareworkerList(s: String?): List<DbOtherCareworker>? {
        return s?.let {
            val type = object : TypeToken<List<DbOtherCareworker>>() {
            }.type
            gson.fromJson(s, type)
        }
    }

    /**
     * A named TypeToken subclass captures List<String> the same way the anonymous ones above do.
     */
    class StringListTypeToken : TypeToken<List<String>>()
    @TypeConverter
    fun jsonToStringList(s: String?) : List<String>? =
        gson.fromJson<List<String>>(s, StringListTypeToken().type)
}
