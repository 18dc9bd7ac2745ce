package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.entity.customer.withDocs.CustomerWithDocs
import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsResult
import retrofit2.w_2

class CustomerWithDocsResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
) {
    fun map(response: w_2<CustomerWithDocs>): CustomerWithDocsResult {
        // Read once up front so the 304 branch can test it.
        val code = response.a.p
        return if (response.a()) {
            // The body is passed through unmapped and may be null on a passing response.
            CustomerWithDocsResult(
                response.getEtag(),
                false,
                response.b
            )
        } else if (code == 304) {
            // Not modified: nothing to map
            CustomerWithDocsResult()
        } else {
            CustomerWithDocsResult(
                error = errorResponseDataToDomainMapper.map(response)
            )
        }
    }
}
