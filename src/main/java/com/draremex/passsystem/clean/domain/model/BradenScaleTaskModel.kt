/*
 * Builds a Braden scale task from one of two sources. A stored task entity supplies notes,
 * body-map data, care plan version and template id through its JSON. An ad hoc item carries these
 * values directly and has no result yet. When the JSON holds no body map but the entity has a
 * legacy one, the legacy data is converted and flagged.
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

class BradenScaleTaskModel: BaseTaskModel {

    val notes: String
    val taskBid: String

    val result: BradenScaleTaskResultModel?

    var bodyMapsData: String? = null
    var isLegacyBodyMap: Boolean = false
    var carePlanVersion: Int? = null
    var templateBid: String? = null
    //region Constructors

    constructor(
        entity: TaskEntity,
        taskResult: BradenScaleTaskResultModel?
    ) : super(entity)  {
        val json = getSafeJson(entity.json)
        this.notes = json.getJsonString("notes");
        // A missing bid becomes an empty string rather than null.
        taskBid = entity.bid ?: ""
        this.result = taskResult;
        this.bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(json)
        // Legacy conversion runs only when the JSON gave no body map, so a body map in the JSON
        // always takes precedence.
        if (!bodyMapsData.hasBodyMap() && entity.hasLegacyBodyMap()){
            this.bodyMapsData = entity.createBodyMapsDataFromLegacyBodyMap()
            this.isLegacyBodyMap = true
        }
        this.carePlanVersion = getCarePlanVersion(json)
        this.templateBid = json.getJsonString("docTypeBid")
        
    }

    constructor(
        item: AdHocTaskItem,
        customer: CustomerEntity?
    ) : super(item, customer)  {
        // Ad hoc tasks never get a result, template id or legacy flag, so these keep their
        // defaults of null and false.
        this.notes = item.notes ?: "";
        taskBid = item.bid ?: ""
        this.result = null;
        this.bodyMapsData = item.bodyMapsData
        this.carePlanVersion = item.carePlanVersion
    }
    //endregion
}
