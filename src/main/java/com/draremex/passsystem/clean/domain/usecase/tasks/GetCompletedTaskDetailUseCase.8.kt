package com.draremex.passsystem.clean.domain.usecase.tasks

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.MUSTTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationDetailBaseItemModel
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.ResidentialTaskType

@StabilityInferred(parameters = 0)
class GetCompletedTaskDetailUseCase : UseCase() {

    private suspend fun getCustomFieldsModel(task: MUSTTaskModel): CustomFields {
        // A missing result or bid becomes an empty string, which still goes to the photo-key
        // lookup and into CustomFields.
        val careWorkerBid = task.result?.careworkerBid ?: ""
        // Left nullable, so careworkerName is null when there is no result.
        val careWorkerDisplayName = task.result?.careworkerDisplay
        val photoKey = getCareWorkerPhotoKey(careWorkerBid)
        with(task) {
            // getMustMap receives this list; whatever it holds afterwards becomes mustInfo.
            val observations = mutableListOf<ObservationDetailBaseItemModel>()

            getMustMap(observations, task)

            val baseUrl = getBaseUrl()
            val officeBid = getOfficeBid()
            val customerBid = this.customerBid
            // History is always requested for the MUST type, whatever the task.
            val taskType = ResidentialTaskType.MUST.toString()
            val historyUrl = getHistoryUrl(baseUrl, officeBid, customerBid, taskType)

            return CustomFields(
                careworkerName = careWorkerDisplayName,
                careworkerBid = careWorkerBid,
                careworkerPhotoKey = photoKey,
                carePlanVersion = carePlanVersion,
                mustInfo = observations,
                historyUrl = historyUrl
            )
        }
    }
}
