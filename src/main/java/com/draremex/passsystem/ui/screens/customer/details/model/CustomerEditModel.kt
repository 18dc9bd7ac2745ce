/*
 * Holds one customer's editable record as a single data class: name and sex, Joda DateTime dates,
 * address and contact fields, doctor, allergy and next-of-kin details, an NFC id, displayName and
 * customerBid.
 */
package com.draremex.passsystem.ui.screens.customer.details.model

import androidx.annotation.Keep
import org.joda.time.DateTime

@Keep
data class CustomerEditModel(
    var title: String,
    var firstName: String,
    var surname: String,
    var nickname: String?,
    var sex: String,
    var dob: DateTime?,
    var startDate: DateTime?,

    val flatNumHouseName: String?,
    var address1: String?,
    var address2: String?,
    var city: String?,
    var county: String?,
    var country: String?,
    var postcode: String?,
    var accessKey: String?,
    var tel: String?,
    var email: String?,
    var mobile: String?,
    var nhsNumber: String?,

    var doctor: String?,
    var surgery: String?,
    var surgeryTel: String?,
    var practiceAddress: String?,
    var allergies: String?,
    var nextOfKin: String?,
    var nextOfKinTel: String?,
    var otherRelevantPeople: String?,
    var nfcId: Long?,

    var displayName: String,
    var customerBid: String,
    val nfcAssigned: Boolean = false
)
