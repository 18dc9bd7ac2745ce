/*
 * Turns stored falls-risk screening tasks into domain models, and completed falls-risk tasks into
 * upload models. For reading, transformTaskEntity calls safeTransformTaskEntity, which calls
 * parseTaskResult to pull the careworker fields, the total score, the outcome and eleven
 * observation groups from the task's result object. For uploading, transformToUploadModel calls
 * safeTransformToUploadModel, which merges the ad hoc item's metadata with the scores held in
 * FallsRiskTask. Both paths log an IllegalArgumentException through logInvalidTask and return null
 * instead of throwing.
 */
package com.draremex.passsystem.clean.domain.mapper

import android.text.TextUtils
import app.mapping.DateTimeUtils
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.FallsRiskAssessmentScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.FallsRiskAssessmentScreeningTaskResultModel
import com.draremex.passsystem.clean.domain.model.upload.FallsRiskUploadModel
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.FallsRiskTask
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import java.util.UUID

class FallsRiskAssessmentBaseTaskMapper: BaseTaskMapper() {
	/**
	 * The result may be a nested object or a JSON string that holds an object. The outer text is
	 * parsed directly, so malformed outer JSON throws JSONException, which is not an
	 * IllegalArgumentException and so reaches the caller.
	 */
	private fun parseTaskResult(taskSourceJson: String): FallsRiskAssessmentScreeningTaskResultModel? {
		val retriableTaskJson = JSONObject(taskSourceJson)
		// optJSONObject gives null when result is absent or stored as a string, so the string form
		// is parsed again. A failed parse prints its stack trace and yields null.
		val resultJson = retriableTaskJson.optJSONObject("result") ?: try {
			JSONObject(
				retriableTaskJson.optString(
					"result"
				)
			)
		} catch (e: Exception) {
			e.printStackTrace()
			null
		}
		resultJson?.let {
			val careworkerBid = it.optString("careworkerBid")
			val careworkerDisplay = it.optString("careworkerDisplay")
			// Missing keys do not throw: optInt gives 0, so an absent totalScore reads as a score
			// of 0, and optString gives an empty string.
			val totalScore = it.optInt("totalScore")
			val mentalState = getObservationSelectionGroup(it, "mentalState")
			val gait = getObservationSelectionGroup(it, "gait")
			val age = getObservationSelectionGroup(it, "age")
			val elimination = getObservationSelectionGroup(it, "elimination")
			val fallsHistory = getObservationSelectionGroup(it, "fallsHistory")
			val mobility = getObservationSelectionGroup(it, "mobility")
			val otherFactors = getObservationSelectionGroup(it, "otherFactors")
			val medicalHistory = getObservationSelectionGroup(it, "medicalHistory")
			val sensoryImpairment = getObservationSelectionGroup(it, "sensoryImpairment")
			val medication = getObservationSelectionGroup(it, "medication")
			val sex = getObservationSelectionGroup(it, "sex")
			val outcome = it.optString("outcome")
			// This return leaves the whole function from inside let. The elvis branch runs only
			// when no result object was found.
			return FallsRiskAssessmentScreeningTaskResultModel(careworkerBid, careworkerDisplay, totalScore, mentalState, gait, age, elimination, fallsHistory, mobility, otherFactors, medicalHistory, sensoryImpairment, medication, sex, outcome)
		} ?: return null
	}

	private fun safeTransformTaskEntity(taskEntity: TaskEntity): FallsRiskAssessmentScreeningTaskModel? {
		return try {
			FallsRiskAssessmentScreeningTaskModel(
				taskEntity,
				parseTaskResult(getSafeJson(taskEntity.json))
			)
		} catch (e: IllegalArgumentException) {
			logInvalidTask(
				klass = FallsRiskAssessmentBaseTaskMapper::class.java,
				e = e,
			)
			null
		}
	}

	private fun safeTransformToUploadModel(taskItem: AdHocTaskItem, entity: FallsRiskTask, images: List<ImagesUploadModel>?): FallsRiskUploadModel? {
		return try {
			val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss") // no milliseconds

			// If the item has no start, DateTimeUtils.now2() is used, the same source as end
			// below.
			val start = taskItem.start ?: DateTimeUtils.now2()

			// Each call creates a new random id, so uploading the same task twice gives two
			// distinct ids. An empty bid and a care plan version of 0 are both sent as null, while
			// a version of 3 passes through unchanged. Status is always COMPLETE, whatever the
			// item's own status is.
			FallsRiskUploadModel(
				id = UUID.randomUUID().toString(),
				taskBid = if (TextUtils.isEmpty(taskItem.bid)) null else taskItem.bid,
				careplanVersion = if (taskItem.carePlanVersion == null || taskItem.carePlanVersion == 0) {
					null
				} else {
					taskItem.carePlanVersion
				},
				type = taskItem.taskType.serializedName,
				typeName = taskItem.taskType.serializedName,
				displayName = taskItem.displayName,
				customerBid = taskItem.customerBid,
				status = "COMPLETE",
				notes = taskItem.notes,
				start = start.toString(formatter),
				end = DateTimeUtils.now2().toString(formatter),
				images = images,
				// Fall risk specific props
				mentalState = entity.mentalState,
				gait = entity.gait,
				age = entity.age,
				elimination = entity.elimination,
				fallsHistory = entity.fallsHistory,
				mobility = entity.mobility,
				otherFactors = entity.otherFactors,
				medicalHistory = entity.medicalHistory,
				sensoryImpairment = entity.sensoryImpairment,
				medication = entity.medication,
				sex = entity.sex,
				totalScore = entity.totalScore,
				outcome = entity.outcome
			)
		} catch (e: IllegalArgumentException) {
			logInvalidTask(
				klass = FallsRiskAssessmentBaseTaskMapper::class.java,
				e = e,
			)
			null
		}
	}

	fun transformTaskEntity(entity: TaskEntity): FallsRiskAssessmentScreeningTaskModel? {
		return safeTransformTaskEntity(entity)
	}

	fun transformToUploadModel(taskItem: AdHocTaskItem, model: FallsRiskTask, images: List<ImagesUploadModel>?): FallsRiskUploadModel? {
		return safeTransformToUploadModel(taskItem, model, images)
	}
}
