/*
 * Builds a CustomerFullResult from a Retrofit string response carrying one customer's full record.
 * On success the body is parsed once into a JSONObject. Its "details" and "adhoc" parts go to
 * injected mappers, "documents" is built here by mapDocuments, and "careplan" is kept as raw JSON
 * text. Bid, modified, allergies and location come from the caller's GetCustomerFullUseCase.Params
 * rather than the body. There is no 304 branch, so every non-2xx code goes to the error mapper.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.entity.document.DocumentEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.PermissionTypeConverter
import com.draremex.passsystem.clean.data.utils.nullableDateTime
import com.draremex.passsystem.clean.data.utils.nullableInt
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.customer.full.CustomerFullResult
import com.draremex.passsystem.clean.domain.usecase.syncv2.GetCustomerFullUseCase
import com.draremex.passsystem.shared.ErrorResponse
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class CustomerFullResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val customerDetailsMapper: CustomerDetailsMapper,
    private val customerAdhocsMapper: CustomerAdhocsMapper,
    private val permissionTypeConverter: PermissionTypeConverter,
) {
    fun map(
        response: Response<String>,
        params: GetCustomerFullUseCase.Params,
    ): CustomerFullResult {
        return if (response.isSuccessful) {
            response.body()?.let {
                // Parsed once and shared by all the reads below. A body that is not a JSON object
                // makes this constructor throw JSONException instead of producing an
                // errorResponse.
                val json = JSONObject(it)
                val customerDetails = json
                    .optJSONObject("details")
                    .run {
                        // The modification timestamps and cpVersion sit beside "details" rather
                        // than inside it, so they are read from json, not from this.
                        customerDetailsMapper.map(
                            detailsObject = this,
                            detailsModified = json.nullableString("detailsModified"),
                            commsLastModified = json.nullableString("commsLastModified"),
                            commsVersion = json.nullableInt("cpVersion"),
                            modified = params.customerLite.modified,
                            hasAllergies = params.customerLite.hasAllergies,
                            location = params.customerLite.location,
                        )
                    }
                CustomerFullResult(
                    customerEntity = customerDetails,
                    documents = mapDocuments(
                        docArray = json.optJSONArray("documents"),
                        ownerBid = params.customerLite.bid,
                    ),
                    adhoc = customerAdhocsMapper.map(
                        array = json.optJSONArray("adhoc"),
                        customerBid = params.customerLite.bid
                    ),
                    careplan = json.optJSONObject("careplan")?.toString()
                )
            } ?: CustomerFullResult(errorResponse = ErrorResponse(Exception("missing body")))
        } else {
            CustomerFullResult(errorResponse = errorResponseDataToDomainMapper.map(response))
        }
    }

    /**
     * Every document gets OwnerType.CUSTOMER and the given ownerBid. templateVersionUuid is read
     * with getString, so an element lacking it throws JSONException and aborts the whole mapping.
     */
    internal fun mapDocuments(
        docArray: JSONArray?, ownerBid: String,
    ): List<DocumentEntity>? {
        // A missing "documents" array gives null, while an empty array gives an empty list, so
        // callers can tell absence from no documents.
        return if (docArray == null) null
        else {
            val retList = mutableListOf<DocumentEntity>()
            for (i in 0 until docArray.length()) {
                docArray.optJSONObject(i).run {
                    // Read once because it sets both prefetch and isDownloaded, so a prefetched
                    // document is recorded as already downloaded.
                    val prefetch = optBoolean("prefetch", false)
                    retList.add(
                        DocumentEntity(
                            uuid = optString("uuid"),
                            bid = optString("bid"),
                            completionStatus = DocumentCompletionStatus.fromString(nullableString("status")),
                            data = nullableString("json"),
                            displayName = nullableString("displayName"),
                            prefetch = prefetch,
                            owner = OwnerType.CUSTOMER,
                            ownerBid = ownerBid,
                            permission = permissionTypeConverter.to(nullableString("permission")),
                            isDownloaded = prefetch,
                            reviewDate = nullableDateTime("review", "yyyy-MM-dd"),
                            templateVersionUuid = getString("templateVersionUuid"),
                            version = optInt("version")
                        )
                    )
                }
            }
            retList
        }
    }
}
