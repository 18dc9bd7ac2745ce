/*
 * Builds the falls risk screening task model either from a stored TaskEntity plus its result, or
 * from an ad hoc item plus its customer. The entity path reads notes, template bid and care plan
 * version from the entity's JSON, and parses body maps from that JSON with a legacy fallback. The
 * ad hoc path takes notes and body maps straight from the item.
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

class FallsRiskAssessmentScreeningTaskModel : BaseTaskModel {

    var bodyMapsData: String? = null
    var isLegacyBodyMap: Boolean = false
    var carePlanVersion: Int? = null
    var templateBid: String? = null

    val notes: String?
    val taskBid: String?
    val result: FallsRiskAssessmentScreeningTaskResultModel?

    constructor(
        entity: TaskEntity,
        taskResult: FallsRiskAssessmentScreeningTaskResultModel?
    ) :
            super(entity) {
        val json = getSafeJson(entity.json)
        this.notes = json.getJsonString("notes")
        this.taskBid = entity.bid
        this.result = taskResult
        // Body maps come from the JSON first; the legacy fallback below runs only when this yields
        // no body map.
        this.bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(json)
        // fall back to the legacy body map when the JSON carries none
        if (!this.bodyMapsData.hasBodyMap() && entity.hasLegacyBodyMap()) {
            this.bodyMapsData = entity.createBodyMapsDataFromLegacyBodyMap()
            this.isLegacyBodyMap = true
        }
        this.carePlanVersion = getCarePlanVersion(json)
        this.templateBid = json.getJsonString("docTypeBid")
    }

    constructor(
        item: AdHocTaskItem,
        customer: CustomerEntity?
    ) : super(item, customer) {
        // Null notes become an empty string here, while the entity path keeps whatever
        // getJsonString returns.
        this.notes = item.notes ?: ""
        this.taskBid = item.bid
        // Ad hoc items carry no result, and carePlanVersion, templateBid and isLegacyBodyMap keep
        // their defaults of null, null and false.
        this.result = null
        this.bodyMapsData = item.bodyMapsData
    }
}
