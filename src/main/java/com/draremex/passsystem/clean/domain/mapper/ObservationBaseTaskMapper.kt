/*
 * Maps observation tasks whose answers are free-form JSON. Stored entities become an
 * ObservationTaskModel whose result holds the careworker, a docTypeVersionId and a data object.
 * Completed ad-hoc observations become an ObservationTaskUploadModel. transformTaskEntity reaches
 * getTaskResult through safeTransformTaskEntity. transformToUploadModel reaches
 * safeTransformToUploadModel, which combines AdHocTaskItem metadata with the ObservationTask's
 * docTypeVersionId and data. Both safe methods log an IllegalArgumentException and return null.
 */
package com.draremex.passsystem.clean.domain.mapper

import android.text.TextUtils

import app.mapping.DateTimeUtils

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationTaskResultModel
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.model.upload.ObservationTaskUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.ObservationTask

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.json.JSONObject

import java.util.UUID

class ObservationBaseTaskMapper : BaseTaskMapper() {
    private fun getTaskResult(taskSourceJson: String): ObservationTaskResultModel? {
        val resultJson = JSONObject(taskSourceJson)
        // A result stored as JSON text makes optJSONObject return null, which sends control to the
        // text fallback.
        var resultObject: JSONObject? = resultJson.optJSONObject("result")
        if (resultObject == null) {
            // The result may be stored as a JSON string instead of an object
            try {
                // An absent key, or text that is not a JSON object, throws inside this try. The
                // exception is printed and the result stays null.
                val resultStr = resultJson.optString("result")
                val jsonObject = JSONObject(resultStr)
                resultObject = jsonObject
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        resultObject?.let {
            val careworkerBid = it.optString("careworkerBid")
            val careworkerDisplay = it.optString("careworkerDisplay")
            val docTypeVersionId = it.optString("docTypeVersionId")
            // data is read as text and parsed into its own JSONObject. Whether the stored value is
            // a nested object or JSON text, the model ends up holding a JSONObject.
            val dataString = it.optString("data")
            val dataObject = JSONObject(dataString)

            return ObservationTaskResultModel(
                careworkerBid = careworkerBid,
                careworkerDisplay = careworkerDisplay,
                docTypeVersionId = docTypeVersionId,
                data = dataObject,

                )
        }
        return null
    }

    private fun safeTransformTaskEntity(entity: TaskEntity): ObservationTaskModel? {
        return try {
            val taskSourceJson = getSafeJson(entity.json)
            // The entity is passed whole to ObservationTaskModel along with the parsed result,
            // which is null when no result object could be read.
            val taskResult = getTaskResult(taskSourceJson)
            ObservationTaskModel(
                entity,
                taskResult
            )
        } catch (
            @Suppress("SwallowedException") e: IllegalArgumentException
        ) {
            // The exception is logged under this class and null replaces the model.
            logInvalidTask(ObservationBaseTaskMapper::class.java, e)
            null
        }
    }

    private fun safeTransformToUploadModel(
        entityItem: AdHocTaskItem,
        entity: ObservationTask,
        kgImages: List<ImagesUploadModel>?
    ): ObservationTaskUploadModel? {
        return try {
            // Timestamps are formatted to whole seconds with a literal T separator and no zone.
            val dateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
            val start = entityItem.start ?: DateTimeUtils.now2()
            // Each call generates a new UUID for id. The item's bid, when non-empty, is sent
            // separately as taskBid.
            val taskBid = UUID.randomUUID().toString()
            val bid = if (TextUtils.isEmpty(entityItem.bid)) null else entityItem.bid
            // A carePlanVersion of null or 0 uploads null. Any other value passes through; for
            // example, 5 uploads 5.
            val carePlanVersion = if ((entityItem.carePlanVersion == null) || (entityItem.carePlanVersion == 0)) null else entityItem.carePlanVersion
            // Beyond the shared fields, the observation upload adds docTypeVersionId and data from
            // the ObservationTask and docTypeBid from the item's templateBid. status is always
            // COMPLETE, and end comes from a new DateTimeUtils.now2() call.
            ObservationTaskUploadModel(
                id = taskBid,
                taskBid = bid,
                careplanVersion = carePlanVersion,
                typeName = entityItem.taskType.serializedName,
                customerBid = entityItem.customerBid,
                start = start.toString(dateFormatter),
                end = DateTimeUtils.now2().toString(dateFormatter),
                status = "COMPLETE",
                type = entityItem.taskType.serializedName,
                displayName = entityItem.displayName,
                notes = entityItem.notes,
                images =kgImages,
                docTypeVersionId = entity.docTypeVersionId,
                data = entity.data,
                docTypeBid = entityItem.templateBid
            )
        } catch (
            @Suppress("SwallowedException") e: IllegalArgumentException
        ) {
            // Only IllegalArgumentException is caught; it is logged and null is returned, so
            // nothing partial is built for upload.
            logInvalidTask(ObservationBaseTaskMapper::class.java, e)
            null
        }
    }

    fun transformTaskEntity(entity: TaskEntity): ObservationTaskModel? =
        safeTransformTaskEntity(entity)

    fun transformToUploadModel(
        taskItem: AdHocTaskItem,
        model: ObservationTask,
        images: List<ImagesUploadModel>?
    ): ObservationTaskUploadModel? =
        safeTransformToUploadModel(taskItem, model, images)
}
