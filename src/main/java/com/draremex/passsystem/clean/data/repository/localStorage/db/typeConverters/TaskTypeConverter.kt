/*
 * Stores TaskType as its toString text and reads it with valueOf. Null or unmatched text becomes
 * UNKNOWN, so reading never yields null.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.domain.model.TaskType

class TaskTypeConverter : BaseTypeConverter<TaskType?>() {

    @TypeConverter
    override fun from(data: TaskType?): String? {
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): TaskType? {
        if (data != null) {
            return try {
                TaskType.valueOf(data)
            } catch (e: IllegalArgumentException) {
                TaskType.UNKNOWN
            }
        } else {
            return TaskType.UNKNOWN

        }
    }

}
