/*
 * Round-trips a List<MedHistory> through Gson JSON, with a TypeToken supplying the generic element
 * type for decoding.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter

import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory

import com.google.gson.reflect.TypeToken

internal class ListOfMedHistoriesTypeConverter : BaseTypeConverter<List<MedHistory>>() {

    @TypeConverter
    override fun from(data: List<MedHistory>?): String {
        return gson.toJson(data)
    }

    @TypeConverter
    override fun to(data: String?): List<MedHistory>? {
        // Malformed JSON is not caught here, so Gson's exception propagates to the Room query.
        return data?.let { gson.fromJson(data, object : TypeToken<List<MedHistory>>() {}.type) }
    }
}
