/*
 * Turns the Retrofit response of an owner image upload into an UploadOwnerImageResult. A
 * successful HTTP status yields the photoKey from the JSON body, nested under an object keyed by
 * the owner type's name1. Any other status is handed to ErrorResponseDataToDomainMapper.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.UploadOwnerImageResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.OwnerImageUploadModel
import org.json.JSONObject
import retrofit2.Response

class UploadOwnerImageData2DomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper
) {

    fun map(
        response: Response<String>,
        params: OwnerImageUploadModel
    ): UploadOwnerImageResult {
        return if (response.raw().isSuccessful) {
            val photoKey = response.body()?.let { jsonString ->
                val json = JSONObject(jsonString)
                // If the body has no object for this owner type, optJSONObject returns null and
                // photoKey stays null instead of throwing.
                json.optJSONObject(params.ownerType.name1)?.nullableString("photoKey")
            }
            UploadOwnerImageResult(photoKey = photoKey)
        } else {
            UploadOwnerImageResult(
                errorResponse = errorResponseDataToDomainMapper.map(response)
            )
        }
    }
}
