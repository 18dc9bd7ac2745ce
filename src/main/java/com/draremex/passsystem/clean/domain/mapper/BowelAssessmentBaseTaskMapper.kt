/*
 * Turns a stored bowel assessment task into a domain model, and a completed ad hoc bowel
 * assessment into an upload model. The task's JSON "result" can be a nested object or an embedded
 * JSON string, and getTaskResult handles both, reading missing fields with org.json defaults. Each
 * public transform delegates to a private safe variant. That variant turns an
 * IllegalArgumentException into a logged null instead of a crash. Upload models get a fresh random
 * id, a "COMPLETE" status and start and end times formatted without a time zone.
 */
package com.draremex.passsystem.clean.domain.mapper

import android.text.TextUtils
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.BowelAssessmentTaskModel
import com.draremex.passsystem.clean.domain.model.BowelAssessmentTaskResultModel
import com.draremex.passsystem.clean.domain.model.upload.BowelAssessmentUploadModel
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.BowelAssessmentTask
import java.util.UUID
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import app.mapping.DateTimeUtils

class BowelAssessmentBaseTaskMapper : BaseTaskMapper() {
    /**
     * Returns null when "result" is neither an object nor a parsable string. Absent fields fall
     * back to org.json defaults: NaN for optDouble, 0 for optInt, false for optBoolean and an
     * empty string for optString. Callers therefore cannot tell a missing score from a real zero.
     */
    private fun getTaskResult(taskSourceJson: String): BowelAssessmentTaskResultModel? {
        val jsonObject = JSONObject(taskSourceJson)
        var resultStr = jsonObject.optJSONObject("result")
        // The result may also be stored as an embedded JSON string
        if (resultStr == null) {
            // If "result" is missing or is not valid JSON, the parse throws here. The exception is
            // only printed, so resultStr stays null and the method returns null.
            try {
                resultStr = JSONObject(jsonObject.optString("result"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return resultStr?.let {
            BowelAssessmentTaskResultModel(
                careworkerBid = it.optString("careworkerBid"),
                careworkerDisplay = it.optString("careworkerDisplay"),
                actualFluidIntake = it.optDouble("actualFluidIntake"),
                weightInKg = it.optDouble("weightInKg"),
                totalScore = it.optInt("totalScore"),
                minimumFluidIntake = it.optInt("minimumFluidIntake"),
                diarrhoea = it.optBoolean("diarrhoea"),
                constipation = it.optBoolean("constipation"),
                aidsUsed = it.optBoolean("aidsUsed"),
                laxative = it.optBoolean("laxative"),
                faecalIncontinence = it.optBoolean("faecalIncontinence"),
                mobility = getObservationSelectionGroup(it, "mobility"),
                age = getObservationSelectionGroup(it, "age"),
                currentMedication = getObservationSelectionGroup(it, "currentMedication"),
                fluids = getObservationSelectionGroup(it, "fluids"),
                goingToTheToilet = getObservationSelectionGroup(it, "goingToTheToilet"),
                sex = getObservationSelectionGroup(it, "sex"),
                medicalCondition = getObservationSelectionGroup(it, "medicalCondition"),
                nutritionalIntake = getObservationSelectionGroup(it, "nutritionalIntake"),
                outcome = it.optString("outcome")
            )
        }
    }


    /**
     * Only IllegalArgumentException is caught here, so other exceptions from building the model
     * propagate to the caller.
     */
    private fun safeTransformTaskEntity(entity: TaskEntity): BowelAssessmentTaskModel? {
        return try {
            BowelAssessmentTaskModel(
                entity,
                getTaskResult(getSafeJson(entity.json))
            )
        } catch (e: IllegalArgumentException) {
            logInvalidTask(BowelAssessmentBaseTaskMapper::class.java, e)
            null
        }
    }

    /**
     * Each call creates a new UUID, so mapping the same task twice yields two uploads with
     * different ids.
     */
    private fun safeTransformToUploadModel(
        taskItem: AdHocTaskItem,
        entity: BowelAssessmentTask,
        images: List<ImagesUploadModel>?
    ): BowelAssessmentUploadModel? {
        return try {
            val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
            // A task with no recorded start uses the current time, which makes start and end
            // almost equal.
            val start = taskItem.start ?: DateTimeUtils.now()

            BowelAssessmentUploadModel(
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
                actualFluidIntake = entity.actualFluidIntake,
                weightInKg = entity.weightInKg,
                minimumFluidIntake = entity.minimumFluidIntake,
                diarrhoea = entity.diarrhoea,
                constipation = entity.constipation,
                aidsUsed = entity.aidsUsed,
                laxative = entity.laxative,
                faecalIncontinence = entity.faecalIncontinence,
                totalScore = entity.totalScore,
                mobility = entity.mobility,
                age = entity.age,
                currentMedication = entity.currentMedication,
                fluids = entity.fluid,
                goingToTheToilet = entity.goingToTheToilet,
                sex = entity.gender,
                medicalCondition = entity.medicalCondition,
                nutritionalIntake = entity.nutritionalIntake,
                outcome = entity.outcome,
                taskBid = if (TextUtils.isEmpty(taskItem.bid)) null else taskItem.bid
            )
        } catch (e: IllegalArgumentException) {
            logInvalidTask(BowelAssessmentBaseTaskMapper::class.java, e)
            null
        }
    }


    /**
     * Public entry point for reading a stored task. It returns null when construction throws an
     * IllegalArgumentException.
     */
    fun transformTaskEntity(entity: TaskEntity): BowelAssessmentTaskModel? {
        return safeTransformTaskEntity(entity)
    }

    /**
     * Public entry point for uploads. The images list is passed through unchanged, including when
     * it is null.
     */
    fun transformToUploadModel(
        taskItem: AdHocTaskItem,
        model: BowelAssessmentTask,
        images: List<ImagesUploadModel>?
    ): BowelAssessmentUploadModel? {
        return safeTransformToUploadModel(taskItem, model, images)
    }
}
