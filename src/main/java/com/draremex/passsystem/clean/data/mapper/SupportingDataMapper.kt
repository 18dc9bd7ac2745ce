/*
 * Converts between the stored SupportingDataEntity and the SupportingData domain model, carrying
 * only the previous weight across.
 */
package com.draremex.passsystem.clean.data.mapper

import com.draremex.passsystem.clean.data.entity.SupportingDataEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData

/**
 * Maps SupportingDataEntity data to [SupportingData] domain model and vice-versa.
 */
class SupportingDataMapper {

    /**
     * SupportingData has no task fields, so the caller must supply taskId and taskType for the
     * entity.
     */
    fun toEntity(taskId: String, taskType: TaskType, supportingData: SupportingData) =
        SupportingDataEntity(
            taskId = taskId,
            taskType = taskType,
            previousWeightInKG = supportingData.previousWeightInKG
        )

    /**
     * taskId and taskType are dropped here; the new SupportingData gets only previousWeightInKG,
     * and other properties keep their defaults.
     */
    fun fromEntity(supportingDataEntity: SupportingDataEntity) =
        SupportingData().apply {
            previousWeightInKG = supportingDataEntity.previousWeightInKG
        }
}
