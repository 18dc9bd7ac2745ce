/*
 * Converts stored MUST task records into domain models and builds upload models for completed
 * ad-hoc MUST tasks. The read path runs transformTaskEntity, then safeTransformTaskEntity, then
 * getTaskResult, which pulls the scoring fields out of the task JSON's result. The upload path
 * runs transformToUploadModel into safeTransformToUploadModel, which merges the ad-hoc item's
 * metadata with the MUST answers. Both paths turn an IllegalArgumentException into a logged
 * failure and a null return instead of throwing.
 */
package com.draremex.passsystem.clean.domain.mapper

import android.text.TextUtils

import app.mapping.DateTimeUtils

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.MUSTTaskModel
import com.draremex.passsystem.clean.domain.model.MUSTTaskResultModel
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.model.upload.MustTaskUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.MustTask

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.json.JSONObject

import java.util.UUID

class MustBaseTaskMapper : BaseTaskMapper() {
    private fun getTaskResult(taskSourceJson: String): MUSTTaskResultModel? {
        val resultJson = JSONObject(taskSourceJson)
        // optJSONObject gives null both when result is missing and when it holds a non-object
        // value such as text, which is why the fallback below runs.
        var resultObject: JSONObject? = resultJson.optJSONObject("result")
        if (resultObject == null) {
            // The result may be stored as a JSON string instead of an object
            try {
                // If result is absent or its text is not a JSON object, the parse throws. The
                // catch prints it and resultObject stays null, so the method returns null rather
                // than failing the whole mapping.
                val resultStr = resultJson.optString("result")
                val jsonObject = JSONObject(resultStr)
                resultObject = jsonObject
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Missing keys do not fail here: each opt call yields its default (empty text, NaN for
        // doubles, 0 for ints, false for the boolean), so a partly filled result still maps.
        resultObject?.let {
            val careworkerBid = it.optString("careworkerBid")
            val careworkerDisplay = it.optString("careworkerDisplay")
            val weightLossInKg = it.optDouble("weightLossInKg")
            val totalScore = it.optInt("totalScore")
            val currentWeightInKg = it.optDouble("currentWeightInKg")
            val illOrNotEating = it.optBoolean("illOrNotEating")
            val currentBMI = it.optDouble("currentBMI")
            val outcome = it.optString("outcome")

            return MUSTTaskResultModel(
                careworkerBid = careworkerBid,
                careworkerDisplay = careworkerDisplay,
                weightLossInKg = weightLossInKg,
                totalScore = totalScore,
                currentWeightInKg = currentWeightInKg,
                illOrNotEating = illOrNotEating,
                currentBMI = currentBMI,
                outcome = outcome,

                )
        }
        return null
    }

    private fun safeTransformTaskEntity(entity: TaskEntity): MUSTTaskModel?  {
        return try {
            val taskSourceJson = getSafeJson(entity.json)
            val taskResult = getTaskResult(taskSourceJson)
            // The model receives the whole entity plus the parsed result, which is null when the
            // JSON holds no usable result object.
            MUSTTaskModel(
                entity,
                taskResult
            )
        } catch (
            @Suppress("SwallowedException") e: IllegalArgumentException
        ) {
            // Only IllegalArgumentException is caught here. It is logged against this mapper
            // class, and callers must handle a null model.
            logInvalidTask(MustBaseTaskMapper::class.java, e)
            null
        }
    }

    private fun safeTransformToUploadModel(
        entityItem: AdHocTaskItem,
        entity: MustTask,
        kgImages: List<ImagesUploadModel>?
    ): MustTaskUploadModel? {
        return try {
            // Start and end are written with second precision, a literal T between date and time,
            // and no milliseconds or zone.
            val dateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
            val start = entityItem.start ?: DateTimeUtils.now2()
            // A new random UUID is made on every call, so mapping the same item twice yields two
            // uploads with different ids. The item's own bid goes into taskBid instead.
            val taskBid = UUID.randomUUID().toString()
            // TextUtils.isEmpty treats both null and zero-length text as empty, so either case
            // uploads a null taskBid.
            val bid = if (TextUtils.isEmpty(entityItem.bid)) null else entityItem.bid
            // Zero is treated like a missing version: a carePlanVersion of 0 or null uploads null,
            // while 3 uploads 3.
            val carePlanVersion = if ((entityItem.carePlanVersion == null) || (entityItem.carePlanVersion == 0)) null else entityItem.carePlanVersion
            // status is fixed to COMPLETE and end comes from a fresh DateTimeUtils.now2() call.
            // start uses that helper only when the item has none, and both type and typeName carry
            // the task type's serializedName.
            MustTaskUploadModel(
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
                images = kgImages,
                weightLossInKg = entity.weightLossInKg,
                totalScore = entity.totalScore,
                currentWeightInKg = entity.currentWeightInKg,
                illOrNotEating = entity.illOrNotEating,
                currentBMI = entity.currentBMI,
                outcome = entity.outcome
            )
        } catch (
            @Suppress("SwallowedException") e: IllegalArgumentException
        ) {
            logInvalidTask(MustBaseTaskMapper::class.java, e)
            null
        }
    }

    fun transformTaskEntity(entity: TaskEntity): MUSTTaskModel? =
        safeTransformTaskEntity(entity)

    fun transformToUploadModel(
        taskItem: AdHocTaskItem,
        model: MustTask,
        images: List<ImagesUploadModel>?
    ): MustTaskUploadModel? =
        safeTransformToUploadModel(taskItem, model, images)
}
