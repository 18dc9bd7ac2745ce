/*
 * Wraps a Retrofit response already deserialized into CustomerWithDocs. A 2xx keeps the body and
 * ETag, a 304 yields an empty result, and other codes go to the error mapper.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.entity.customer.withDocs.CustomerWithDocs
import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsResult
import retrofit2.Response

class CustomerWithDocsResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
) {
    fun map(response: Response<CustomerWithDocs>): CustomerWithDocsResult {
        val code = response.code()
        // isSuccessful is true only for 2xx, so a 304 falls through to the next branch. A null
        // body on 2xx is passed on as is.
        return if (response.isSuccessful) {
            CustomerWithDocsResult(
                response.getEtag(),
                false,
                response.body()
            )
        } else if (code == 304) {
            // Not modified: nothing to map
            CustomerWithDocsResult()
        } else {
            CustomerWithDocsResult(
                errorResponse = errorResponseDataToDomainMapper.map(response)
            )
        }
    }
}
