/*
 * Maps Braden scale tasks in two directions: a stored TaskEntity becomes a domain model, and a
 * completed ad hoc task becomes an upload model. getTaskResult accepts the "result" either as a
 * JSON object or as a string that holds JSON. The public methods call private safe versions, and
 * these return null after logging any IllegalArgumentException. The upload path adds a random id,
 * a fixed "COMPLETE" status and zone-less start and end timestamps.
 */
package com.draremex.passsystem.clean.domain.mapper

import android.text.TextUtils
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskModel
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskResultModel
import com.draremex.passsystem.clean.domain.model.upload.BradenScaleUploadModel
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.BradenScaleTask
import java.util.UUID
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import app.mapping.DateTimeUtils

class BradenScaleBaseTaskMapper : BaseTaskMapper() {
    /**
     * Returns null only when no result can be parsed. Each missing sub-score reads as 0 through
     * optInt, which a reader cannot tell apart from a stored 0.
     */
    private fun getTaskResult(taskSourceJson: String): BradenScaleTaskResultModel? {
        val jsonObject = JSONObject(taskSourceJson)
        var resultStr = jsonObject.optJSONObject("result")
        // The result may also be stored as an embedded JSON string
        if (resultStr == null) {
            try {
                // This is the fallback for a result saved as a quoted JSON string. A parse failure
                // is printed and leaves resultStr null.
                resultStr = JSONObject(jsonObject.optString("result"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return resultStr?.let {
            BradenScaleTaskResultModel(
                careworkerBid = it.optString("careworkerBid"),
                careworkerDisplay = it.optString("careworkerDisplay"),
                bradenFrictionAndShear = it.optInt("bradenFrictionAndShear"),
                bradenSensoryPerception = it.optInt("bradenSensoryPerception"),
                bradenMoisture = it.optInt("bradenMoisture"),
                bradenTotalScore = it.optInt("bradenTotalScore"),
                bradenMobility = it.optInt("bradenMobility"),
                bradenNutrition = it.optInt("bradenNutrition"),
                bradenActivity = it.optInt("bradenActivity"),
                outcome = it.optString("outcome")
            )
        }
    }

    /**
     * The result model may be null while the task model is still built, because a missing result
     * is not an error here.
     */
    private fun safeTransformTaskEntity(entity: TaskEntity): BradenScaleTaskModel? {
        return try {
            BradenScaleTaskModel(
                entity,
                getTaskResult(getSafeJson(entity.json))
            )
        } catch (e: IllegalArgumentException) {
            logInvalidTask(BradenScaleBaseTaskMapper::class.java, e)
            null
        }
    }

    private fun safeTransformToUploadModel(
        taskItem: AdHocTaskItem,
        entity: BradenScaleTask,
        images: List<ImagesUploadModel>?
    ): BradenScaleUploadModel? {
        return try {
            // The pattern has no zone offset, so for example 2:05:09 pm is written as
            // "...T14:05:09" in whatever zone the DateTime carries.
            val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
            val start = taskItem.start ?: DateTimeUtils.now()

            BradenScaleUploadModel(
                id = UUID.randomUUID().toString(),
                typeName = taskItem.taskType.serializedName,
                type = taskItem.taskType.serializedName,
                displayName = taskItem.displayName,
                careplanVersion = taskItem.carePlanVersion.takeUnless { it == 0 },
                customerBid = taskItem.customerBid,
                notes = taskItem.notes,
                status = "COMPLETE",
                start = start.toString(formatter),
                end = DateTimeUtils.now().toString(formatter),
                images = images,
                bradenFrictionAndShear = entity.bradenFrictionAndShear,
                bradenSensoryPerception = entity.bradenSensoryPerception,
                bradenMoisture = entity.bradenMoisture,
                bradenTotalScore = entity.bradenTotalScore,
                bradenMobility = entity.bradenMobility,
                bradenNutrition = entity.bradenNutrition,
                bradenActivity = entity.bradenActivity,
                outcome = entity.outcome,
                taskBid = if (TextUtils.isEmpty(taskItem.bid)) null else taskItem.bid
            )
        } catch (e: IllegalArgumentException) {
            logInvalidTask(BradenScaleBaseTaskMapper::class.java, e)
            null
        }
    }

    /**
     * Public wrapper that returns null instead of throwing an IllegalArgumentException.
     */
    fun transformTaskEntity(entity: TaskEntity): BradenScaleTaskModel? {
        return safeTransformTaskEntity(entity)
    }

    /**
     * Public wrapper for building the upload payload. The images argument is passed through as
     * given.
     */
    fun transformToUploadModel(
        taskItem: AdHocTaskItem,
        model: BradenScaleTask,
        images: List<ImagesUploadModel>?
    ): BradenScaleUploadModel? {
        return safeTransformToUploadModel(taskItem, model, images)
    }
}
