/*
 * Models the JSON body of a queued customer update post, made of the caller's identity, office and
 * customer ids, and a nested RequestData holding the customer record. The path getter builds the
 * endpoint from typeName and the two ids. postRequestType tags the request as
 * UpdateCustomerRequest for the shared NetQueueBasePostRequest handling.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCustomerUpdateRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val requestData: RequestData,
) : NetQueueBasePostRequest() {
    /**
     * Set once per instance when the object is created, so every instance of this class carries
     * the same request type.
     */
    override val postRequestType: PostRequestType = PostRequestType.UpdateCustomerRequest

    /**
     * Recomputed on each access, so it uses the current typeName. With officeBid "O1" and
     * customerBid "C9" it yields typeName followed by "/api/v2/offices/O1/customers/C9".
     */
    override val path: String get() = "$typeName/api/v2/offices/$officeBid/customers/$customerBid"

    /**
     * Only id is required. The diagnosis, date and notes fields default to null, so unset ones can
     * be left out.
     */
    @JsonClass(generateAdapter = true)
    data class NetMedHistory(
        val id: String,
        val diagnosis: String? = null,
        val dateofdiagnosis: String? = null,
        val notes: String? = null,
    )

    /**
     * Only name, title, firstname, surname, sex, uuid and the two admission measurements are
     * required. Every other field defaults to null.
     */
    @JsonClass(generateAdapter = true)
    data class RequestData(
        val name: String,
        val title: String,
        val firstname: String,
        val surname: String,
        val nickname: String? = null,
        val addressName: String? = null,
        val address1: String? = null,
        val address2: String? = null,
        val city: String? = null,
        val county: String? = null,
        val country: String? = null,
        val postcode: String? = null,
        val room: String? = null,
        val floor: String? = null,
        val building: String? = null,
        val internalTel: String? = null,
        val tel: String? = null,
        val email: String? = null,
        val mobile: String? = null,
        val sex: String,
        val dob: String? = null,
        val doctor: String? = null,
        val surgery: String? = null,
        val surgerytel: String? = null,
        val practiceAddress: String? = null,
        val admissionHeightInMeters: Double,
        val admissionWeightInKilograms: Double,
        val nhsNumber: String? = null,
        val dnr: Boolean? = null,
        val dnrDetails: String? = null,
        val dols: Boolean? = null,
        val dolsDetails: String? = null,
        val medHistory: List<NetMedHistory>? = null,
        val startDate: String? = null,
        val accessDetails: String? = null,
        val allergies: String? = null,
        val nextofkin: String? = null,
        val nextofkintel: String? = null,
        val other: String? = null,
        val uuid: String,
    )
}
