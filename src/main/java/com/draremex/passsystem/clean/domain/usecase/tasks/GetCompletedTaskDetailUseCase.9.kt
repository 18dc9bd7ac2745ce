package com.draremex.passsystem.clean.domain.usecase.tasks

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel

@StabilityInferred(parameters = 0)
class GetCompletedTaskDetailUseCase : UseCase() {

    // Builds the custom fields of a completed task: the care worker, the witness and the task images.
    private suspend fun getCustomFieldsModel(
        taskItem: MedicationTaskModel,
        customerNameMap: Map<String?, String?>?,
    ): CustomFields {
        val careworkerName = taskItem.result?.careworkerDisplay
        // A missing bid becomes an empty string before the photo key lookup.
        val careworkerBid = taskItem.result?.careworkerBid ?: ""
        val careworkerPhotoKey = getCareWorkerPhotoKey(careworkerBid)
        val medicationTaskDetailModel = getMedicationTaskDetailModel(taskItem)
        var witnessName: String? = null

        var witnessSignature: String? = null
        var witnessSignatureUrl: String? = null
        // TextUtils.isEmpty counts null as empty, so with no witness display name the name,
        // signature and URL all stay null.
        if (!TextUtils.isEmpty(taskItem.result?.witnessDisplay)) {
            witnessName = taskItem.result?.witnessDisplay
            witnessSignature = customerNameMap?.get(taskItem.id)

            taskItem.result?.witnessSignature?.let { witness ->
                // An inline Base64 signature replaces the mapped one; the URL is built either way
                if (isBitmapBase64(witness)) {
                    witnessSignature = witness
                }
                val cdn = getCdn()
                val officeBid = getOfficeBid()
                witnessSignatureUrl =
                    getImageUrl(cdn, officeBid, taskItem.customerBid, taskItem.id, witness)
            }
        }

        // A task with no images yields an empty list, never null.
        var images: MutableList<TaskImageModel> = ArrayList()
        taskItem.taskImages?.let { taskImages ->
            for (image in taskImages) {
                val cdn = getCdn()
                val officeBid = getOfficeBid()
                // Sets the URLs on each image model in place. Full and thumbnail names differ only
                // by suffix: "_img" and "_img_thumb" after the image id.
                image.imageUrlFull =
                    getImageUrl(cdn, officeBid, taskItem.customerBid, taskItem.id, image.id + "_img")

                val cdnThumb = getCdn()
                val officeBidThumb = getOfficeBid()
                image.imageUrlThumb =
                    getImageUrl(cdnThumb, officeBidThumb, taskItem.customerBid, taskItem.id, image.id + "_img_thumb")
            }

            // The task's own list is kept, not a copy, so its image models keep the URLs set
            // above.
            images = taskImages
        }

        val customFields = CustomFields(
            careworkerName,
            careworkerBid,
            careworkerPhotoKey,
            witnessName,
            witnessSignatureUrl,
            witnessSignature,
            medicationTaskDetailModel,
            taskImages = images,
            carePlanVersion = taskItem.carePlanVersion,
        )
        return customFields
    }
}
