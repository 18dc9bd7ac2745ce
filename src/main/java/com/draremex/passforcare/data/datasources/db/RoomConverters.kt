/*
 * Lets Room store JSON list columns and Joda DateTime values as text. Each list reader parses its
 * string with one lazily built Gson that has DateTime adapters registered, and hands Gson the type
 * from a type-token subclass so the list's element type is kept. The date converters sit in the
 * companion object as static functions.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dbmodels.DbMedHistory
import dbmodels.ItemDto
import dbmodels.RecordDto
import org.joda.time.DateTime
import typeinfo.GenericTypeHolder

class RoomConverters {

    // Gson with DateTime adapters, used to read JSON list columns
    private val gson: Gson by lazy {
        // The serializer and the deserializer are both registered under DateTime, so Gson uses one
        // for writing and the other for reading.
        GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
            .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
            .create()
    }

    /**
     * Subclassing fixes List<ItemDto> in the superclass signature, so the token's type keeps the
     * element type that erasure would otherwise lose.
     */
    class ItemDtoListTypeToken : GenericTypeHolder<List<ItemDto>>()

    @TypeConverter
    fun parseItemDtoList(value: String?): List<ItemDto>? =
        value?.let { gson.fromJson(it, ItemDtoListTypeToken().type) }

    class MedHistoryListTypeToken : GenericTypeHolder<List<DbMedHistory>>()

    @TypeConverter
    fun parseMedHistoryList(value: String?): List<DbMedHistory>? =
        value?.let { gson.fromJson(it, MedHistoryListTypeToken().type) }

    class RecordDtoListTypeToken : GenericTypeHolder<List<RecordDto>>()

    @TypeConverter
    fun parseRecordDtoList(value: String?): List<RecordDto>? =
        value?.let { gson.fromJson(it, RecordDtoListTypeToken().type) }

    class StringListTypeToken : GenericTypeHolder<List<String>>()

    @TypeConverter
    fun parseStringList(value: String?): List<String>? =
        gson.fromJson(value, StringListTypeToken().type)

    companion object {

        @TypeConverter
        @JvmStatic
        fun dateTimeToString(dateTime: DateTime?): String? =
            dateTime?.toString()

        @TypeConverter
        @JvmStatic
        fun stringToDateTime(value: String?): DateTime? =
            value?.let {
                // A stored string that DateTime cannot parse reads back as null instead of
                // throwing out of the DAO query.
                try {
                    DateTime(it)
                } catch (e: Exception) {
                    null
                }
            }
    }

}
