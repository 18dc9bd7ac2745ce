/*
 * Carries a customer update as plain immutable data: the outer class names the acting user, the
 * office and the customer by their ids, and the nested RequestData holds the customer's details.
 */
package com.draremex.passforcare.domain.entities

/**
 * Being a data class, equality, hashing and copy cover all five properties, so two requests are
 * equal only when every nested RequestData field matches too.
 */
data class CustomerUpdateRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val requestData: RequestData
) {
    /**
     * Only bid, uuid, title, firstName, surname, sex and both Double measurements must be present;
     * every other field accepts null.
     */
    data class RequestData(
        val bid: String,
        val title: String,
        val firstName: String,
        val surname: String,
        val nickname: String?,
        val flatNumHouseName: String?,
        val address1: String?,
        val address2: String?,
        val city: String?,
        val county: String?,
        val country: String?,
        val postcode: String?,
        val room: String?,
        val floor: String?,
        val building: String?,
        val internalTel: String?,
        val tel: String?,
        val email: String?,
        val mobile: String?,
        val sex: String,
        val dob: String?,
        val doctor: String?,
        val surgery: String?,
        val surgeryTel: String?,
        val practiceAddress: String?,
        val admissionHeightInMeters: Double,
        val admissionWeightInKilograms: Double,
        val nhsNumber: String?,
        val dnr: Boolean?,
        val dnrDetails: String?,
        val dols: Boolean?,
        val dolsDetails: String?,
        val medHistory: List<MedHistory>?,
        val startDate: String?,
        val accessKey: String?,
        val allergies: String?,
        val nextOfKin: String?,
        val nextOfKinTel: String?,
        val otherRelevantPeople: String?,
        val uuid: String
    )
}
