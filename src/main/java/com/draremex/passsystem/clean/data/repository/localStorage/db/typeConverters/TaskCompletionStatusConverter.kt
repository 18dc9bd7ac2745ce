/*
 * Maps TaskCompletionStatus to its toString text for Room and back through valueOf. Null or
 * unmatched text becomes UNKNOWN, so reading never yields null.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import androidx.room.TypeConverter
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus

class TaskCompletionStatusConverter : BaseTypeConverter<TaskCompletionStatus?>() {

    @TypeConverter
    override fun from(data: TaskCompletionStatus?): String? {
        return data?.toString()
    }

    @TypeConverter
    override fun to(data: String?): TaskCompletionStatus? {
        if (data != null) {
            return try {
                TaskCompletionStatus.valueOf(data)
            } catch (e: IllegalArgumentException) {
                TaskCompletionStatus.UNKNOWN
            }
        } else {
            return TaskCompletionStatus.UNKNOWN

        }
    }

}
