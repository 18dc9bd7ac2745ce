package com.draremex.passsystem.clean.domain.usecase.tasks

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.NutritionTaskModel

@StabilityInferred(parameters = 0)
class GetCompletedTaskDetailUseCase: UseCase() {

    // Builds the custom fields of a nutrition task, including the image URLs of its witness signature and task images.
    private suspend fun getCustomFieldsModel(taskModel: NutritionTaskModel, commentMap: Map<String, String>?): CustomFields {
        val result = taskModel.result
        // A missing result still reaches the photo lookup, with an empty bid.
        val careworkerBid = result?.careworkerBid ?: ""
        val careworkerName = result?.careworkerDisplay
        val careworkerAvatar = getCareWorkerPhotoKey(careworkerBid)
        val nutritionTaskDetail = getNutritionTaskDetailModel(taskModel)

        var witnessDisplay: String? = null
        var witnessImage: String? = null
        var witnessComment: String? = null

        // All three witness fields stay null unless a witness name is present; the image also
        // needs a signature.
        if(!TextUtils.isEmpty(result?.witnessDisplay)) {
            witnessDisplay = result?.witnessDisplay
            witnessComment = commentMap?.get(taskModel.id)
            result?.witnessSignature?.let { witnessSignature ->
                witnessImage = getImageUrl(
                    getCdn(),
                    getOfficeBid(),
                    taskModel.customerBid,
                    taskModel.id,
                    witnessSignature
                )
            }
        }

        // When taskImages is set, images is that same list, so the URLs set below land on the task
        // model's own image objects; otherwise an empty list is returned.
        val images = taskModel.taskImages ?: ArrayList()
        if (taskModel.taskImages != null) {
            for (img in taskModel.taskImages!!) {
                img.imageUrlFull =
                    getImageUrl(getCdn(), getOfficeBid(), taskModel.customerBid, taskModel.id, "${img.id}_img")
                img.imageUrlThumb = getImageUrl(
                    getCdn(),
                    getOfficeBid(),
                    taskModel.customerBid,
                    taskModel.id,
                    "${img.id}_img_thumb"
                )
            }
        }

        return CustomFields (
            careworkerName,
            careworkerBid,
            careworkerAvatar,
            witnessDisplay,
            witnessImage,
            witnessComment,
            nutrition = nutritionTaskDetail,
            taskImages = images,
            carePlanVersion = taskModel.carePlanVersion
        )
    }
}
