package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload

import com.google.gson.annotations.SerializedName

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.google.gson.JsonObject

import java.io.Serializable

import org.joda.time.DateTime

/**
 * Holds the data for a single observation.
 *
 * @property taskType the type of task.
 * @property id the id of this task.
 * @property startDateTime the start date and time of this particular task.
 * @property finishDateTime the finish date and time of this particular task.
 * @property data the data of the observation.
 * @property docTypeVersionId what doc type version id these observations belong to.
 */
class ObservationTask(
    taskType: ResidentialTaskType?,
    id: String?,
    startDateTime: DateTime?,
    finishDateTime: DateTime?,
    @field:SerializedName("data") val data: JsonObject?,
    @field:SerializedName("docTypeVersionId") val docTypeVersionId: String?
) : LegacyResidentialTaskBaseUploadModel(id, startDateTime, finishDateTime, taskType), Serializable {

    companion object {
        /**
         * Keep this value fixed. Java serialization checks it on read, so changing it makes
         * earlier serialized tasks fail with InvalidClassException. Change it only when the fields
         * stop being compatible.
         */
        private const val serialVersionUID = 1222349373134269886L
    }
}
