/*
 * Stores a List<OtherCareWorker> as Gson JSON, writing SQL NULL for a null list and reading NULL
 * back as null.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter

import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker

import com.google.gson.reflect.TypeToken

internal class ListOfOtherCareWorkerConverter : BaseTypeConverter<List<OtherCareWorker>>() {

    @TypeConverter
    override fun from(data: List<OtherCareWorker>?): String? {
        // Skipping Gson for null keeps the column NULL instead of the text null.
        return data?.let { gson.toJson(data) }
    }

    @TypeConverter
    override fun to(data: String?): List<OtherCareWorker>? {
        val listType = object : TypeToken<List<OtherCareWorker>>() {}.type
        return data?.let { gson.fromJson(it, listType) }
    }

}
