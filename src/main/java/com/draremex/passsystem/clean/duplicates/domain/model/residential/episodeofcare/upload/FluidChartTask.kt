package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Upload form of a fluid chart entry: what went in and out, the new daily totals and the
 * threshold, with the warning as outcome. Always of type FLUID_CHART.
 */
class FluidChartTask(
    taskId: String?,
    startTime: DateTime?,
    endTime: DateTime?,
    @SerializedName("outcome") val outcome: String?,
    @SerializedName("inFluidType") val fluidInType: String?,
    @SerializedName("outFluidType") val fluidOutType: String?,
    @SerializedName("inAmountMl") val amountIn: Int?,
    @SerializedName("outAmountMl") val amountOut: Int?,
    @SerializedName("dailyInTotal") val dailyInTotal: Int?,
    @SerializedName("dailyOutTotal") val dailyOutTotal: Int?,
    @SerializedName("inThreshold") val inThreshold: Int?,
    @SerializedName("notes") val notes: String?,
    @SerializedName("images") val images: List<ImagesUploadModel>?
) : LegacyResidentialTaskBaseUploadModel(taskId, startTime, endTime, ResidentialTaskType.FLUID_CHART) {

    companion object {
        private const val serialVersionUID = 6471285713406153307L
    }
}
