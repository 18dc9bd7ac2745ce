package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.domain.model.syncv2.ChangePasswordResult

import retrofit2.Response

class ChangePasswordResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper
) {
    /**
     * A 2xx answer carries no error; any other status is mapped to its error response.
     */
    fun map(response: Response<String>): ChangePasswordResult =
        if (response.isSuccessful) ChangePasswordResult()
        else ChangePasswordResult(errorResponse = errorResponseDataToDomainMapper.map(response))
}
