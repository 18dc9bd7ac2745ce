/*
 * Holds one SelectionsTotalScore per risk factor, each serialized by Gson under its own name,
 * together with the total score, the outcome and the images. totalScore is taken as given, since
 * nothing here adds up the factor scores. Unlike FluidChartTask, the caller passes the task type,
 * which goes to the legacy base along with the id and times. Every field declared here is
 * nullable.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.forms.SelectionsTotalScore
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Upload form of a falls risk screening: the selections and score of each risk factor, the total
 * and the outcome.
 */
class FallsRiskTask(
    taskType: ResidentialTaskType,
    taskId: String?,
    startTime: DateTime?,
    endTime: DateTime?,
    @SerializedName("mentalState") val mentalState: SelectionsTotalScore?,
    @SerializedName("gait") val gait: SelectionsTotalScore?,
    @SerializedName("age") val age: SelectionsTotalScore?,
    @SerializedName("elimination") val elimination: SelectionsTotalScore?,
    @SerializedName("fallsHistory") val fallsHistory: SelectionsTotalScore?,
    @SerializedName("mobility") val mobility: SelectionsTotalScore?,
    @SerializedName("otherFactors") val otherFactors: SelectionsTotalScore?,
    @SerializedName("medicalHistory") val medicalHistory: SelectionsTotalScore?,
    @SerializedName("sensoryImpairment") val sensoryImpairment: SelectionsTotalScore?,
    @SerializedName("medication") val medication: SelectionsTotalScore?,
    @SerializedName("sex") val sex: SelectionsTotalScore?,
    @SerializedName("totalScore") val totalScore: Int?,
    @SerializedName("outcome") val outcome: String?,
    @SerializedName("images") val images: List<ImagesUploadModel>?
) : LegacyResidentialTaskBaseUploadModel(taskId, startTime, endTime, taskType) {

    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized instances readable after compatible
         * changes to the class. Changing it makes forms serialized earlier fail to deserialize.
         */
        private const val serialVersionUID = -5810365416620218393L
    }
}
