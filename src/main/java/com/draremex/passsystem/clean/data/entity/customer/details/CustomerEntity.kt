/*
 * Holds one customer's record as an immutable value: identity and NFC tag data, contact and
 * address details, care and medical flags, and sync markers such as ETags and modified stamps.
 * Every constructor parameter has a default, so a record can be built empty and filled in through
 * copy. The class-level Room annotation supplies converters for field types Room cannot store
 * directly, and one derived property builds a display name from the name fields.
 */
package com.draremex.passsystem.clean.data.entity.customer.details

import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.ListOfIntegrationTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.ListOfMedHistoriesTypeConverter
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory
import androidx.room.TypeConverters
import org.joda.time.DateTime

/**
 * Registering the two converter classes here lets Room apply them to this class's fields. Because
 * it is a data class, equals, hashCode and copy cover only the constructor parameters, so the
 * computed fullName below takes no part in comparisons or copies.
 */
@TypeConverters(ListOfMedHistoriesTypeConverter::class, ListOfIntegrationTypeConverter::class)
data class CustomerEntity(
    val bid: String = "",
    val uuid: String = "",
    val nfcId: Long? = null,
    val nfcAssigned: Boolean = false,
    val title: String? = null,
    val firstName: String? = null,
    val surname: String? = null,
    val nickname: String? = null,
    val integrations: List<Integration>? = null,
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
    val status: CustomerStatus = CustomerStatus.ACTIVE,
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
    val accessKey: String? = null,
    val allergies: String? = null,
    val hasAllergies: Boolean = false,
    val nextOfKin: String? = null,
    val nextOfKinTel: String? = null,
    val otherRelevantPeople: String? = null,
    val careplanReviewDate: String? = null,
    val tmpPhoto: String? = null,
    val aboutMe: AboutMe? = null,
    val hasSyncedCareplan: Boolean = false,
    // Set when the customer was created on this device (CreateCustomerViewModel).
    val isLocallyCreated: Boolean = false,
) {
    // Recomputed on each read by string interpolation, so a null part becomes the text "null":
    // firstName "Ann" with surname null gives "Ann null", and both null give "null null". There is
    // always exactly one space between the two parts.
    val fullName: String
        get() = "$firstName $surname"
}
