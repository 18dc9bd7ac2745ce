package com.draremex.passsystem.clean.domain.usecase.tasks

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.GeneralTaskModel
import com.draremex.passsystem.clean.domain.model.TaskCompletedModel
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel

@StabilityInferred(parameters = 0)
class GetCompletedTaskDetailUseCase : UseCase<TaskCompletedModel, TaskEntity>() {

    // Builds the custom fields of a completed task: care worker photo, witness signature and task image URLs.
    private suspend fun getCustomFieldsModel(taskModel: GeneralTaskModel, homeImageUrls: Map<String, String>?): CustomFields {
        // A task without a result still gets a photo key lookup, using an empty bid.
        val careWorkerBid = taskModel.result?.careworkerBid ?: ""
        val careWorkerDisplay = taskModel.result?.careworkerDisplay
        val photo = getCareWorkerPhotoKey(careWorkerBid)
        var witness: String? = null
        var witnessSignature: String? = null
        var witnessSignatureBitmap: String? = null
        // Witness name, signature URL and stored signature stay null unless a witness display name
        // is present.
        if (!TextUtils.isEmpty(taskModel.result?.witnessDisplay)) {
            witness = taskModel.result?.witnessDisplay
            witnessSignatureBitmap = homeImageUrls?.get(taskModel.id)
            // A base64 signature value replaces the stored image looked up by task id, but the
            // signature URL is built from the value either way.
            taskModel.result?.witnessSignature?.let { signatureID ->
                if (isBitmapBase64(signatureID)) {
                    witnessSignatureBitmap = signatureID
                }
                witnessSignature = getImageUrl(getCdn(), getOfficeBid(), taskModel.customerBid, taskModel.id, signatureID)
            }
        }
        // Stays empty when the task has no images.
        var taskImages: List<TaskImageModel> = ArrayList()
        taskModel.taskImages?.let { images ->
            taskImages = ArrayList()
            // Each image object is updated in place with "_img" and "_img_thumb" URLs derived from
            // its id.
            images.forEach { taskImage ->
                taskImage.imageUrlFull =
                    getImageUrl(getCdn(), getOfficeBid(), taskModel.customerBid, taskModel.id, taskImage.id + "_img")
                taskImage.imageUrlThumb =
                    getImageUrl(getCdn(), getOfficeBid(), taskModel.customerBid, taskModel.id, taskImage.id + "_img_thumb")
            }
            taskImages = images
        }

        return CustomFields(
            careWorkerDisplay = careWorkerDisplay,
            careworkerBid = careWorkerBid,
            careWorkerPhoto = photo,
            witnessDisplay = witness,
            witnessSignature = witnessSignature,
            homeWitnessSignature = witnessSignatureBitmap,
            taskImages = taskImages,
            carePlanVersion = taskModel.carePlanVersion,
        )
    }
}
