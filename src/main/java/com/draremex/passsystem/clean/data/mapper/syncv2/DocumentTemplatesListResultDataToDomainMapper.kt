/*
 * Turns a successful response whose body is a JSON string into an OfficeTemplateListResult holding
 * the response etag, a customer-assessment ordering and a list of DocumentTemplateEntity. map
 * calls optCustomerAssessmentOrdering and mapDocumentTemplates, and each one parses the same body
 * into its own JSONObject. mapDocumentTemplates walks the "customer" and "careworker" sections of
 * "_documentTypes" through mapOwner, which builds one entity per template with mapDocumentTemplate
 * and its field helpers. A 304 yields a default OfficeTemplateListResult, and any other failure
 * goes to ErrorResponseDataToDomainMapper. A JSONException from a malformed body or a missing
 * owner field is not caught here, so it reaches the caller.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import app.mapping.DateTimeUtils
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTemplateTypeConverter
import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.enums.DocumentTypeStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.model.enums.TemplateType
import com.draremex.passsystem.clean.domain.model.syncv2.OfficeTemplateListResult
import org.json.JSONObject
import retrofit2.Response

class DocumentTemplatesListResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val templateTypeConverter: DocumentTemplateTypeConverter
) {
    object JSONKey{
        const val DOCUMENT_TYPES= "_documentTypes"
        const val UUID = "uuid"
        /**
         * The template bid is read from the JSON field "name", not from a field called "bid".
         */
        const val BID= "name"
        const val DISPLAY_NAME = "displayName"
        const val _DATA="_data"
        const val _DISPLAY_NAME="_displayName"
        const val TYPE="type"
        const val VERSION= "version"
        const val OWNER_TYPE= "ownerType"
        /**
         * Second owner key, which getOwner tries only when "ownerType" is absent.
         */
        const val OWNER_TYPE_2= "owner"
        const val CATEGORY="category"
        const val SUBCATEGORY="subcategory"
        const val REVIEW_REQUIRED="reviewRequired"
        const val ASSESSMENT="assessment"
        const val STATUS = "status"
        const val ORDERING = "_ordering"

        const val CUSTOMER_ASSESMENT_ORDERING = "customerAssessmentsOrdering"
    }

    fun map(response: Response<String>): OfficeTemplateListResult {
        if (response.isSuccessful) {
            val eTag = response.getEtag()
            val customerAssessmentOrdering = optCustomerAssessmentOrdering(response)
            val mappedTemplates = mapDocumentTemplates(response)
            // Both helpers return null when the body is null or has no "_documentTypes" object, so
            // a successful response can still carry null ordering and null templates.
            return OfficeTemplateListResult(
                eTag,
                false,
                customerAssessmentOrdering,
                mappedTemplates)
        } else {
            // 304 Not Modified: nothing to update
            if (response.code() == 304) {
                return OfficeTemplateListResult()
            }
            return OfficeTemplateListResult(
                errorResponse = errorResponseDataToDomainMapper.map(response)
            )
        }
    }

    /**
     * Returns null when the body is null or lacks "_documentTypes", and returns an empty list when
     * that object exists but holds no array under "customerAssessmentsOrdering", because optArray
     * falls back to emptyList.
     */
    internal fun optCustomerAssessmentOrdering(response: Response<String>): List<String>? {
        response.body()?.let {
            val mainObject = JSONObject(it)
            val jsonDocumentTypes = mainObject.optJSONObject(JSONKey.DOCUMENT_TYPES)
            if (jsonDocumentTypes!=null) {
                return optArray(jsonDocumentTypes, JSONKey.CUSTOMER_ASSESMENT_ORDERING)
            }
        }
        return null
    }

    internal fun mapDocumentTemplates(response: Response<String>): List<DocumentTemplateEntity>? {
        response.body()?.let {
            val mainObject = JSONObject(it)
            val jsonDocumentTypes = mainObject.optJSONObject(JSONKey.DOCUMENT_TYPES)
            if (jsonDocumentTypes!=null) {
                val entitiesCustomerOwnerType = mapOwner(mainObj = jsonDocumentTypes, ownerKey = "customer")
                val entitiesCareWorkerOwnerType =  mapOwner(mainObj = jsonDocumentTypes, ownerKey = "careworker")
                // Care-worker templates come first: 2 care-worker and 3 customer templates give a
                // 5-element list with the care-worker ones at indices 0 and 1.
                return entitiesCareWorkerOwnerType+entitiesCustomerOwnerType
            }
        }
        return null
    }

    internal fun mapOwner(mainObj: JSONObject, ownerKey: String): List<DocumentTemplateEntity> {
        // The owner section is read as a string through nullableString and re-parsed into its own
        // JSONObject, and when it is absent an empty list is returned.
        val jsonString = mainObj.nullableString(ownerKey)
        val documentTemplateList = mutableListOf<DocumentTemplateEntity>()
        jsonString?.let {
            val jsonOwnerRoot = JSONObject(it)
            // Each key of the owner object is a template bid, and entries whose value is not a
            // JSON object are skipped because optJSONObject returns null for them.
            for (templateBID in jsonOwnerRoot.keys()) {
                val templateJson = jsonOwnerRoot.optJSONObject(templateBID)
                templateJson?.let { template ->
                    val document = mapDocumentTemplate(template)
                    documentTemplateList.add(document)
                }
            }
            return documentTemplateList
        }
        return emptyList()
    }
    /**
     * Missing optional fields take the org.json defaults: "" for optString, 0 for optInt and false
     * for optBoolean. etag is left null on each entity because the list etag goes on the result
     * instead. lastSync is read from the clock once per template, and writable is always true.
     */
    internal fun mapDocumentTemplate(obj: JSONObject): DocumentTemplateEntity {
        val uuid = obj.optString(JSONKey.UUID)
        val bid = obj.optString(JSONKey.BID)
        val displayName = getDisplayName(obj)
        val type = getTemplateType(obj)
        val version = obj.optInt(JSONKey.VERSION)
        val reviewRequired = obj.optBoolean(JSONKey.REVIEW_REQUIRED)
        val assessment = obj.optBoolean(JSONKey.ASSESSMENT)
        val ownerType = getOwner(obj)
        val category = getCategory(obj.nullableString(JSONKey.CATEGORY))
        val subcategory = obj.nullableString(JSONKey.SUBCATEGORY)
        val timeOfDownload = DateTimeUtils.now2()
        val documentTypeStatus = DocumentTypeStatus.fromString(obj.optString(JSONKey.STATUS))
        val data = obj.optString(JSONKey._DATA)
        val ordering = optArray(obj, JSONKey.ORDERING)
        return DocumentTemplateEntity(
            uuid = uuid,
            bid = bid,
            displayName = displayName,
            type = type,
            version = version,
            reviewRequired = reviewRequired,
            assessment = assessment,
            writable = true,
            lastSync = timeOfDownload,
            owner = ownerType,
            category = category,
            subcategory = subcategory,
            status = documentTypeStatus,
            data = data,
            etag = null,
            ordering = ordering,
        )
    }
    /**
     * Prefers "displayName" and falls back to "_displayName". When neither key is present the
     * result is "".
     */
    internal fun getDisplayName(obj: JSONObject): String {
        return if (obj.has(JSONKey.DISPLAY_NAME)) obj.getString(JSONKey.DISPLAY_NAME)
           else obj.optString(JSONKey._DISPLAY_NAME)
    }

    /**
     * Tries "ownerType", then "owner", then "category". If all three are missing, getString throws
     * a JSONException that map does not catch. Only a value starting with "careworker" in any
     * case, such as "CareWorker_X", gives CAREWORKER, and every other value, such as "customer",
     * gives CUSTOMER.
     */
    internal fun getOwner(obj: JSONObject): OwnerType {
        val fromJson = if (obj.has(JSONKey.OWNER_TYPE)) obj.getString(JSONKey.OWNER_TYPE)
            else if (obj.has(JSONKey.OWNER_TYPE_2)) obj.getString(JSONKey.OWNER_TYPE_2)
                else  obj.getString(JSONKey.CATEGORY)

        return if (fromJson.startsWith(prefix = "CAREWORKER", ignoreCase = true)) OwnerType.CAREWORKER
                else OwnerType.CUSTOMER
    }

    /**
     * Falls back to UNKNOWN when "type" is absent or when the converter returns null for the text.
     */
    internal fun getTemplateType(obj: JSONObject): TemplateType{
        val typeStr = obj.nullableString(JSONKey.TYPE)
        typeStr?.let {
            val type = templateTypeConverter.to(it)
            type?.let { type_ ->
                return type_
            }
        }
        return TemplateType.UNKNOWN
    }

    /**
     * The match against enum names is exact and case-sensitive, so "OBSERVATION" gives
     * OBSERVATION, while "observation" or null gives UNKNOWN.
     */
    internal fun getCategory(value: String?): TemplateCategory {
        return TemplateCategory.entries.firstOrNull { it.name == value } ?: TemplateCategory.UNKNOWN
    }

    /**
     * Each element is converted with toString, so the number 3 becomes "3" and a nested object
     * becomes its JSON text. A missing key or a value that is not an array gives an empty list.
     */
    fun optArray(jsonObject: JSONObject, jsonKey: String): List<String> {
        return jsonObject.optJSONArray(jsonKey)?.let { jsonArray ->
            (0 until jsonArray.length()).map { jsonArray.get(it).toString() }
        }?: emptyList()
    }

}
