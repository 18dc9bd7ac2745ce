/*
 * Turns a Retrofit response for a single document into a DocumentResult. A 2xx response carries
 * the ETag and a DocumentFull parsed from the JSON body, a 304 yields the default result, and any
 * other code becomes a mapped error. mapDocumentFull does the parsing and uses displayName to
 * choose between two possible name keys.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.PermissionTypeConverter
import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.data.utils.nullableDateTime
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.document.DocumentResult
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import org.json.JSONObject
import retrofit2.Response

internal class DocumentResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val permissionTypeConverter: PermissionTypeConverter
) {

    fun map(response: Response<String>): DocumentResult {
        with(response.raw()) {
            return if (isSuccessful) {
                // The ETag is kept even when the body is missing, in which case documentResponse
                // is null.
                val etag = response.getEtag()
                DocumentResult(
                    etag = etag,
                    shouldSkip = false,
                    documentResponse = mapDocumentFull(response)
                )
            } else {
                when (code) {
                    // A 304 never reaches the branch above, because isSuccessful covers only 2xx
                    // codes.
                    HTTP_NOT_MODIFIED -> DocumentResult()
                    else -> DocumentResult(errorResponse = errorResponseDataToDomainMapper.map(response))
                }
            }
        }
    }

    /**
     * "_displayName" wins whenever the key is present, and "docTypeDisplayName" is read only when
     * it is absent.
     */
    internal fun displayName(obj: JSONObject) = (if (obj.has("_displayName")) obj.nullableString("_displayName") else obj.nullableString("docTypeDisplayName"))

    @VisibleForTesting
    fun mapDocumentFull(response: Response<String>): DocumentResult.DocumentFull? {
        // Returns from inside the let, so the null at the end is reached only when the body is
        // null.
        response.body()?.let { body ->
            JSONObject(body).let { jsonObject ->
                return DocumentResult.DocumentFull(
                    uuid = jsonObject.getString("uuid"),
                    bid = jsonObject.optString("businessId"),
                    owner = OwnerType.from(jsonObject.nullableString("type")),
                    completionStatus = DocumentCompletionStatus.fromString(jsonObject.nullableString("status")),
                    data = jsonObject.nullableString("_data"),
                    displayName = displayName(jsonObject),
                    level = jsonObject.optString("level"),
                    version = jsonObject.optInt("version"),
                    templateVersionUuid = jsonObject.optString("docTypeUuid"),
                    templateType = jsonObject.nullableString("docTypeType"),
                    permission = permissionTypeConverter.to(jsonObject.nullableString("permission")),
                    reviewDate = jsonObject.nullableDateTime("review", "yyyy-MM-dd")
                )
            }
        }
        return null
    }
}
