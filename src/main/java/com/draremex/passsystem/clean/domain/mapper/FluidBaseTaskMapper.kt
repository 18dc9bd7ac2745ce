/*
 * Maps stored fluid-chart tasks to FluidTaskModel, and completed fluid-chart entries to
 * FluidUploadModel. parseTaskResult reads the careworker fields, the intake and output amounts,
 * the daily totals, the threshold, the fluid types, the outcome and the reason from the result
 * object. The upload path combines the ad hoc item's metadata with the values in FluidChartTask.
 * Both public methods return null when an IllegalArgumentException is raised and logged.
 */
package com.draremex.passsystem.clean.domain.mapper

import android.text.TextUtils
import app.mapping.DateTimeUtils
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.FluidTaskModel
import com.draremex.passsystem.clean.domain.model.FluidTaskResultModel
import com.draremex.passsystem.clean.domain.model.upload.FluidUploadModel
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.FluidChartTask
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import java.util.UUID

class FluidBaseTaskMapper: BaseTaskMapper()  {
	private fun parseTaskResult(taskSourceJson: String): FluidTaskResultModel? {
		val retriableTaskJson = JSONObject(taskSourceJson)
		// This accepts result as an object or as an encoded JSON string. When neither form parses,
		// the error is printed and the method returns null.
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
			// Amounts and totals default to 0 when a key is missing or is not numeric, so a
			// missing value reads the same as a recorded 0 ml.
			val dailyOutTotal = it.optInt("dailyOutTotal")
			val inAmountMl = it.optInt("inAmountMl")
			val inThreshold = it.optInt("inThreshold")
			val outAmountMl = it.optInt("outAmountMl")
			val dailyInTotal = it.optInt("dailyInTotal")
			val inFluidType = it.optString("inFluidType")
			val outFluidType = it.optString("outFluidType")
			val outcome = it.optString("outcome")
			val reason = it.optString("reason")
			return FluidTaskResultModel(careworkerBid, careworkerDisplay, dailyOutTotal, inAmountMl, inThreshold, outAmountMl, dailyInTotal, inFluidType, outFluidType, outcome, reason)
		} ?: return null
	}

	private fun safeTransformTaskEntity(taskEntity: TaskEntity): FluidTaskModel? {
		return try {
			FluidTaskModel(
				taskEntity,
				parseTaskResult(getSafeJson(taskEntity.json))
			)
		} catch (e: IllegalArgumentException) {
			// Only IllegalArgumentException is caught here; a JSONException from the outer parse
			// reaches the caller.
			logInvalidTask(
				klass = FluidBaseTaskMapper::class.java,
				e = e,
			)
			null
		}
	}

	private fun safeTransformToUploadModel(taskItem: AdHocTaskItem, entity: FluidChartTask, images: List<ImagesUploadModel>?): FluidUploadModel? {
		return try {
			// Start and end are written to the second, with no milliseconds and no zone offset.
			val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss") // no milliseconds

			val start = taskItem.start ?: DateTimeUtils.now2()

			// The upload id is random on every call. A blank bid and a care plan version of 0
			// become null, and status is fixed at COMPLETE. Unlike the falls-risk mapper, notes
			// come from the FluidChartTask rather than from the ad hoc item.
			FluidUploadModel(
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
				start = start.toString(formatter),
				end = DateTimeUtils.now2().toString(formatter),
				images = images,
				// Fluid Chart specific props
				outcome = entity.outcome,
				fluidInType = entity.fluidInType,
				fluidOutType = entity.fluidOutType,
				amountIn = entity.amountIn,
				amountOut = entity.amountOut,
				dailyInTotal = entity.dailyInTotal,
				dailyOutTotal = entity.dailyOutTotal,
				inThreshold = entity.inThreshold,
				notes = entity.notes
			)
		} catch (e: IllegalArgumentException) {
			logInvalidTask(
				klass = FluidBaseTaskMapper::class.java,
				e = e,
			)
			null
		}
	}

	fun transformTaskEntity(entity: TaskEntity): FluidTaskModel? {
		return safeTransformTaskEntity(entity)
	}

	fun transformToUploadModel(taskItem: AdHocTaskItem, model: FluidChartTask, images: List<ImagesUploadModel>?): FluidUploadModel? {
		return safeTransformToUploadModel(taskItem, model, images)
	}
}
