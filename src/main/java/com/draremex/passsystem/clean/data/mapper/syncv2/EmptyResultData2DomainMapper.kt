/*
 * Reduces a body-less response to an EmptyResult: a success gives a default EmptyResult, and a
 * non-2xx status gives one that carries the mapped error response.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.domain.model.syncv2.EmptyResult
import retrofit2.Response

class EmptyResultData2DomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper
) {
    fun map(response: Response<Unit>): EmptyResult {
        if (response.isSuccessful) {
            return EmptyResult()
        } else {
            return EmptyResult(
                errorResponse = errorResponseDataToDomainMapper.map(response)
            )
        }
    }
}
