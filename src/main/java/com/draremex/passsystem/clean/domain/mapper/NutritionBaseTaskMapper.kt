/*
 * Builds a NutritionTaskModel from a stored task entity, combining required entity fields with
 * values parsed from the entity's JSON. transformTaskEntity delegates to safeTransformTaskEntity,
 * which cleans the JSON with the inherited getSafeJson and chooses between JSON body maps and the
 * entity's legacy body map. It reads the consumed and left food portions through getResult. Retry
 * data (allowRetry, attempts, care plan version) comes from helpers of BaseRetriableTaskMapper. A
 * null in any required entity field aborts the mapping, which is logged and yields null.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.tasks.createBodyMapsDataFromLegacyBodyMap
import com.draremex.passsystem.clean.data.entity.tasks.hasLegacyBodyMap
import com.draremex.passsystem.clean.domain.model.NutritionTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionTaskResultModel
import com.draremex.passsystem.clean.utils.resource.hasBodyMap

import org.json.JSONObject

/**
 * Mapper for converting task json to NutritionTaskModel
 */
class NutritionBaseTaskMapper : BaseRetriableTaskMapper() {

    private fun getResult(taskSourceJson: String): NutritionTaskResultModel? {
        // getSafeResultJson is inherited. When it returns null there is no result, and the method
        // falls through to return null.
        val resultJson = getSafeResultJson(taskSourceJson)
        resultJson?.let {
            val careworkerBid = it.optString("careworkerBid")
            val careworkerDisplay = it.optString("careworkerDisplay")
            val notes = it.optString("notes")
            val witnessDisplay = it.optString("witnessDisplay")
            val dataWitnessSignature = it.optString("witnessSignature")
            // Each portion count defaults to 0 when its key is missing or not a number, so an
            // empty result reports nothing consumed and nothing left.
            val fruitsVegsConsumed = it.optLong("fruitsVegsConsumed", 0)
            val carbsConsumed = it.optLong("carbsConsumed", 0)
            val proteinConsumed = it.optLong("proteinConsumed", 0)
            val dairyConsumed = it.optLong("dairyConsumed", 0)
            val fatSugarConsumed = it.optLong("fatSugarConsumed", 0)
            val fruitsVegsLeft = it.optLong("fruitsVegsLeft", 0)
            val carbsLeft = it.optLong("carbsLeft", 0)
            val proteinLeft = it.optLong("proteinLeft", 0)
            val dairyLeft = it.optLong("dairyLeft", 0)
            val fatSugarLeft = it.optLong("fatSugarLeft", 0)

            return NutritionTaskResultModel(
                careworkerBid = careworkerBid,
                careworkerDisplay = careworkerDisplay,
                notes = notes,
                witnessDisplay = witnessDisplay,
                witnessSignature = dataWitnessSignature,
                fruitsVegsConsumed = fruitsVegsConsumed,
                carbsConsumed = carbsConsumed,
                proteinConsumed = proteinConsumed,
                dairyConsumed = dairyConsumed,
                fatSugarConsumed = fatSugarConsumed,
                fruitsVegsLeft = fruitsVegsLeft,
                carbsLeft = carbsLeft,
                proteinLeft = proteinLeft,
                dairyLeft = dairyLeft,
                fatSugarLeft = fatSugarLeft,
            )
        }
        return null
    }

    private fun safeTransformTaskEntity(entity: TaskEntity): NutritionTaskModel? {
        return try {
            // The cleaned text is parsed again by each JSONObject call in the constructor below.
            // The notes taken there come from the top level of the task JSON, separate from the
            // notes inside the result object.
            val taskSourceJson = getSafeJson(entity.json)
            // Body maps are parsed from the JSON first so the check below can prefer them over the
            // legacy data.
            val jsonBodyMaps = BodyMapsMapper.parseBodyMapsJsonDataToString(taskSourceJson)
            // Fall back to the legacy body map only when the json has none
            val isLegacyBodyMap: Boolean
            // There are three cases. If the JSON has a body map, it is used and not flagged
            // legacy. Otherwise, if the entity has a legacy body map, it is converted and flagged
            // legacy. Otherwise the JSON result without a body map is kept and not flagged.
            // isLegacyBodyMap is a val assigned once per branch, so every branch must set it.
            val bodyMaps = if (jsonBodyMaps.hasBodyMap()) {
                isLegacyBodyMap = false
                jsonBodyMaps
            } else if (entity.hasLegacyBodyMap()) {
                isLegacyBodyMap = true
                entity
                    .createBodyMapsDataFromLegacyBodyMap()
            } else {
                isLegacyBodyMap = false
                jsonBodyMaps
            }

            // requireNotNull throws IllegalArgumentException on null. An entity missing any of id,
            // taskDisplay, start, end, customerId, customerBid or customerDisplay therefore ends
            // in the catch below. Other fields may be null; a null bid becomes an empty taskBid,
            // requireWitness and allowRetry default to false, and templateBid is read from
            // docTypeBid.
            NutritionTaskModel(
                id = requireNotNull(entity.id),
                type = entity.type,
                status = entity.status,
                displayName = requireNotNull(entity.taskDisplay),
                start = requireNotNull(entity.start),
                end = requireNotNull(entity.end),
                customerId = requireNotNull(entity.customerId),
                customerBid = requireNotNull(entity.customerBid),
                customerDisplay = requireNotNull(entity.customerDisplay),
                customerBuilding = entity.customerBuilding,
                customerFloor = entity.customerFloor,
                customerRoom = entity.customerRoom,
                taskBid = entity.bid.orEmpty(),
                completionStatus = entity.completionStatus,
                visitTaskId = entity.visitTaskId,
                notes = JSONObject(taskSourceJson).optString("notes"),
                result = getResult(taskSourceJson),
                taskImages = getImages(taskSourceJson),
                bodyMapsData = bodyMaps,
                isLegacyBodyMap = isLegacyBodyMap,
                requireWitness = JSONObject(taskSourceJson).optBoolean("requireWitness", false),
                allowRetry = JSONObject(taskSourceJson).optBoolean("allowRetry", false),
                carePlanVersion = getCarePlanVersion(taskSourceJson),
                attempts = getTaskAttempts(taskSourceJson),
                templateBid = JSONObject(taskSourceJson).optString("docTypeBid")
            )
        } catch (
            @Suppress("SwallowedException") e: IllegalArgumentException
        ) {
            // The failure is logged under this class and null is returned, so no partially built
            // model reaches the caller.
            logInvalidTask(NutritionBaseTaskMapper::class.java, e)
            null
        }
    }

    fun transformTaskEntity(entity: TaskEntity): NutritionTaskModel? =
        safeTransformTaskEntity(entity)
}
