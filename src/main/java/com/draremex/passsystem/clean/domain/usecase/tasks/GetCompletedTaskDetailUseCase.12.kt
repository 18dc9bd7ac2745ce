package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.task.HydrationTaskDetailModel
import com.draremex.passsystem.clean.domain.model.task.MedicationTaskDetailModel
import com.draremex.passsystem.clean.domain.model.task.NutritionTaskDetailModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailBaseItemModel
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Content

class GetCompletedTaskDetailUseCase : UseCase() {

    object JSONKey {
        const val NOTES = "notes"
        const val REASON = "reason"


        // Scheduled Info
        const val SCHEDULED_INFO = "scheduledInfo"

        // Time
        const val START = "start"
        const val END = "end"


        /**
         * "_data" and "data" are distinct keys and cannot stand in for each other.
         */
        const val _DATA = "_data"
        const val _ORDERING = "_ordering"
        const val DATA = "data"
    }

    /**
     * Every field defaults to null except observationItemList, which defaults to an empty list, so
     * an omitted list reads as empty rather than null. historyUrl is the only var, so it can
     * change after construction.
     */
    data class CustomFields(
        val careWorkerFullName: String? = null,
        val careWorkerBid: String? = null,
        val careWorkerPhotoKey: String? = null,
        val witnessName: String? = null,
        val witnessSignature: String? = null,
        val localWitnessSignature: String? = null,
        val medicationTaskDetailModel: MedicationTaskDetailModel? = null,
        val hydrationTaskDetailModel: HydrationTaskDetailModel? = null,
        val nutritionTaskDetailModel: NutritionTaskDetailModel? = null,
        val observationItemList: List<ObservationDetailBaseItemModel>? = listOf(),
        var historyUrl: String? = null,
        val taskImages: List<TaskImageModel>? = null,
        val docTypeBid: String? = null,
        val carePlanVersion: Int? = null,
        val observationTaskDetailModel: DocumentV2Content? =null
    )


}
