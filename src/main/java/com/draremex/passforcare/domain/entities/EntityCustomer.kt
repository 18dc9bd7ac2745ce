/*
 * Holds one customer's record as an immutable value: identity, NFC tag assignment, name, postal
 * address and coordinates, in-building location, contacts, doctor, medical and care details, and
 * modification and etag markers. Nearly every field has a default, so a record can be built from
 * partial data; bid, uuid and sex default to empty strings, height and weight to 0.0, and status
 * to ACTIVE. nfcAssigned derives tag assignment from the timestamp alone.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

/**
 * Because this is a data class with only val fields, equality and copy() cover every constructor
 * field, so a change is made by copying with altered fields rather than by mutation.
 */
data class EntityCustomer(

    val bid: String = "",
    val uuid: String = "",

    val nfcId: Long? = null,
    val nfcAssignedTimestamp: DateTime? = null,

    val title: String? = null,
    val firstName: String? = null,
    val surname: String? = null,
    val nickname: String? = null,
    val integrations:List<Integration>? = null,

    val location: String? = null,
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
    val dob: DateTime? = null,

    val doctor: String? = null,
    val surgery: String? = null,
    val surgeryTel: String? = null,
    val practiceAddress: String? = null,

    val photoKey: String? = null,
    val status: EntityCustomerStatus = EntityCustomerStatus.ACTIVE,
    val officeType: String? = null,
    val office: String? = null,

    val admissionHeightInMeters: Double = 0.0,
    val admissionWeightInKilograms: Double = 0.0,

    val nhsNumber: String? = null,
    val modified: String? = null,
    val detailsModified: String? = null,
    val customerWithDocsEtag: String? = null,
    val customerDetailsEtag: String? = null,

    val dnr: Boolean = false,
    val dnrDetails: String? = null,

    val dols: Boolean = false,
    val dolsDetails: String? = null,

    val cpVersion: Int? = null,
    val commsLastModified: String? = null,

    val medHistory: List<MedHistory>? = null,

    val startDate: DateTime? = null,

    val accessDetails: String? = null,
    val allergies: String? = null,
    val hasAllergies:Boolean = false,
    val nextOfKin: String? = null,
    val nextOfKinTel: String? = null,
    val otherRelevantPeople: String? = null,
    val careplanReviewDate: String? = null,
    val tmpPhoto:String? = null,
    val highRisk:Boolean? = null,
    val highRiskDetails: String? = null

){
    // Checks only nfcAssignedTimestamp and ignores nfcId, so a record with an id but a null
    // timestamp reports false, while one with a timestamp but a null id reports true.
    fun nfcAssigned():Boolean{
        return nfcAssignedTimestamp != null
    }

}
