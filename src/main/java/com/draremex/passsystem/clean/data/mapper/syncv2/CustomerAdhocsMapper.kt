/*
 * Builds one AdhocTaskEntity from each object in a JSON array and stamps every entity with the
 * given customerBid. Missing keys fall back to org.json defaults: optString gives an empty string,
 * optInt gives 0 and optBoolean gives false. The two dates are read as nullable ISO dates. The
 * task type and body maps are worked out by BaseTaskMapper and BodyMapsMapper.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import app.mapping.DateFormats
import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.data.utils.nullableDateTime
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import org.json.JSONArray
import org.json.JSONObject

class CustomerAdhocsMapper {

    /**
     * Returns null when the array is null, and an empty list when it has no elements. The output
     * keeps the array's order, so index 0 becomes the first entity.
     */
    fun map(array: JSONArray?, customerBid: String): List<AdhocTaskEntity>? {
        // A new BaseTaskMapper is created on each call and used only to turn the "schema" string
        // into a task type.
        val baseTaskMapper = BaseTaskMapper()
        return array?.let {
            (0 until array.length()).map { index ->
                array.optJSONObject(index).let { json: JSONObject ->
                    AdhocTaskEntity(
                        bid = json.optString("taskBid"),
                        customerBid = customerBid,
                        templateBid = json.optString("docTypeBid"),
                        type = baseTaskMapper.getTaskType(json.optString("schema")),
                        displayName = json.optString("taskDisplay"),
                        start = json.nullableDateTime("start", DateFormats.isoDate),
                        stop = json.nullableDateTime("stop", DateFormats.isoDate),
                        carePlanVersion = json.optInt("careplanVersion"),
                        notes = json.optString("notes"),
                        requireWitness = json.optBoolean("requireWitness"),
                        form = json.optString("form"),
                        route = json.optString("route"),
                        snomedCode = json.optString("snomedCode"),
                        dosage = json.optString("dosage"),
                        location = json.optString("location"),
                        prn = json.optBoolean("prn"),
                        supportRequired = json.optString("supportRequired"),
                        controlCategory = json.optString("controlCategory"),
                        outcomes = json.optString("outcomes"),
                        bodyMaps = BodyMapsMapper.extractBodyMapsJson(json),
                        administrationTaskId = json.optString("administrationTaskId"),
                        twoStepMedication = json.optBoolean("twoStepMedication")
                    )
                }
            }
        }
    }
}
