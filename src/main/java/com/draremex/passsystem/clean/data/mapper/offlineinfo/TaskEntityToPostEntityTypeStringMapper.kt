/*
 * Reduces a residential task type to a PostEntityType constant name: MED gives the name of
 * MED_TASK, and every other type gives the name of OTHER.
 */
package com.draremex.passsystem.clean.data.mapper.offlineinfo

import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType

class TaskEntityToPostEntityTypeStringMapper {

    fun map(taskType: ResidentialTaskType): String {
        val toPostEntityTypeString = when (taskType) {
            ResidentialTaskType.MED -> PostEntityType.MED_TASK
            else -> PostEntityType.OTHER
        }
        return toPostEntityTypeString.name
    }

}
