/*
 * Adds bowel assessment data to the base task model. When built from storage, the data is read
 * from the entity's JSON text; otherwise it is copied from the ad hoc item. If a stored task has
 * no body map in the current format, its legacy body map is converted and flagged.
 */
package com.draremex.passsystem.clean.domain.model

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.tasks.createBodyMapsDataFromLegacyBodyMap
import com.draremex.passsystem.clean.data.entity.tasks.hasLegacyBodyMap
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.utils.resource.hasBodyMap

import com.draremex.passsystem.clean.data.utils.getJsonString

class BowelAssessmentTaskModel : BaseTaskModel {

    constructor(entity: TaskEntity, taskResult: BowelAssessmentTaskResultModel?) : super(entity) {
        // Parsing once through getSafeJson means a null or corrupt JSON column becomes "{}", so
        // the later reads find nothing instead of throwing.
        val safeJson = getSafeJson(entity.json)
        notes = getJsonString(safeJson, "notes")
        taskBid = entity.bid
        result = taskResult
        bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(safeJson)
        // Legacy data is used only when the current format holds no body map, so current data
        // takes precedence.
        if (!bodyMapsData.hasBodyMap() && entity.hasLegacyBodyMap()) {
            bodyMapsData = entity.createBodyMapsDataFromLegacyBodyMap()
            isLegacyBodyMap = true
        }
        carePlanVersion = getCarePlanVersion(safeJson)
        templateBid = getJsonString(safeJson, "docTypeBid")
    }

    /**
     * Takes values directly from the item and leaves templateBid null and isLegacyBodyMap false.
     */
    constructor(item: AdHocTaskItem, customer: CustomerEntity?) : super(item, customer) {
        notes = item.notes ?: ""
        taskBid = item.bid
        result = null
        bodyMapsData = item.bodyMapsData
        carePlanVersion = item.carePlanVersion
    }

    /**
     * Property initializers run before either constructor body, so the true value set for a legacy
     * body map is not reset here.
     */
    var isLegacyBodyMap: Boolean = false

    val notes: String
    val taskBid: String?
    var bodyMapsData: String?
    var carePlanVersion: Int?
    var templateBid: String? = null
    val result: BowelAssessmentTaskResultModel?
}
