/*
 * Builds a fluid task for display or editing from one of two sources: a stored task entity with an
 * optional recorded result, or an ad hoc item with its customer. The entity path reads notes, body
 * maps, care plan version and template bid out of the entity's JSON. The ad hoc path copies fields
 * straight from the item.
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

class FluidTaskModel: BaseTaskModel {
    val notes: String
    val taskBid: String
    val result: FluidTaskResultModel?
    var bodyMapsData: String? = null
    var isLegacyBodyMap = false
    var carePlanVersion: Int? = null
    var templateBid: String? = null

    /**
     * Every JSON read in this constructor goes through the value from getSafeJson.
     */
    constructor(entity: TaskEntity, taskResult: FluidTaskResultModel?): super(entity) {
        val safeJson = getSafeJson(entity.json)
        this.notes = getJsonString(safeJson, "notes")

        // A missing bid becomes an empty string, so taskBid is never null.
        this.taskBid = entity.bid ?: ""

        this.result = taskResult

        // Try standard BodyMaps first
        val bodyMaps = BodyMapsMapper.parseBodyMapsJsonDataToString(safeJson)
        this.bodyMapsData = bodyMaps

        // Fall back to the legacy body map
        if (!this.bodyMapsData.hasBodyMap() && entity.hasLegacyBodyMap()) {
            this.bodyMapsData = entity.createBodyMapsDataFromLegacyBodyMap()
            this.isLegacyBodyMap = true
        }

        this.carePlanVersion = getCarePlanVersion(safeJson)

        // Template bid comes from docTypeBid
        this.templateBid = getJsonString(safeJson, "docTypeBid")
    }

    /**
     * Here result is always null, while templateBid and isLegacyBodyMap keep their defaults of
     * null and false.
     */
    constructor(item: AdHocTaskItem, customer: CustomerEntity?): super(item, customer) {
        this.notes = item.notes ?: ""
        this.taskBid = item.bid ?: ""
        this.result = null
        this.bodyMapsData = item.bodyMapsData
        this.carePlanVersion = item.carePlanVersion
        this.carePlanVersion = item.carePlanVersion
    }
}
