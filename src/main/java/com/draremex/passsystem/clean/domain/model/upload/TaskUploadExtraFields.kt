package com.draremex.passsystem.clean.domain.model.upload

/**
 * Task uploads that also carry a display name, a completion status and images.
 */
interface TaskUploadExtraFields : TaskUploadModel {
    val displayName: String?
    val status: String
    val images: List<ImagesUploadModel>?
}
