/*
 * Turns stored task entities and ad hoc task items into domain and upload models by choosing a
 * mapper from the task type. Only WATERLOW_PRESSURE is routed, to the injected
 * WaterlowBaseTaskMapper, and every other type throws. A null result from that mapper also throws,
 * so callers get a non-null model or an exception.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.domain.model.forms.WaterlowPressureTask
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel

class TaskEntityToTaskModelMapperClean(
    private val waterlowTaskMapper: WaterlowBaseTaskMapper,
) {
    companion object {
        /**
         * Prefixed to every exception message here so a failure names the mapper it came from.
         */
        const val TAG = "TaskEntityToTaskModelMapperClean"
    }

    fun getTask(
        taskEntity: TaskEntity,
    ): TaskModel {
        // The Elvis throw keeps a null from transformTaskEntity from escaping as a nullable
        // TaskModel.
        return when (taskEntity.type) {
            TaskType.WATERLOW_PRESSURE -> waterlowTaskMapper.transformTaskEntity(taskEntity)
                ?: throw Exception("$TAG getTask invalid task ${taskEntity.type}")
            else -> throw Exception("$TAG getTask Unknown type ${taskEntity.type}")
        }
    }

    fun getUploadTask(
        taskItem: AdHocTaskItem,
        residentialTaskBaseUploadModel: ResidentialTaskBaseUploadModel?,
    ): TaskUploadModel {
        return when (taskItem.taskType) {
            // The cast assumes the caller passed the Waterlow form for a Waterlow item, so a null
            // or differently typed base upload model throws before the mapper runs.
            TaskType.WATERLOW_PRESSURE -> waterlowTaskMapper.transformToUploadModel(taskItem, residentialTaskBaseUploadModel as WaterlowPressureTask, null)
                ?: throw Exception("$TAG getUploadTask invalid task ${taskItem.taskType}")
            else -> throw Exception("$TAG getUploadTask Unknown TaskType ${taskItem.taskType}")
        }
    }
}
