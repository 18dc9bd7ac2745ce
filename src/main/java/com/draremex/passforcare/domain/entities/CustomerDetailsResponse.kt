/*
 * Holds one customer record as immutable values: identity keys, name, status, care flags, medical
 * history, integrations, address, location within a building, contact details and doctor details.
 * Birth, start and tag-assignment times are parsed Joda DateTime values, while modified and care
 * plan review dates stay as strings. The aboutMe field keeps a raw org.json object.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Every property has a default, so an instance can be built with no arguments. In that case bid,
 * uuid and sex read as empty strings, dnr and dols as false, highRisk as false, and admission
 * height and weight as 0.0 rather than null.
 */
data class CustomerDetailsResponse(
    val id: Long? = null,
    val bid: String = "",
    val uuid: String = "",
    val title: String? = null,
    val firstname: String? = null,
    val surname: String? = null,
    val location: String? = null,
    val status: String? = null,
    val photoKey: String? = null,
    val modified: String? = null,
    val dob: DateTime? = null,
    val dnr: Boolean = false,
    val dols: Boolean = false,
    val allergies: String? = null,
    val careplanReviewDate: String? = null,
    val accessKey: String? = null,
    val nfcAssignedTimestamp: DateTime? = null,
    val admissionHeightInMeters: Double? = 0.0,
    val admissionWeightInKilograms: Double? = 0.0,
    val nhsNumber: String? = null,
    val dnrDetails: String? = null,
    val dolsDetails: String? = null,
    val medHistory: List<MedHistory>? = null,
    val startDate: DateTime? = null,
    val accessDetails: String? = null,
    val nextOfKin: String? = null,
    val nextOfKinTel: String? = null,
    val other: String? = null,
    val nickname: String? = null,
    val integrations: List<Integration>? = null,
    val flatNumHouseName: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val county: String? = null,
    val country: String? = null,
    val postcode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,

    val room: String? = null,
    val floor: String? = null,
    val building: String? = null,

    val internalTel: String? = null,
    val tel: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val sex: String = "",
    val doctor: String? = null,
    val surgery: String? = null,
    val surgeryTel: String? = null,
    val practiceAddress: String? = null,
    val aboutMe: JSONObject? = null,
    val highRisk:Boolean? = false,
    val highRiskDetails:String? = null
)
