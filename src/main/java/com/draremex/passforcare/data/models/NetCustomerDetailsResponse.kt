/*
 * Holds one customer's details as decoded from a JSON response, covering identity, care flags,
 * medical history, contacts, address, room location and integrations. Moshi turns each JSON key
 * into the field with the same name, and nested lists are decoded into NetMedHistory and
 * NetIntegration items.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.json.JSONObject

/**
 * Moshi's generated adapter keeps a field's default when its key is absent. For height and weight,
 * a missing key gives 0.0, but an explicit JSON null gives null. The non-null fields bid, uuid,
 * sex, dnr, dols and highRisk fall back to an empty string or false when absent. An explicit null
 * in any of these makes decoding throw a JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class NetCustomerDetailsResponse(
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
    val dob: String? = null,
    val dnr: Boolean = false,
    val dols: Boolean = false,
    val allergies: String? = null,
    val careplanReviewDate: String? = null,
    val accessKey: String? = null,
    val nfcAssignedTimestamp: String? = null,
    val admissionHeightInMeters: Double? = 0.0,
    val admissionWeightInKilograms: Double? = 0.0,
    val nhsNumber: String? = null,
    val dnrDetails: String? = null,
    val dolsDetail: String? = null,

    val medHistory: List<NetMedHistory>? = null,
    val startDate: String? = null,
    val accessDetails: String? = null,
    val nextOfKin: String? = null,
    val nextOfKinTel: String? = null,
    val other: String? = null,

    val nickname: String? = null,
    val integrations: List<NetIntegration>? = null,

    // Address details
    val addressName: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val county: String? = null,
    val country: String? = null,
    val postcode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,

    // Location details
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
    val highRisk: Boolean = false,
    val highRiskDetails: String? = null
)
