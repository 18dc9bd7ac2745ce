/*
 * Builds a task model either from a stored task entity, whose JSON payload is made safe once and
 * then read for notes, attempts, flags, images, body maps, care plan version and template bid, or
 * from an ad-hoc item, whose fields are copied directly. Only the entity path attaches a result,
 * and fields the ad-hoc path skips keep their declared defaults.
 */
package com.draremex.passsystem.clean.domain.model

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.tasks.createBodyMapsDataFromLegacyBodyMap
import com.draremex.passsystem.clean.data.entity.tasks.hasLegacyBodyMap
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.model.task.Attempt
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel
import com.draremex.passsystem.clean.utils.resource.hasBodyMap
import com.draremex.passsystem.clean.data.utils.getJsonString

import org.json.JSONObject

class GeneralTaskModel : BaseTaskModel, Retriable {
    val notes: String
    val taskBid: String
    override var allowRetry: Boolean
    override var attempts: List<Attempt>? = null
    val result: TaskResultModel?
    val requireWitness: Boolean?

    var taskImages: List<TaskImageModel>? = null
    var bodyMapsData: String? = null
    var isLegacyBodyMap = false
    var carePlanVersion: Int? = null
    var templateBid: String? = null


    constructor(entity: TaskEntity, taskResult: TaskResultModel?) : super(entity) {
        val safeJson = getSafeJson(entity.json)
        val o = JSONObject(safeJson)
        notes = getJsonString(safeJson, "notes")
        taskBid = entity.bid ?: ""
        attempts = getTaskAttempts(safeJson)
        allowRetry = getAllowRetry(safeJson)
        result = taskResult
        // optBoolean gives false for a missing or non-boolean key, so this path never leaves
        // requireWitness null, unlike the ad-hoc path.
        requireWitness = o.optBoolean("requireWitness")
        taskImages = getImages(safeJson)
        bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(safeJson)

        // Fall back to the legacy body map when the JSON carries none
        if (!bodyMapsData.hasBodyMap() && entity.hasLegacyBodyMap()) {
            // The legacy flag is set only here, so it stays false for ad-hoc tasks and for
            // payloads that already held a body map.
            bodyMapsData = entity.createBodyMapsDataFromLegacyBodyMap()
            isLegacyBodyMap = true
        }

        carePlanVersion = getCarePlanVersion(safeJson)
        templateBid = getJsonString(safeJson, "docTypeBid")
    }

    constructor(item: AdHocTaskItem, customer: CustomerEntity?) : super(
        item,
        customer
    ) {
        // Null text fields become an empty string and a null retry flag becomes false, while
        // requireWitness passes through as is and may stay null.
        notes = item.notes ?: ""
        taskBid = item.bid ?: ""
        allowRetry = item.allowRetry ?: false
        result = null
        requireWitness = item.requireWitness
        bodyMapsData = item.bodyMapsData
        carePlanVersion = item.carePlanVersion
    }
}
