package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.entities.OfficeAdhocLite
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import org.json.JSONObject

/**
 * Maps a lightweight [OfficeAdhocLite] to an [AdhocTaskEntity].
 *
 * Fields the lite model does not carry are left empty, null or false.
 */
fun mapAdHocLite(from: OfficeAdhocLite
): AdhocTaskEntity = AdhocTaskEntity(
    taskBid = "",
    cpmDetailJson = null,
    typeBid = from.templateBid,
    type = when (from.type) {
        // This when is used as a value and has no else branch, so it must cover every source
        // TaskType. A new source value stops compilation here until it is mapped. Each value maps
        // to the domain TaskType of the same name.
        TaskType.UNKNOWN -> com.draremex.passsystem.clean.domain.model.TaskType.UNKNOWN
        TaskType.GENERAL -> com.draremex.passsystem.clean.domain.model.TaskType.GENERAL
        TaskType.MEDICATION -> com.draremex.passsystem.clean.domain.model.TaskType.MEDICATION
        TaskType.OBSERVATION -> com.draremex.passsystem.clean.domain.model.TaskType.OBSERVATION
        TaskType.VISIT -> com.draremex.passsystem.clean.domain.model.TaskType.VISIT
        TaskType.HYDRATION -> com.draremex.passsystem.clean.domain.model.TaskType.HYDRATION
        TaskType.NUTRITION -> com.draremex.passsystem.clean.domain.model.TaskType.NUTRITION
        TaskType.OUTCOMES_V2 -> com.draremex.passsystem.clean.domain.model.TaskType.OUTCOMES_V2
        TaskType.MUST -> com.draremex.passsystem.clean.domain.model.TaskType.MUST
        TaskType.NUTRITIONAL_SCREENING -> com.draremex.passsystem.clean.domain.model.TaskType.NUTRITIONAL_SCREENING
        TaskType.BRADEN_SCALE -> com.draremex.passsystem.clean.domain.model.TaskType.BRADEN_SCALE
        TaskType.BOWEL_ASSESSMENT -> com.draremex.passsystem.clean.domain.model.TaskType.BOWEL_ASSESSMENT
        TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> com.draremex.passsystem.clean.domain.model.TaskType.FALLS_RISK_ASSESSMENT_SCREENING
        TaskType.WATERLOW_PRESSURE -> com.draremex.passsystem.clean.domain.model.TaskType.WATERLOW_PRESSURE
        TaskType.FLUID -> com.draremex.passsystem.clean.domain.model.TaskType.FLUID
    },
    from.displayName,
    null,
    null,
    0,
    "",
    false,
    "",
    "",
    "",
    "",
    "",
    false,
    "",
    "",
    "",
    BodyMapsMapper.extractBodyMapsJson(JSONObject("{}")),
    null,
    false,
)
