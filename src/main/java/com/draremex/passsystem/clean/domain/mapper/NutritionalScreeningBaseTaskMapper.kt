/*
 * Maps nutritional screening tasks in both directions. Stored task entities become a
 * NutritionalScreeningTaskModel with their parsed screening result, and completed ad-hoc screening
 * answers become a NutritionalScreeningUploadModel. The read path runs transformTaskEntity,
 * safeTransformTaskEntity, then getTaskResult, which accepts the result either as a nested object
 * or as JSON text. The upload path runs transformToUploadModel into safeTransformToUploadModel,
 * which takes identity, timing and notes from the AdHocTaskItem and the scores from the
 * NutritionalScreeningTask. Failures raised as IllegalArgumentException are logged and turned into
 * null.
 */
package com.draremex.passsystem.clean.domain.mapper

import android.text.TextUtils

import app.mapping.DateTimeUtils

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.NutritionalScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionalScreeningTaskResultModel
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.model.upload.NutritionalScreeningUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.NutritionalScreeningTask

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.json.JSONObject

import java.util.UUID

class NutritionalScreeningBaseTaskMapper : BaseTaskMapper() {
    private fun getTaskResult(taskSourceJson: String): NutritionalScreeningTaskResultModel? {
        val resultJson = JSONObject(taskSourceJson)
        // optJSONObject returns null for a missing key and for a value that is not an object, so a
        // result stored as text reaches the fallback.
        var resultObject: JSONObject? = resultJson.optJSONObject("result")
        if (resultObject == null) {
            // The result may be stored as a JSON string instead of an object
            try {
                // When the text cannot be parsed as an object, including when the key is absent,
                // the exception is printed and resultObject stays null, so the method returns
                // null.
                val resultStr = resultJson.optString("result")
                val jsonObject = JSONObject(resultStr)
                resultObject = jsonObject
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Unlike the MUST result, bmi is read as an int score rather than a double, beside both an
        // int weightLoss score and a double weightLossInKg. Absent score keys read as 0 and absent
        // weights as NaN, so a result holding only an outcome still builds a model.
        resultObject?.let {
            val careworkerBid = it.optString("careworkerBid")
            val careworkerDisplay = it.optString("careworkerDisplay")
            val weightLossInKg = it.optDouble("weightLossInKg")
            val currentWeightInKg = it.optDouble("currentWeightInKg")
            val weightLoss = it.optInt("weightLoss")
            val appetite = it.optInt("appetite")
            val stressFactor = it.optInt("stressFactor")
            val bmi = it.optInt("bmi")
            val totalScore = it.optInt("totalScore")
            val abilityToEatOrRetainFood = it.optInt("abilityToEatOrRetainFood")
            val outcome = it.optString("outcome")

            return NutritionalScreeningTaskResultModel(
                careworkerBid = careworkerBid,
                careworkerDisplay = careworkerDisplay,
                weightLossInKg = weightLossInKg,
                currentWeightInKg = currentWeightInKg,
                weightLoss = weightLoss,
                appetite = appetite,
                stressFactor = stressFactor,
                bmi = bmi,
                totalScore = totalScore,
                abilityToEatOrRetainFood = abilityToEatOrRetainFood,
                outcome = outcome,

                )
        }
        return null
    }

    private fun safeTransformTaskEntity(entity: TaskEntity): NutritionalScreeningTaskModel? {
        return try {
            val taskSourceJson = getSafeJson(entity.json)
            // getTaskResult parses the cleaned JSON text. The entity itself goes unchanged to the
            // model constructor together with the possibly null result.
            val taskResult = getTaskResult(taskSourceJson)
            NutritionalScreeningTaskModel(
                entity,
                taskResult
            )
        } catch (
            @Suppress("SwallowedException") e: IllegalArgumentException
        ) {
            // Only IllegalArgumentException is handled. It is logged under this class and the
            // caller gets null instead of a model.
            logInvalidTask(NutritionalScreeningBaseTaskMapper::class.java, e)
            null
        }
    }

    private fun safeTransformToUploadModel(
        entityItem: AdHocTaskItem,
        entity: NutritionalScreeningTask,
        kgImages: List<ImagesUploadModel>?
    ): NutritionalScreeningUploadModel? {
        return try {
            // Both timestamps use this pattern: seconds precision, a literal T separator, no
            // milliseconds and no zone.
            val dateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
            val start = entityItem.start ?: DateTimeUtils.now2()
            // id is a fresh random UUID on each call and is unrelated to the item's bid, which is
            // uploaded as taskBid.
            val taskBid = UUID.randomUUID().toString()
            // A null or zero-length bid uploads as null rather than as empty text.
            val bid = if (TextUtils.isEmpty(entityItem.bid)) null else entityItem.bid
            // A care plan version of 0 counts as none: 0 and null both upload null, and any other
            // value, such as 2, passes through.
            val carePlanVersion = if ((entityItem.carePlanVersion == null) || (entityItem.carePlanVersion == 0)) null else entityItem.carePlanVersion
            // end always comes from DateTimeUtils.now2() at mapping time, while start uses it only
            // when the item has no start. status is hard-coded to COMPLETE, and the nine screening
            // fields are copied unchanged from the NutritionalScreeningTask.
            NutritionalScreeningUploadModel(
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
                weightLossInKg = entity.weightLossInKg,
                currentWeightInKg = entity.currentWeightInKg,
                weightLoss = entity.weightLoss,
                appetite = entity.appetite,
                stressFactor = entity.stressFactor,
                bmi = entity.bmi,
                totalScore = entity.totalScore,
                abilityToEatOrRetainFood = entity.abilityToEatOrRetainFood,
                outcome = entity.outcome,
            )
        } catch (
            @Suppress("SwallowedException") e: IllegalArgumentException
        ) {
            logInvalidTask(NutritionalScreeningBaseTaskMapper::class.java, e)
            null
        }
    }

    fun transformTaskEntity(entity: TaskEntity): NutritionalScreeningTaskModel? =
        safeTransformTaskEntity(entity)

    /**
     * A null return means building the upload model hit an IllegalArgumentException, which has
     * already been logged.
     */
    fun transformToUploadModel(
        taskItem: AdHocTaskItem,
        model: NutritionalScreeningTask,
        images: List<ImagesUploadModel>?
    ): NutritionalScreeningUploadModel? =
        safeTransformToUploadModel(taskItem, model, images)
}
