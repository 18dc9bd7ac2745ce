/*
 * Maps a Retrofit care plan response to a CarePlanResult. A 2xx response gives Success with the
 * ETag and body, a 304 gives Unchanged, and any other status is converted by the injected error
 * mapper.
 */
package com.draremex.passsystem.clean.data.mapper.cpm

import com.draremex.passsystem.clean.data.mapper.syncv2.ErrorResponseDataToDomainMapper
import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.domain.model.cpm.CarePlanResult

import retrofit2.Response

class CarePlanResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper
) {
    fun map(response: Response<String>): CarePlanResult {
        val rawResponse = response.raw()
        return when {
            // isSuccessful covers only 2xx codes, so a 304 always falls through to the next
            // branch.
            rawResponse.isSuccessful -> {
                CarePlanResult.Success(response.getEtag(), response.body())
            }
            // 304 Not Modified: the stored care plan is still current
            rawResponse.code == 304 -> {
                CarePlanResult.Unchanged
            }
            else -> {
                CarePlanResult.Error(errorResponseDataToDomainMapper.map(response))
            }
        }
    }
}
