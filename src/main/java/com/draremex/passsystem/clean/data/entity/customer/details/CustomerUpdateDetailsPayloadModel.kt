package com.draremex.passsystem.clean.data.entity.customer.details

import androidx.annotation.Keep
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory
import J3.b_2

@Keep
data class CustomerUpdateDetailsPayloadModel(
    @b_2(value = "name")
    val bid: String,
    val title: String,
    @b_2(value = "firstname")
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
    @b_2(value = "surgerytel")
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
    @b_2(value = "accessDetails")
    val accessKey: String?,
    val allergies: String?,
    @b_2(value = "nextofkin")
    val nextOfKin: String?,
    @b_2(value = "nextofkintel")
    val nextOfKinTel: String?,
    @b_2(value = "other")
    val otherRelevantPeople: String?,
    val uuid: String
)
