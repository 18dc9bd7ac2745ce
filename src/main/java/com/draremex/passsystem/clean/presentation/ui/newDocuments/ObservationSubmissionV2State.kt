/*
 * Describes the two ways an observation can be submitted: ad hoc, which also carries an optional
 * upload model, or scheduled. Both carry the observation task and its images.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.ObservationTask

sealed class ObservationSubmissionV2State {
    data class AdHoc(val uploadModel: TaskUploadModel?,
                     val task: ObservationTask,
                     val images: List<ImagesUploadModel>) : ObservationSubmissionV2State()
    data class Scheduled(val task: ObservationTask,
                         val images: List<ImagesUploadModel>) : ObservationSubmissionV2State()
}
