/*
 * Holds a nutritional screening for upload. Weights are Doubles in kilograms, and each factor's
 * score, the BMI score and the total are Ints. The constructor takes the type first, while the
 * base constructor takes id, start, end and type in that order, so the four are passed on in that
 * base order.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Upload form of a nutritional screening: the weights, each factor's score, the total and the
 * resulting risk as outcome.
 */
class NutritionalScreeningTask(
    taskType: ResidentialTaskType,
    taskId: String?,
    startTime: DateTime?,
    endTime: DateTime?,
    @SerializedName("weightLossInKg") val weightLossInKg: Double?,
    @SerializedName("currentWeightInKg") val currentWeightInKg: Double?,
    @SerializedName("weightLoss") val weightLoss: Int?,
    @SerializedName("appetite") val appetite: Int?,
    @SerializedName("stressFactor") val stressFactor: Int?,
    @SerializedName("bmi") val bmi: Int?,
    @SerializedName("totalScore") val totalScore: Int?,
    @SerializedName("abilityToEatOrRetainFood") val abilityToEatOrRetainFood: Int?,
    @SerializedName("outcome") val outcome: String?,
    @SerializedName("images") val images: List<ImagesUploadModel>?
) : LegacyResidentialTaskBaseUploadModel(taskId, startTime, endTime, taskType) {

    companion object {
        /**
         * If instances are Java-serialized, keeping this id fixed lets copies stored earlier still
         * read back.
         */
        private const val serialVersionUID = -2094741716326262405L
    }
}
