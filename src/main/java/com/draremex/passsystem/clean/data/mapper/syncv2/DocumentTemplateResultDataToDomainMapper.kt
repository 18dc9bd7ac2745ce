/*
 * Parses a Retrofit response for a document template into a DocumentTemplateResult that holds a
 * DocumentTemplateEntity. map sorts responses by status code: 2xx is parsed, 304 gives the default
 * result and anything else becomes an error. On success the response ETag is passed into
 * mapToDocumentTemplateEntity and stored on the entity, and lastSync is stamped with the current
 * time. The helper functions cope with key names that vary between payloads: two keys for the
 * display name, three fallbacks for the owner, plus the category, status and ordering.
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
import com.draremex.passsystem.clean.domain.model.syncv2.DocumentTemplateResult
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import org.json.JSONObject
import retrofit2.Response

class DocumentTemplateResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val documentTemplateTypeConverter: DocumentTemplateTypeConverter,
    private val documentTypeStatusConverter: DocumentTypeStatusConverter
) {
    /**
     * JSON key names that have alternative spellings, used by getDisplayName and getOwner.
     */
    object JSONKey {
        const val OWNER_TYPE = "ownerType"
        const val OWNER_TYPE_2 = "owner"
        const val DISPLAY_NAME = "displayName"
        const val _DISPLAY_NAME = "_displayName"
    }

    /**
     * Only 2xx codes count as isSuccessful, so a 304 is handled in the when below.
     */
    fun map(response: Response<String>): DocumentTemplateResult {
        with(response.raw()) {
            return if (isSuccessful) {
                val etag = response.getEtag()
                DocumentTemplateResult(
                    etag = etag,
                    shouldSkip = false,
                    template = mapToDocumentTemplateEntity(response, etag)
                )
            } else {
                when (code) {
                    HTTP_NOT_MODIFIED -> DocumentTemplateResult()
                    else -> DocumentTemplateResult(errorResponse = errorResponseDataToDomainMapper.map(response))
                }
            }
        }
    }

    /**
     * Prefers "displayName". If that key is absent it reads "_displayName", and optString gives an
     * empty string when both are missing.
     */
    internal fun getDisplayName(obj: JSONObject) = (if (obj.has(JSONKey.DISPLAY_NAME)) obj.getString(JSONKey.DISPLAY_NAME) else obj.optString(JSONKey._DISPLAY_NAME))
    /**
     * Looks for the owner in "ownerType", then "owner", then "category". getString throws
     * JSONException when none of these keys exists.
     */
    internal fun getOwner(obj: JSONObject) = when {
        obj.has(JSONKey.OWNER_TYPE) -> obj.getString(JSONKey.OWNER_TYPE)
        obj.has(JSONKey.OWNER_TYPE_2) -> obj.getString(JSONKey.OWNER_TYPE_2)
        else -> obj.getString("category")
    }.let { type ->
        if (type.equals("CAREWORKER", ignoreCase = true)) OwnerType.CAREWORKER
        else OwnerType.CUSTOMER
    }

    internal fun mapToDocumentTemplateEntity(
        response: Response<String>,
        etag: String
    ): DocumentTemplateEntity? {
        // The return inside the let leaves the function, so null is returned only when the body is
        // null.
        response.body()?.let { body ->
            JSONObject(body).let { json: JSONObject ->
                return DocumentTemplateEntity(
                    uuid = json.optString("uuid"),
                    bid = json.optString("name"),
                    displayName = getDisplayName(json),
                    type = documentTemplateTypeConverter.to(json.nullableString("type")) ?: TemplateType.UNKNOWN,
                    version = json.optInt("version"),
                    reviewRequired = json.optBoolean("reviewRequired"),
                    assessment = json.optBoolean("assessment"),
                    writable = json.optBoolean("writable"),
                    lastSync = DateTimeUtils.now(),
                    owner = getOwner(json),
                    category = getCategory(json.nullableString("category")),
                    subcategory = json.nullableString("subcategory"),
                    status = documentTypeStatusConverter.to(json.optString("status")) ?: DocumentTypeStatus.UNKNOWN,
                    data = json.optString("_data"),
                    ordering = optOrdering(json),
                    etag = etag
                )
            }
        }
        return null
    }

    /**
     * Matches enum names exactly and case-sensitively. For example "foo", a lowercase variant or
     * null all give TemplateCategory.UNKNOWN.
     */
    internal fun getCategory(value: String?) = TemplateCategory.values().firstOrNull { it.name == value } ?: TemplateCategory.UNKNOWN

    /**
     * Converts each element with toString, so ["a", 3] becomes ["a", "3"]. A missing or non-array
     * "_ordering" gives an empty list.
     */
    fun optOrdering(jsonObject: JSONObject): List<String> {
        return jsonObject.optJSONArray("_ordering")?.let { jsonArray ->
            (0 until jsonArray.length()).map { index ->
                jsonArray.get(index).toString()
            }
        }.orEmpty()
    }
}
