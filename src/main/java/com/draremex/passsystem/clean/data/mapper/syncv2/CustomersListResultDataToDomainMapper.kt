/*
 * Maps a Retrofit string response holding the customer list to a CustomersListResult. map picks
 * the branch by status code. A 2xx carries the ETag and the customers parsed by optCustomerList, a
 * 304 gives an empty result, and other codes go to the error mapper. optCustomerList turns each
 * element of the "customers" array into a CustomerEntity.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.CustomerStatusTypeConverter
import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.data.utils.nullableDateTime
import com.draremex.passsystem.clean.data.utils.nullableLong
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.syncv2.customer.list.CustomersListResult
import org.json.JSONObject
import retrofit2.Response

class CustomersListResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val customerStatusTypeConverter: CustomerStatusTypeConverter,
) {
    /**
     * Returns null when the body is null or has no "customers" array. uuid is read with getString,
     * so an element without it throws JSONException, while the other fields fall back to defaults
     * or null.
     */
    private fun optCustomerList(response: Response<String>): List<CustomerEntity>? {
        return response.body()?.let {
            JSONObject(it)
                .optJSONArray("customers")
                ?.run {
                    val retList = mutableListOf<CustomerEntity>()
                    for (i in 0 until length()) {
                        optJSONObject(i).run {
                            // When the converter returns null, status defaults to ACTIVE.
                            // nfcAssigned is true only when nfcAssignedTimestamp is present and
                            // non-empty. room and location both come from the "location" key.
                            // Admission height and weight are set to 0.0 here.
                            retList.add(
                                CustomerEntity(
                                    bid = optString("bid"),
                                    uuid = getString("uuid"),
                                    status = customerStatusTypeConverter.to(optString("status")) ?: CustomerStatus.ACTIVE,
                                    dnr = optBoolean("dnr", false),
                                    dols = optBoolean("dols", false),
                                    accessKey = nullableString("accessKey"),
                                    nfcAssigned = !nullableString("nfcAssignedTimestamp")
                                        .isNullOrEmpty(),
                                    dob = nullableDateTime("dob", "yyyy-MM-dd"),
                                    title = nullableString("title"),
                                    firstName = nullableString("firstname"),
                                    surname = nullableString("surname"),
                                    photoKey = nullableString("photoKey"),
                                    room = nullableString("location"),
                                    location = nullableString("location"),
                                    modified = nullableString("modified"),
                                    admissionHeightInMeters = 0.0,
                                    admissionWeightInKilograms = 0.0,
                                    hasAllergies = optBoolean("allergies", false),
                                    careplanReviewDate = nullableString("careplanReviewDate")
                                )
                            )
                        }
                    }
                    retList
                }
        }
    }

    /**
     * A 2xx whose body lacks "customers" still returns a result with a null list, not an
     * errorResponse.
     */
    fun map(response: Response<String>): CustomersListResult {
        return if (response.isSuccessful) {
            CustomersListResult(
                response.getEtag(),
                false,
                optCustomerList(response)
            )
        } else if (response.code() == 304) {
            // Not modified: nothing to map
            CustomersListResult()
        } else {
            CustomersListResult(errorResponse = errorResponseDataToDomainMapper.map(response))
        }
    }
}
