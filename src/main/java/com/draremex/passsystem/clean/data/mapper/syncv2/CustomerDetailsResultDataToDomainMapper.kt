/*
 * Turns a Retrofit string response for one customer's details into a CustomerDetailsResult. A 2xx
 * body is parsed as JSON and passed to CustomerDetailsMapper along with the ETag, a 304 yields an
 * empty result, and any other code goes to the error mapper.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.CustomerDetailsResult
import com.draremex.passsystem.shared.ErrorResponse
import org.json.JSONObject
import retrofit2.Response

class CustomerDetailsResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val customerDetailsMapper: CustomerDetailsMapper,
) {
    fun map(
        response: Response<String>, hasAllergies: Boolean, location: String?,
    ): CustomerDetailsResult {
        // isSuccessful is true only for 2xx codes, so a 304 reaches the second branch. A 2xx with
        // a null body becomes a "missing body" error rather than an empty result.
        return if (response.isSuccessful) {
            response.body()?.let {
                CustomerDetailsResult(
                    response.getEtag(),
                    false,
                    customerDetailsMapper.map(
                        detailsObject = JSONObject(it),
                        hasAllergies = hasAllergies,
                        location = location,
                    ),
                )
            } ?: CustomerDetailsResult(errorResponse = ErrorResponse(Exception("missing body")))
        } else if (response.code() == 304) {
            // Not modified: nothing to map
            CustomerDetailsResult()
        } else {
            CustomerDetailsResult(errorResponse = errorResponseDataToDomainMapper.map(response))
        }
    }
}
