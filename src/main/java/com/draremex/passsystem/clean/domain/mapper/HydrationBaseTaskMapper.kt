/*
 * Builds HydrationTaskModel from a stored TaskEntity, reading its fields from both the entity
 * columns and the task's JSON. parseResult adds the careworker, witness and three fluid flags from
 * the result object. Required entity fields are checked, and a missing one turns the whole
 * conversion into a logged null rather than a partly filled model.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.HydrationTaskModel
import com.draremex.passsystem.clean.domain.model.HydrationTaskResultModel
import org.json.JSONObject

class HydrationBaseTaskMapper : BaseRetriableTaskMapper() {

    private fun parseResult(taskSourceJson: String): HydrationTaskResultModel? {
        // Each optBoolean flag defaults to false, so a missing flag reads the same as a recorded
        // "no".
        return getSafeResultJson(taskSourceJson)
            ?.let {
                HydrationTaskResultModel(
                    careworkerBid = it.optString("careworkerBid"),
                    careworkerDisplay = it.optString("careworkerDisplay"),
                    notes = it.optString("notes"),
                    witnessDisplay = it.optString("witnessDisplay"),
                    witnessSignature = it.optString("witnessSignature"),
                    fluidLeft = it.optBoolean("fluidLeft"),
                    fluidConsumedSinceLastVisit = it.optBoolean("fluidConsumedSinceLastVisit"),
                    fluidConsumedDuringVisit = it.optBoolean("fluidConsumedDuringVisit")
                )
            }
    }

    private fun safeTransformTaskEntity(taskEntity: TaskEntity): HydrationTaskModel? {
        return try {
            // The text is reused for every JSON lookup below, and each lookup parses it again with
            // JSONObject.
            val json = getSafeJson(taskEntity.json)

            // requireNotNull throws IllegalArgumentException for a missing id, display name,
            // start, end or customer field, and the catch below turns that into a logged null. A
            // missing bid becomes an empty string instead. requireWitness and allowRetry default
            // to false, and isLegacyBodyMap is always false.
            HydrationTaskModel(
                id = requireNotNull(taskEntity.id),
                type = taskEntity.type,
                status = taskEntity.status,
                displayName = requireNotNull(taskEntity.taskDisplay),
                start = requireNotNull(taskEntity.start),
                end = requireNotNull(taskEntity.end),
                customerId = requireNotNull(taskEntity.customerId),
                customerBid = requireNotNull(taskEntity.customerBid),
                customerDisplay = requireNotNull(taskEntity.customerDisplay),
                customerBuilding = taskEntity.customerBuilding,
                customerFloor = taskEntity.customerFloor,
                customerRoom = taskEntity.customerRoom,
                taskBid = taskEntity.bid ?: "",
                completionStatus = taskEntity.completionStatus,
                requireWitness = JSONObject(json).optBoolean("requireWitness", false),
                allowRetry = JSONObject(json).optBoolean("allowRetry", false),
                visitTaskId = taskEntity.visitTaskId,
                notes = JSONObject(json).optString("notes"),
                result = parseResult(json),
                isLegacyBodyMap = false,
                taskImages = getImages(json),
                bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(json),
                carePlanVersion = getCarePlanVersion(json),
                templateBid = JSONObject(json).optString("docTypeBid"),
                attempts = getTaskAttempts(json)
            )
        } catch (e: IllegalArgumentException) {
            // Other exception types, such as JSONException, are not caught here and reach the
            // caller.
            logInvalidTask(
                klass = HydrationBaseTaskMapper::class.java,
                e = e,
            )
            null
        }
    }

    fun transformTaskEntity(entity: TaskEntity): HydrationTaskModel? {
        return safeTransformTaskEntity(entity)
    }
}
