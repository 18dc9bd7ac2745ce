/*
 * Maps the response for a single observation-task document template into an
 * ObservationTaskDocumentTemplateResult. Unlike the list mapper, the body is one template object:
 * the caller supplies the bid, the category is fixed to OBSERVATION, and the response etag is
 * stored on the entity. Every non-2xx status, including 304, goes to
 * ErrorResponseDataToDomainMapper. The required fields "uuid" and "version" are read with
 * getString and getInt, so a body without them throws a JSONException that map does not catch.
 * Type and status go through the injected converters and fall back to UNKNOWN.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import app.mapping.DateTimeUtils
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTemplateTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTypeStatusConverter
import com.draremex.passsystem.clean.domain.model.enums.DocumentTypeStatus
import com.draremex.passsystem.clean.domain.model.enums.TemplateType
import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.model.syncv2.ObservationTaskDocumentTemplateResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import retrofit2.Response

class ObservationTaskDocumentTemplateResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val gson: Gson,
    private val documentTemplateTypeConverter: DocumentTemplateTypeConverter,
    private val documentTypeStatusConverter: DocumentTypeStatusConverter) {
    /**
     * Only "_displayName" is read here; there is no fallback to "displayName".
     */
    object JSONKey {
        const val UUID = "uuid"
        const val VERSION= "version"
        const val TYPE="type"
        const val STATUS = "status"
        const val REVIEW_REQUIRED="reviewRequired"
        const val CATEGORY="category"
        const val ASSESSMENT="assessment"
        const val DISPLAY_NAME = "_displayName"
        const val OWNER_TYPE= "ownerType"
        const val DATA="_data"
        const val SUBCATEGORY="subcategory"
        const val ORDERING = "_ordering"
    }
    fun map(response: Response<String>,docTypeBid:String): ObservationTaskDocumentTemplateResult {
        if (response.isSuccessful) {
            val documentTemplateEntity = getDocumentTemplateEntity(response,docTypeBid)
            return ObservationTaskDocumentTemplateResult(
                documentTemplate = documentTemplateEntity
            )
        }
        return  ObservationTaskDocumentTemplateResult(
            errorResponse =   errorResponseDataToDomainMapper.map(response)
        )
    }

    /**
     * Returns null when a successful response has no body.
     */
    internal fun getDocumentTemplateEntity(response: Response<String>, docTypeBid: String): DocumentTemplateEntity? {
        response.body()?.let {
            val jsonOwnerRoot = JSONObject(it)
            val uuid = jsonOwnerRoot.getString(JSONKey.UUID)
            val assessment = jsonOwnerRoot.optBoolean(JSONKey.ASSESSMENT,false)
            val templateCategory = TemplateCategory.OBSERVATION
            val data = jsonOwnerRoot.optString(JSONKey.DATA)
            // The display name stays null when absent here, whereas the list mapper uses "".
            val displayName = jsonOwnerRoot.nullableString(JSONKey.DISPLAY_NAME)
            val eTag = response.getEtag()
            val timeOfDownload = DateTimeUtils.now2()
            // A missing or non-array "_ordering" becomes an empty list.
            val ordering =  optOrdering(jsonOwnerRoot) ?: emptyList()
            val owner = getOwner(jsonOwnerRoot)
            val reviewRequired = jsonOwnerRoot.optBoolean(JSONKey.REVIEW_REQUIRED, false)
            // A missing status reaches the converter as "", and a null from the converter becomes
            // UNKNOWN.
            val status = documentTypeStatusConverter.to(jsonOwnerRoot.optString(JSONKey.STATUS)) ?: DocumentTypeStatus.UNKNOWN
            val subcategory = jsonOwnerRoot.nullableString(JSONKey.SUBCATEGORY)
            val type = documentTemplateTypeConverter.to(jsonOwnerRoot.optString(JSONKey.TYPE)) ?: TemplateType.UNKNOWN
            // getInt throws when "version" is missing or not numeric, unlike optInt in the list
            // mapper, which yields 0.
            val version = jsonOwnerRoot.getInt(JSONKey.VERSION)

            return DocumentTemplateEntity(
                uuid = uuid,
                bid = docTypeBid,
                displayName = displayName,
                type = type,
                version = version,
                reviewRequired = reviewRequired,
                assessment = assessment,
                writable = true,
                lastSync = timeOfDownload,
                owner = owner,
                category = templateCategory,
                subcategory = subcategory,
                status = status,
                data = data,
                etag = eTag,
                ordering = ordering
            )
        }
        return null
    }

    /**
     * Reads "ownerType", else "category", with no "owner" fallback. getString throws when both are
     * absent. Only a value starting with "careworker" in any case gives CAREWORKER, and anything
     * else gives CUSTOMER.
     */
    internal fun getOwner(obj: JSONObject): OwnerType {
        val fromJson = if (obj.has(JSONKey.OWNER_TYPE)) {
            obj.getString(JSONKey.OWNER_TYPE)
        }
        else {
            obj.getString(JSONKey.CATEGORY)
        }
        return if (fromJson.startsWith(prefix = "CAREWORKER", ignoreCase = true)) OwnerType.CAREWORKER
        else OwnerType.CUSTOMER
    }
    /**
     * Serialises the "_ordering" array back to JSON text and lets Gson parse it into a
     * List<String>. It returns null when the key is absent or its value is not an array.
     */
    fun optOrdering(obj: JSONObject): List<String>? {
        val orderListRaw = obj.optJSONArray(JSONKey.ORDERING)?.toString()
        orderListRaw?.let { json ->
            val myType = object : TypeToken<List<String>>() {}.type
            // Parse from JSON array
            val list: List<String> = gson.fromJson(json, myType)
            return list
        }
        return null
    }
}
