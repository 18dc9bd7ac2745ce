/*
 * Holds the answers of one MUST screening for upload. The task type, id and start and finish times
 * go to the base upload model. The extra fields are all nullable and keep their JSON names through
 * @SerializedName. Gson leaves null fields out of its output by default.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Upload form of a MUST (malnutrition universal screening tool) assessment.
 */
class MustTask(
    taskType: ResidentialTaskType,
    id: String?,
    startDateTime: DateTime?,
    finishDateTime: DateTime?,
    @SerializedName("weightLossInKg") val weightLossInKg: Double?,
    @SerializedName("totalScore") val totalScore: Int?,
    @SerializedName("currentWeightInKg") val currentWeightInKg: Double?,
    @SerializedName("illOrNotEating") val illOrNotEating: Boolean?,
    @SerializedName("currentBMI") val currentBMI: Double?,
    @SerializedName("outcome") val outcome: String?,
    @SerializedName("images") val images: List<ImagesUploadModel>?
) : LegacyResidentialTaskBaseUploadModel(id, startDateTime, finishDateTime, taskType) {

    companion object {
        /**
         * If instances are Java-serialized, this fixed id must stay unchanged so that copies
         * stored earlier can still be read back.
         */
        private const val serialVersionUID = 3355170961428372791L
    }
}
