/*
 * Builds an observation task from either a stored task entity, whose JSON supplies the notes,
 * template bid, body map data and care plan version, or an ad hoc task item, whose fields are
 * copied directly. Only the entity path attaches a result and may swap in legacy body map data.
 * The ad hoc path leaves result null and isLegacyBodyMap false.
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

class ObservationTaskModel : BaseTaskModel {

    val notes: String
    val templateBid: String
    val taskBid: String
    val result: ObservationTaskResultModel?
    var bodyMapsData: String?
    var carePlanVersion: Int?
    var isLegacyBodyMap = false

    constructor(taskEntity: TaskEntity, result: ObservationTaskResultModel?) : super(taskEntity) {
        val safeJson = getSafeJson(taskEntity.json)
        this.notes = safeJson.getJsonString("notes")
        this.templateBid = safeJson.getJsonString("docTypeBid")
        // A null bid becomes an empty string, here and in the ad hoc constructor.
        this.taskBid = taskEntity.bid ?: ""
        this.result = result
        this.bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(safeJson)

        // Fall back to the legacy body map when the JSON holds none
        if (this.bodyMapsData.hasBodyMap().not() && taskEntity.hasLegacyBodyMap()) {
            // The flag is set only on this branch, so it marks body map data rebuilt from legacy
            // fields rather than read from JSON.
            this.bodyMapsData = taskEntity.createBodyMapsDataFromLegacyBodyMap()
            isLegacyBodyMap = true
        }

        this.carePlanVersion = getCarePlanVersion(safeJson)
    }

    constructor(adHocTaskItem: AdHocTaskItem, customer: CustomerEntity?) : super(adHocTaskItem, customer) {
        this.notes = adHocTaskItem.notes ?: ""
        this.templateBid = adHocTaskItem.templateBid ?: ""
        this.taskBid = adHocTaskItem.bid ?: ""
        this.result = null
        this.bodyMapsData = adHocTaskItem.bodyMapsData
        this.carePlanVersion = adHocTaskItem.carePlanVersion
    }
}
