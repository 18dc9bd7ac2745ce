package com.draremex.passsystem.clean.domain.usecase.tasks

import android.text.TextUtils
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.HydrationTaskModel
import com.draremex.passsystem.clean.domain.model.task.HydrationTaskDetailModel
import java.util.ArrayList

class GetCompletedTaskDetailUseCase : UseCase() {
    // Builds the custom fields for a hydration task, including image URLs and care worker details.
    private suspend fun getCustomFieldsModel(taskModel: HydrationTaskModel, signatureMap: Map<String, String>?): CustomFields {
        val result = taskModel.result
        // Falls back to an empty string when there is no result.
        val careworkerBid: String = result?.careworkerBid ?: ""
        val careworkerDisplay = result?.careworkerDisplay
        val careworkerPhotoKey: String = getCareWorkerPhotoKey(careworkerBid)
        val hydrationTaskDetailModel: HydrationTaskDetailModel = getHydrationTaskDetailModel(taskModel)
        var witnessDisplay: String? = null
        var witnessSignatureUrl: String? = null
        var cliProfilePath: String? = null
        // Witness name, signature URL and profile path are set only when the witness name is
        // non-empty; otherwise all three stay null, even if a signature is recorded.
        if (!TextUtils.isEmpty(result?.witnessDisplay)) {
            witnessDisplay = result?.witnessDisplay
            // Looked up by task id; a null map or a missing id leaves this null.
            cliProfilePath = signatureMap?.get(taskModel.id)
            val witnessSignature = result?.witnessSignature
            witnessSignature?.let {
                witnessSignatureUrl =
                    getImageUrl(
                        getCdn(),
                        getOfficeBid(),
                        taskModel.customerBid,
                        taskModel.id,
                        witnessSignature
                    )
            }
        }
        val carePlanVersion = taskModel.carePlanVersion
        val taskImages = taskModel.taskImages
        // Mutates each image in place. Full and thumbnail keys differ only by suffix: image id
        // "42" gives "42_img" and "42_img_thumb".
        taskImages?.forEach { image ->
            image.imageUrlFull =
                getImageUrl(
                    getCdn(),
                    getOfficeBid(),
                    taskModel.customerBid,
                    taskModel.id,
                    image.id + "_img"
                )
            image.imageUrlThumb =
                getImageUrl(
                    getCdn(),
                    getOfficeBid(),
                    taskModel.customerBid,
                    taskModel.id,
                    image.id + "_img_thumb"
                )
        }
        // A null image list becomes an empty list, so CustomFields never gets null images.
        val images = taskImages ?: ArrayList()
        return CustomFields(
            careworkerDisplay,
            careworkerBid,
            careworkerPhotoKey,
            witnessDisplay,
            witnessSignatureUrl,
            cliProfilePath,
            null,
            hydrationTaskDetailModel,
            null,
            null,
            null,
            images,
            null,
            carePlanVersion,
            null
        )
    }
}
