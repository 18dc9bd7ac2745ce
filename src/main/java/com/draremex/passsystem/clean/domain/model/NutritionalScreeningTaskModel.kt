/*
 * Builds a nutritional screening task from one of two sources. A stored task entity supplies
 * notes, body maps, care plan version and template id from its JSON, plus an optional result. An
 * ad hoc item with its customer supplies notes, body maps and care plan version directly. Only the
 * entity path can carry a result or fall back to a legacy body map.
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

class NutritionalScreeningTaskModel : BaseTaskModel {
    val notes: String
    val taskBid: String?

    var bodyMapsData: String? = null
    var carePlanVersion: Int? = null
    var isLegacyBodyMap = false

    var templateBid: String? = null

    val result: NutritionalScreeningTaskResultModel?

    constructor(entity: TaskEntity, taskResult: NutritionalScreeningTaskResultModel?) : super(entity) {
        val json = getSafeJson(entity.json)
        this.notes = getJsonString(json, "notes")
        this.taskBid = entity.bid
        this.result = taskResult

        bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(json)
        // Fall back to the legacy body map when the JSON carries none
        if (!bodyMapsData.hasBodyMap() && entity.hasLegacyBodyMap()) {
            bodyMapsData = entity.createBodyMapsDataFromLegacyBodyMap()
            // Set only on this fallback path, so it stays false whenever the JSON already has a
            // body map, and also for ad hoc items.
            isLegacyBodyMap = true
        }

        carePlanVersion = getCarePlanVersion(json)

        templateBid = getJsonString(json, "docTypeBid")
    }

    constructor(item: AdHocTaskItem, customer: CustomerEntity?) : super(item, customer) {
        this.notes = item.notes ?: ""
        this.taskBid = item.bid
        // Ad hoc items never carry a result, and templateBid is left null because no JSON is read
        // here.
        this.result = null

        bodyMapsData = item.bodyMapsData
        carePlanVersion = item.carePlanVersion
    }

}
