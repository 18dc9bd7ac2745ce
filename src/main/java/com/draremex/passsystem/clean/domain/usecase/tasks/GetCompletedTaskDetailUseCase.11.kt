package com.draremex.passsystem.clean.domain.usecase.tasks

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.NutritionalScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationDetailBaseItemModel
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.domain.usecase.documents.GetCompletedObservationV2ContentUseCase
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.ResidentialTaskType
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import org.json.JSONException

@StabilityInferred(parameters = 0)
class GetCompletedTaskDetailUseCase constructor(
    private val logger: Logger,
    private val getObservationContentUseCase: GetCompletedObservationV2ContentUseCase ) : UseCase() {
    companion object {
    }
    private suspend fun getCustomFieldsModel(taskModel: NutritionalScreeningTaskModel): CustomFields {
        // With no result, the care worker bid becomes an empty string and the photo key lookup
        // still runs with it.
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        val careworkerDisplay = taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)
        val observationListItems: MutableList<ObservationDetailBaseItemModel> =
            mutableListOf()
        // Fills observationListItems in place, so it must run before the list is passed to
        // CustomFields.
        getNutritionalScreeningMap(observationListItems, taskModel)
        val baseUrl = getBaseUrl()
        val officeId = getOfficeBid()
        val customerBid = taskModel.customerBid
        val taskType = ResidentialTaskType.NUTRITIONAL_SCREENING.toString()
        val historyUrl = getHistoryUrl(baseUrl, officeId, customerBid, taskType)
        return CustomFields(
            careworkerDisplay,
            careWorkerBid,
            careWorkerPhotoKey,
            observationListItems = observationListItems,
            historyUrl = historyUrl,
            nutritionalScreeningCarePlanVersion = taskModel.carePlanVersion
        )
    }
    private suspend fun getCustomFieldsModel(taskModel: ObservationTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        // Used only in the error message; the history URL and returned fields use
        // taskModel.templateBid instead.
        val templateBid = taskModel.result?.docTypeVersionId ?: ""
        val careworkerDisplay = taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        try {
           // A null result leaves docTypeContent null rather than failing.
           val data= justValueOrDefault(
                getObservationContentUseCase,
                GetCompletedObservationV2ContentUseCase.Params(model = taskModel)
            )

            val baseUrl = getBaseUrl()
            val officeId = getOfficeBid()
            // Observation history is keyed by the task's template bid, while the other task types
            // use their ResidentialTaskType name.
            val historyUrl = getHistoryUrl(baseUrl,officeId,taskModel.customerBid,taskModel.templateBid)
            return  CustomFields(
                careworkerDisplay = careworkerDisplay,
                nutritionalScreeningTemplateBid = taskModel.templateBid,
                photoKey = careWorkerPhotoKey,
                historyUrl = historyUrl,
                nutritionalScreeningCarePlanVersion = taskModel.carePlanVersion,
                docTypeContent = data?.content

            )
        } catch (e: JSONException) {
            logger.e(
                GetCompletedTaskDetailUseCase::class.java, e
            )
            // JSON failures from loading the content are logged with their stack trace, then
            // rethrown as a plain Exception naming the template and care worker bids.
            throw Exception("Unable to load template $templateBid for $careWorkerBid")
        }
    }

    private suspend fun getCustomFieldsModel(taskModel: WaterlowPressureTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        val careworkerDisplay =
           taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)
        val observationListItems: MutableList<ObservationDetailBaseItemModel> =
            mutableListOf()
        // Fills observationListItems in place before it is returned.
        getWaterLowObservationMap(observationListItems, taskModel)
        val baseUrl = getBaseUrl()
        val officeId = getOfficeBid()
        val customerBid = taskModel.customerBid
        val taskType = ResidentialTaskType.WATERLOW_PRESSURE.toString()
        val historyUrl = getHistoryUrl(baseUrl, officeId, customerBid, taskType)
        // Unlike the nutritional and observation overloads, no care plan version is passed here.
        return CustomFields(
            careworkerDisplay,
            careworkerBid = careWorkerBid,
            photoKey = careWorkerPhotoKey,
            observationListItems = observationListItems,
            historyUrl = historyUrl
        )
    }
    /**
     * Outcome tracking carries only care worker fields and the care plan version, with no history
     * URL or observation items.
     */
    private suspend fun getCustomFieldsModel(taskModel: OutcomeTrackingTaskModel): CustomFields {
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        val careWorkerDisplay = taskModel.result?.careworkerDisplay
        val careWorkerPhotoKey = getCareWorkerPhotoKey(careWorkerBid)

        return CustomFields(
            careworkerDisplay = careWorkerDisplay,
            careworkerBid = careWorkerBid,
            photoKey = careWorkerPhotoKey,
            nutritionalScreeningCarePlanVersion = taskModel.carePlanVersion

        )
    }
}
