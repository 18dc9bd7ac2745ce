/*
 * Builds a medication task model from one of two sources: a stored task entity with an optional
 * result, or an ad hoc task item with an optional customer. The entity constructor passes the
 * entity's JSON string through getSafeJson and reads most fields with getJsonString. It parses the
 * JSON again with JSONObject for the boolean flags, and takes body maps from the JSON or from the
 * entity's legacy body map. The ad hoc constructor copies the item's fields, putting empty strings
 * or false in place of nulls.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcelable

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.tasks.createBodyMapsDataFromLegacyBodyMap
import com.draremex.passsystem.clean.data.entity.tasks.hasLegacyBodyMap
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.model.task.Attempt
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel
import com.draremex.passsystem.clean.utils.resource.hasBodyMap

import com.draremex.passsystem.clean.data.utils.getJsonString

import org.json.JSONObject

class MedicationTaskModel : BaseTaskModel, Retriable, Parcelable {
    val taskBid: String
    val controlCategory: String
    val notes: String
    val snomedCode: String?
    val dosage: String
    val supportRequired: String
    val prn: Boolean
    override var allowRetry: Boolean
    val requireWitness: Boolean?
    override var attempts: List<Attempt>? = null
    val route: String
    val form: String
    val location: String
    val result: TaskResultModel?
    var taskImages: List<TaskImageModel>? = null
    var bodyMapsData: String? = null
    var carePlanVersion: Int? = null
    var isLegacyBodyMap: Boolean = false
    var templateBid: String? = null

    constructor(entity: TaskEntity, taskResult: TaskResultModel?) : super(entity) {
        val jsonData = getSafeJson(entity.json)
        // A null bid becomes an empty string, so taskBid is never null.
        taskBid = entity.bid ?: ""
        this.controlCategory = jsonData.getJsonString("controlCategory")
        this.notes = jsonData.getJsonString("notes")
        this.snomedCode = getSnomedCode(entity)
        this.dosage = jsonData.getJsonString("dosage")
        this.supportRequired = jsonData.getJsonString("supportRequired")
        // optBoolean gives false when "prn" is absent or not convertible to a boolean.
        this.prn = JSONObject(jsonData).optBoolean("prn")
        this.route = jsonData.getJsonString("route")
        this.form = jsonData.getJsonString("form")
        this.location = jsonData.getJsonString("location")
        allowRetry = getAllowRetry(jsonData)
        this.result = taskResult
        // On this path requireWitness is never null, because optBoolean falls back to false; only
        // the ad hoc path can leave it null.
        this.requireWitness = JSONObject(jsonData).optBoolean("requireWitness")
        attempts = getTaskAttempts(jsonData)
        taskImages = getImages(jsonData)
        bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(jsonData)
        // Fall back to the legacy body map when the task JSON carries none
        if(!bodyMapsData.hasBodyMap() && entity.hasLegacyBodyMap()) {
            bodyMapsData = entity.createBodyMapsDataFromLegacyBodyMap()
            isLegacyBodyMap = true
        }
        carePlanVersion = getCarePlanVersion(jsonData)
        // The template id comes from the JSON key "docTypeBid".
        templateBid = jsonData.getJsonString("docTypeBid")
    }

    /**
     * Reads the raw entity JSON rather than the getSafeJson result; a null json yields null, and a
     * malformed string makes JSONObject throw.
     */
    private fun getSnomedCode(taskEntity: TaskEntity): String? {
        return taskEntity.json?.let {
            JSONObject(it).nullableString("snomedCode")
        }
    }

    constructor(item: AdHocTaskItem, customer: CustomerEntity?) : super(item, customer) {
        taskBid = item.bid ?: ""
        this.controlCategory = ""
        this.notes = item.notes ?: ""
        this.snomedCode = item.snomedCode
        this.dosage = item.dosage ?: ""
        this.supportRequired = item.supportRequired ?: ""
        this.prn = item.prn ?: false
        this.route = item.route ?: ""
        // Unlike the other text fields, a missing form defaults to "Other" rather than an empty
        // string.
        this.form = item.form ?: "Other"
        this.location = item.location ?: ""
        this.allowRetry = item.allowRetry ?: false
        // Ad hoc tasks carry no result; taskImages and templateBid stay null and isLegacyBodyMap
        // stays false.
        this.result = null
        this.requireWitness = item.requireWitness
        this.attempts = item.taskAttempts
        this.bodyMapsData = item.bodyMapsData
        this.carePlanVersion = item.carePlanVersion

    }

}
