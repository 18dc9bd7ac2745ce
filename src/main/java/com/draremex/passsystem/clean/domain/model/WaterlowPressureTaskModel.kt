/*
 * Builds the model for a Waterlow pressure task from one of two sources. The first is a stored
 * TaskEntity, whose JSON supplies the notes, body maps, care plan version and template id. The
 * second is an ad hoc item with its customer. Only the entity path can set result, templateBid and
 * the legacy body map flag.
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

class WaterlowPressureTaskModel : BaseTaskModel {
    val notes: String
    val taskBid: String
    val result: WaterlowPressureTaskResultModel?
    var bodyMapsData: String?
    var carePlanVersion: Int?
    var isLegacyBodyMap: Boolean = false
    var templateBid: String? = null

    constructor(entity: TaskEntity, result: WaterlowPressureTaskResultModel?) : super(entity) {
        val json = getSafeJson(entity.json)
        this.notes = json.getJsonString("notes")
        // A missing bid becomes an empty string, so taskBid is never null.
        this.taskBid = entity.bid ?: ""
        this.result = result
        this.bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(json)
        // Fall back to the legacy body map when the JSON carries none
        if (!bodyMapsData.hasBodyMap() && entity.hasLegacyBodyMap()) {
            this.bodyMapsData = entity.createBodyMapsDataFromLegacyBodyMap()
            // Marks that the body map data came from the legacy field rather than from the JSON.
            this.isLegacyBodyMap = true
        }
        this.carePlanVersion = getCarePlanVersion(json)
        this.templateBid = json.getJsonString("docTypeBid")
    }

    constructor(item: AdHocTaskItem, customerEntity: CustomerEntity?) : super(
        item,
        customerEntity
    ) {
        // Ad hoc tasks have no result and take body map data as given, with no legacy fallback.
        // templateBid stays null and isLegacyBodyMap stays false.
        this.notes = item.notes ?: ""
        this.taskBid = item.bid ?: ""
        this.result = null
        this.bodyMapsData = item.bodyMapsData
        this.carePlanVersion = item.carePlanVersion
    }
}
