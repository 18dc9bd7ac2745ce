/*
 * Converts a task state model's images into API result images, copying id and notes and turning
 * each uri into a string.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.TaskStateModel
import com.draremex.passforcare.data.utils.PassforcareUtils
import com.draremex.passforcare.domain.entities.ITaskResult

class TaskImageMapper(
    private val uriToBase64: PassforcareUtils
) {
    companion object {
        /**
         * Extension on TaskStateModel, reachable through the companion without an instance.
         */
        fun TaskStateModel.toApiImages(): List<ITaskResult.Image> =
            images.map { image ->
                ITaskResult.Image(
                    id = image.id,
                    notes = image.notes,
                    uri = image.uri.toString()
                )
            }
    }
}
