package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskModel
import com.draremex.passsystem.clean.domain.model.FallsRiskAssessmentScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.FluidTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationDetailBaseItemModel
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.ResidentialTaskType

/**
 * Builds the CustomFields for a completed task. Each overload is chosen by the argument's static
 * type and differs only in the list filler and the task type used for the history URL.
 */
class GetCompletedTaskDetailUseCase : UseCase() {

    private suspend fun getCustomFieldsModel(taskModel: BradenScaleTaskModel): CustomFields {
        // A missing result or carer bid becomes an empty string rather than null, so the photo key
        // lookup and CustomFields always receive a non-null bid. The carer name stays nullable.
        val careWorkerBid = taskModel.result?.careworkerBid.orEmpty()
        val careWorkerName = taskModel.result?.careworkerDisplay
        val carePlanVersionBid = taskModel.carePlanVersion

        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        val remainingCustomMap = mutableListOf<ObservationDetailBaseItemModel>()
        // The same list instance is passed to CustomFields, so whatever this call adds is what the
        // result carries.
        getBradenScaleMap(remainingCustomMap, taskModel)
        // The URL is keyed by the enum's toString(), so renaming the constant changes the history
        // URL.
        val historyURL =
            getHistoryUrl(
                getBaseUrl(),
                getOfficeBid(),
                taskModel.customerBid,
                ResidentialTaskType.BRADEN_SCALE.toString()
            )

        return CustomFields(
            carerName = careWorkerName,
            carerBid = careWorkerBid,
            carePlanVersionBid = carePlanVersionBid,
            carerPhotoKey = careWorkerPhotoKey,
            otherCustomMap = remainingCustomMap,
            historyURLString = historyURL
        )
    }

    private suspend fun getCustomFieldsModel(taskModel: FallsRiskAssessmentScreeningTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid.orEmpty()
        val careWorkerName = taskModel.result?.careworkerDisplay
        val carePlanVersionBid = taskModel.carePlanVersion

        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        val remainingCustomMap = mutableListOf<ObservationDetailBaseItemModel>()
        // This follows the Braden scale overload, using the falls-risk filler and type.
        getFallRiskMap(remainingCustomMap, taskModel)
        val historyURL =
            getHistoryUrl(
                getBaseUrl(),
                getOfficeBid(),
                taskModel.customerBid,
                ResidentialTaskType.FALLS_RISK_SCREENING.toString()
            )

        return CustomFields(
            carerName = careWorkerName,
            carerBid = careWorkerBid,
            carePlanVersionBid = carePlanVersionBid,
            carerPhotoKey = careWorkerPhotoKey,
            otherCustomMap = remainingCustomMap,
            historyURLString = historyURL
        )
    }


    private suspend fun getCustomFieldsModel(taskModel: FluidTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid.orEmpty()
        val careWorkerName = taskModel.result?.careworkerDisplay
        val carePlanVersionBid = taskModel.carePlanVersion

        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        val remainingCustomMap = mutableListOf<ObservationDetailBaseItemModel>()
        getFluidMap(remainingCustomMap, taskModel)
        val historyURL =
            getHistoryUrl(
                getBaseUrl(),
                getOfficeBid(),
                taskModel.customerBid,
                ResidentialTaskType.FLUID_CHART.toString()
            )

        return CustomFields(
            carerName = careWorkerName,
            carerBid = careWorkerBid,
            carePlanVersionBid = carePlanVersionBid,
            carerPhotoKey = careWorkerPhotoKey,
            otherCustomMap = remainingCustomMap,
            historyURLString = historyURL
        )
    }

}
