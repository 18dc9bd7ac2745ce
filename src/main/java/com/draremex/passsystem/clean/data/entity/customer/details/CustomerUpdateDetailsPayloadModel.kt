/*
 * Holds one customer's identity, contact, address, doctor, medical, next-of-kin and access fields
 * as a single record that Gson maps to and from JSON; most text fields are nullable, while the
 * name fields, sex, uuid and the two admission measurements are not.
 */
package com.draremex.passsystem.clean.data.entity.customer.details

import androidx.annotation.Keep
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory
import com.google.gson.annotations.SerializedName

@Keep
data class CustomerUpdateDetailsPayloadModel(
    @SerializedName(value = "name")
    val bid: String,
    val title: String,
    @SerializedName(value = "firstname")
    val firstName: String,
    val surname: String,
    val nickname: String?,
    val addressName: String?,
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
    @SerializedName(value = "surgerytel")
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
    @SerializedName(value = "accessDetails")
    val accessKey: String?,
    val allergies: String?,
    @SerializedName(value = "nextofkin")
    val nextOfKin: String?,
    @SerializedName(value = "nextofkintel")
    val nextOfKinTel: String?,
    @SerializedName(value = "other")
    val otherRelevantPeople: String?,
    val uuid: String
)
