/*
 * Converts general task entities to GeneralTaskModel, and ad hoc general tasks to
 * GeneralTaskUploadModel. Reading relies on getSafeResultJson from BaseRetriableTaskMapper, then
 * copies the careworker, notes and witness fields. Uploading copies the item's own metadata,
 * status and medication-style fields, and splits its body map data into maps and notes. Either
 * path returns null after logging an IllegalArgumentException.
 */
package com.draremex.passsystem.clean.domain.mapper

import app.mapping.DateTimeUtils
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.GeneralTaskModel
import com.draremex.passsystem.clean.domain.model.TaskResultModel
import com.draremex.passsystem.clean.domain.model.upload.GeneralTaskUploadModel
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import org.joda.time.format.DateTimeFormat
import java.util.UUID

class GeneralBaseTaskMapper: BaseRetriableTaskMapper() {

	/**
	 * Each field falls back to an empty string through optString. The whole result is null only
	 * when getSafeResultJson returns null.
	 */
	private fun parseTaskResult(json: String): TaskResultModel? {
		return getSafeResultJson(json)
			?.let {
				TaskResultModel(
					careworkerBid = it.optString("careworkerBid"),
					careworkerDisplay = it.optString("careworkerDisplay"),
					notes = it.optString("notes"),
					witnessDisplay = it.optString("witnessDisplay"),
					witnessSignature = it.optString("witnessSignature")
				)
			}
	}

	private fun safeTransformTaskEntity(taskEntity: TaskEntity): GeneralTaskModel? {
		return try {
			GeneralTaskModel(
				taskEntity,
				parseTaskResult(getSafeJson(taskEntity.json))
			)
		} catch (e: IllegalArgumentException) {
			logInvalidTask(
				klass = GeneralBaseTaskMapper::class.java,
				e = e,
			)
			null
		}
	}

	private fun safeTransformToUploadModel(taskItem: AdHocTaskItem, images: List<ImagesUploadModel>?): GeneralTaskUploadModel? {
		return try {
			val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss") // no milliseconds

			val start = taskItem.start ?: DateTimeUtils.now2()

			// The bid and care plan version are passed through as they are, without the empty or 0
			// to null conversion the other mappers use. Status comes from the item's enum name,
			// and data is always null. bodyMaps and bodyMapNotes are both extracted from the same
			// bodyMapsData.
			GeneralTaskUploadModel(
				id = UUID.randomUUID().toString(),
				taskBid = taskItem.bid,
				careplanVersion = taskItem.carePlanVersion,
				type = taskItem.taskType.serializedName,
				typeName = taskItem.taskType.serializedName,
				displayName = taskItem.displayName,
				customerBid = taskItem.customerBid,
				status = taskItem.status.name,
				notes = taskItem.notes,
				start = start.toString(formatter),
				end = DateTimeUtils.now2().toString(formatter),
				images = images,
				data = null,
				reason = taskItem.reason,
				bodyMaps = BodyMapsMapper.extractBodyMaps(taskItem.bodyMapsData),
				bodyMapNotes = BodyMapsMapper.extractBodyMapNotes(taskItem.bodyMapsData),
				form = taskItem.form,
				route = taskItem.route,
				dosage = taskItem.dosage,
				location = taskItem.location,
				controlCategory = taskItem.controlCategory,
				supportRequired = taskItem.supportRequired,
				witnessSignature = taskItem.witnessSignature,
				witnessDisplay = taskItem.witnessDisplay,
			)
		} catch (e: IllegalArgumentException) {
			// Any IllegalArgumentException from building the model is logged, and the method
			// returns null.
			logInvalidTask(
				klass = GeneralBaseTaskMapper::class.java,
				e = e,
			)
			null
		}
	}

	fun transformTaskEntity(entity: TaskEntity): GeneralTaskModel? {
		return safeTransformTaskEntity(entity)
	}

	fun transformToUploadModel(taskItem: AdHocTaskItem, images: List<ImagesUploadModel>?): GeneralTaskUploadModel? {
		return safeTransformToUploadModel(taskItem, images)
	}
}
