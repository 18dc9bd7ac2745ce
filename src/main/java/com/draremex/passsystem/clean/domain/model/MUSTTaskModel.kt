/*
 * Builds a MUST task view from either a stored task entity with its result or an ad hoc task item.
 * The entity path parses the task JSON for notes, body maps, care plan version and template bid.
 * The ad hoc path copies those values straight from the item.
 */
package com.draremex.passsystem.clean.domain.model

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.tasks.hasLegacyBodyMap
import com.draremex.passsystem.clean.data.entity.tasks.createBodyMapsDataFromLegacyBodyMap
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.utils.resource.hasBodyMap

import com.draremex.passsystem.clean.data.utils.getJsonString

class MUSTTaskModel : BaseTaskModel {
    val notes: String
    val taskBid: String
    val result: MUSTTaskResultModel?
    var bodyMapsData: String? = null
    var carePlanVersion: Int? = null
    var isLegacyBodyMap = false
    var templateBid: String? = null
    constructor(taskEntity: TaskEntity, mustTaskResultModel: MUSTTaskResultModel?) : super(taskEntity) {
        // A null entity bid becomes an empty taskBid rather than null.
        val json = getSafeJson(taskEntity.json)
        notes = json.getJsonString("notes")
        taskBid = taskEntity.bid ?: ""
        result = mustTaskResultModel
        bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(bodyMapsDataJSON = json)
        // The legacy body map is used only when the parsed JSON has no body map, and
        // isLegacyBodyMap records that the fallback happened.
        if (bodyMapsData.hasBodyMap().not() && taskEntity.hasLegacyBodyMap()) {
            bodyMapsData = taskEntity.createBodyMapsDataFromLegacyBodyMap()
            isLegacyBodyMap = true
        }
        carePlanVersion = getCarePlanVersion(json)
        templateBid = json.getJsonString("docTypeBid")
    }

    /**
     * Ad hoc tasks never carry a result, and templateBid and isLegacyBodyMap keep their defaults.
     */
    constructor(adHocTask: AdHocTaskItem, customerEntity: CustomerEntity?) : super(adHocTask, customerEntity) {
        notes = adHocTask.notes.orEmpty()
        taskBid = adHocTask.bid ?: ""
        result = null
        bodyMapsData = adHocTask.bodyMapsData
        carePlanVersion = adHocTask.carePlanVersion
    }

}
