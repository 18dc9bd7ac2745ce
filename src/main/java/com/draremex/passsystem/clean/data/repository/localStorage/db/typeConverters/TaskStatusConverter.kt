/*
 * Stores TaskStatus by constant name and reads it back through a fixed name match, so reading
 * never returns null.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.domain.model.TaskStatus

class TaskStatusConverter : BaseTypeConverter<TaskStatus?>() {

    @TypeConverter
    override fun from(data: TaskStatus?): String? {
        return data?.name ?: TaskStatus.UNKNOWN.name
    }

    @TypeConverter
    override fun to(data: String?): TaskStatus? {
        // Only STARTED, DONE and READY are matched, case-sensitively. Null or any other text,
        // including "UNKNOWN", maps to UNKNOWN.
        return when (data) {
            "STARTED" -> TaskStatus.STARTED
            "DONE" -> TaskStatus.DONE
            "READY" -> TaskStatus.READY
            else -> TaskStatus.UNKNOWN
        }


    }

}
