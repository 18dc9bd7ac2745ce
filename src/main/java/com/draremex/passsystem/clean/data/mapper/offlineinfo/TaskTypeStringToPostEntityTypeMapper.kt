/*
 * Parses a task type string with TaskType.parse and maps MEDICATION to ADHOC_MED_TASK; any other
 * parse result gives OTHER.
 */
package com.draremex.passsystem.clean.data.mapper.offlineinfo

import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passsystem.clean.domain.model.TaskType

class TaskTypeStringToPostEntityTypeMapper {

    fun map(taskTypeString: String?): PostEntityType {
        return when (TaskType.parse(taskTypeString)) {
            TaskType.MEDICATION -> PostEntityType.ADHOC_MED_TASK
            else -> PostEntityType.OTHER
        }
    }
}
