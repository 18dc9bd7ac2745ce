/*
 * Converts customer records between the database model DbCustomer and the app's CustomerEntity and
 * CustomerForList models, including nested integrations, medical history and status. Same-named
 * private overloads, such as toCustomerStatus, toIntegration and toMedHistory, each come in one
 * version per direction, and Kotlin picks the version by receiver type. The about-me data is not
 * converted here. Callers pass an already-built AboutMe into toCustomerEntity and an
 * already-serialized string into toDbCustomer. Some data changes on the way: the NFC timestamp
 * becomes a boolean, and hasSyncedCareplan is only written in the entity-to-database direction.
 */
@file:JvmName("LocalCustomerRepositoryKt")

package com.draremex.passsystem.clean.data.repository.customer

import app.data.DbCustomer
import app.data.DbIntegration
import app.data.DbMedHistory
import androidx.annotation.VisibleForTesting
import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.customer.details.Integration
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory
import org.joda.time.DateTime

/**
 * The entity's nfcAssigned is true whenever any timestamp is present, so the actual time is
 * dropped. The database field accessDetails becomes accessKey. Null integration or medical history
 * lists stay null. hasSyncedCareplan is not passed to CustomerEntity.
 */
@VisibleForTesting
internal fun DbCustomer.toCustomerEntity(
    aboutMe: AboutMe?,
): CustomerEntity = CustomerEntity(
    bid = bid,
    uuid = uuid,
    nfcId = nfcId,
    nfcAssigned = nfcAssignedTimestamp != null,
    title = title,
    firstName = firstName,
    surname = surname,
    nickname = nickname,
    integrations = integrations.toIntegrationListTwo(),
    location = location,
    flatNumHouseName = flatNumHouseName,
    address1 = address1,
    address2 = address2,
    city = city,
    county = county,
    country = country,
    postcode = postcode,
    latitude = latitude,
    longitude = longitude,
    room = room,
    floor = floor,
    building = building,
    internalTel = internalTel,
    tel = tel,
    email = email,
    mobile = mobile,
    sex = sex,
    dob = dob,
    doctor = doctor,
    surgery = surgery,
    surgeryTel = surgeryTel,
    practiceAddress = practiceAddress,
    photoKey = photoKey,
    status = status.toCustomerStatus(),
    officeType = officeType,
    office = office,
    admissionHeightInMeters = admissionHeightInMeters,
    admissionWeightInKilograms = admissionWeightInKilograms,
    nhsNumber = nhsNumber,
    modified = modified,
    detailsModified = detailsModified,
    customerWithDocsEtag = customerWithDocsEtag,
    customerDetailsEtag = customerDetailsEtag,
    dnr = dnr,
    dnrDetails = dnrDetails,
    dols = dols,
    dolsDetails = dolsDetails,
    cpVersion = cpVersion,
    medHistory = medHistory.toMedHistoryListTwo(),
    startDate = startDate,
    accessKey = accessDetails,
    commsLastModified = commsLastModified,
    allergies = allergies,
    hasAllergies = hasAllergies,
    nextOfKin = nextOfKin,
    nextOfKinTel = nextOfKinTel,
    otherRelevantPeople = otherRelevantPeople,
    careplanReviewDate = careplanReviewDate,
    tmpPhoto = tmpPhoto,
    aboutMe = aboutMe,
)

/**
 * Builds the lighter list model from a subset of fields. A null title, firstName or surname
 * becomes an empty string, so a null firstName with surname "Smith" yields firstName "" and
 * surname "Smith". Other nullable fields pass through unchanged.
 */
internal fun DbCustomer.toCustomerForList(): CustomerForList = CustomerForList(
    accessKey = accessDetails,
    flatNumHouseName = flatNumHouseName,
    address1 = address1,
    address2 = address2,
    allergies = allergies,
    bid = bid,
    uuid = uuid,
    building = building,
    city = city,
    dnr = dnr,
    dnrDetails = dnrDetails,
    dob = dob,
    dols = dols,
    dolsDetails = dolsDetails,
    firstName = firstName ?: "",
    floor = floor,
    hasAllergies = hasAllergies,
    location = location,
    nickname = nickname,
    photoKey = photoKey,
    tmpPhoto = tmpPhoto,
    postcode = postcode,
    room = room,
    sex = sex,
    status = status.toCustomerStatus(),
    surname = surname ?: "",
    title = title ?: "",
)

/**
 * The when expression must cover every database status value. Adding a value to that enum fails
 * compilation here until it is mapped.
 */
private fun com.draremex.passforcare.data.models.CustomerStatus.toCustomerStatus(
): CustomerStatus = when (this) {
    com.draremex.passforcare.data.models.CustomerStatus.ACTIVE -> CustomerStatus.ACTIVE
    com.draremex.passforcare.data.models.CustomerStatus.INACTIVE -> CustomerStatus.INACTIVE
    com.draremex.passforcare.data.models.CustomerStatus.ASSESSMENT_COMPLETED -> CustomerStatus.ASSESSMENT_COMPLETED
    com.draremex.passforcare.data.models.CustomerStatus.ASSESSMENT_BOOKED -> CustomerStatus.ASSESSMENT_BOOKED
    com.draremex.passforcare.data.models.CustomerStatus.FINISHED -> CustomerStatus.FINISHED
}

/**
 * The caller must serialize aboutMe to a string beforehand. accessKey is written back as
 * accessDetails, and the nested lists are converted by the list overloads below.
 */
@VisibleForTesting
internal fun CustomerEntity.toDbCustomer(
    aboutMeString: String?,
): DbCustomer = DbCustomer(
    bid = bid,
    uuid = uuid,
    nfcId = nfcId,
    // Only the presence of the timestamp is kept; a fixed date marks an assigned tag
    nfcAssignedTimestamp = if (nfcAssigned) {
        // A round trip database → entity → database replaces any original timestamp with this
        // fixed date. For example, a stored assignment time becomes true, and then becomes this
        // date.
        DateTime.parse("1982-01-07T12:00:00Z")
    } else {
        null
    },
    title = title,
    firstName = firstName,
    surname = surname,
    nickname = nickname,
    integrations = integrations.toIntegrationList(),
    location = location,
    flatNumHouseName = flatNumHouseName,
    address1 = address1,
    address2 = address2,
    city = city,
    county = county,
    country = country,
    postcode = postcode,
    latitude = latitude,
    longitude = longitude,
    room = room,
    floor = floor,
    building = building,
    internalTel = internalTel,
    tel = tel,
    email = email,
    mobile = mobile,
    sex = sex,
    dob = dob,
    doctor = doctor,
    surgery = surgery,
    surgeryTel = surgeryTel,
    practiceAddress = practiceAddress,
    photoKey = photoKey,
    status = status.toCustomerStatus(),
    officeType = officeType,
    office = office,
    admissionHeightInMeters = admissionHeightInMeters,
    admissionWeightInKilograms = admissionWeightInKilograms,
    nhsNumber = nhsNumber,
    modified = modified,
    detailsModified = detailsModified,
    customerWithDocsEtag = customerWithDocsEtag,
    customerDetailsEtag = customerDetailsEtag,
    dnr = dnr,
    dnrDetails = dnrDetails,
    dols = dols,
    dolsDetails = dolsDetails,
    cpVersion = cpVersion,
    commsLastModified = commsLastModified,
    medHistory = medHistory.toMedHistoryList(),
    startDate = startDate,
    accessDetails = accessKey,
    allergies = allergies,
    hasAllergies = hasAllergies,
    nextOfKin = nextOfKin,
    nextOfKinTel = nextOfKinTel,
    otherRelevantPeople = otherRelevantPeople,
    careplanReviewDate = careplanReviewDate,
    tmpPhoto = tmpPhoto,
    aboutMe = aboutMeString,
    hasSyncedCareplan = hasSyncedCareplan,
)

/**
 * This is the reverse of the mapping above. Its when expression is also exhaustive, so a new app
 * status must be mapped here too.
 */
private fun CustomerStatus.toCustomerStatus(
): com.draremex.passforcare.data.models.CustomerStatus = when (this) {
    CustomerStatus.ACTIVE -> com.draremex.passforcare.data.models.CustomerStatus.ACTIVE
    CustomerStatus.INACTIVE -> com.draremex.passforcare.data.models.CustomerStatus.INACTIVE
    CustomerStatus.ASSESSMENT_BOOKED -> com.draremex.passforcare.data.models.CustomerStatus.ASSESSMENT_BOOKED
    CustomerStatus.ASSESSMENT_COMPLETED -> com.draremex.passforcare.data.models.CustomerStatus.ASSESSMENT_COMPLETED
    CustomerStatus.FINISHED -> com.draremex.passforcare.data.models.CustomerStatus.FINISHED
}

/**
 * Copies source and sourceId from an entity Integration into a DbIntegration. toIntegrationList
 * selects this version because its elements are Integration.
 */
private fun Integration.toIntegration() = DbIntegration(
    source = this.source,
    sourceId = this.sourceId,
)

/**
 * A null list stays null; null elements are dropped.
 * The call resolves to the overload with the Integration receiver.
 */
private fun List<Integration?>?.toIntegrationList(): List<DbIntegration>? =
    this?.mapNotNull { it?.toIntegration() }

/**
 * Despite the name, this turns DbIntegration items into Integration; nulls are dropped as in
 * toIntegrationList.
 */
private fun List<DbIntegration?>?.toIntegrationListTwo(): List<Integration>? =
    this?.mapNotNull { it?.toIntegration() }

/**
 * Only the property name differs: dateofdiagnosis here becomes dateOfDiagnosis on DbMedHistory.
 */
internal fun MedHistory.toMedHistory() = DbMedHistory(
    id = this.id,
    diagnosis = this.diagnosis,
    dateOfDiagnosis = this.dateofdiagnosis,
    notes = this.notes,
    expanded = this.expanded,
)

/**
 * A null list stays null and an empty list gives an empty list. Elements are non-null, so map is
 * used without filtering. Each element goes through the public toMedHistory with a MedHistory
 * receiver.
 */
private fun List<MedHistory>?.toMedHistoryList(): List<DbMedHistory>? =
    this?.map { it.toMedHistory() }

/**
 * Works like toMedHistoryList in the opposite direction. The receiver type DbMedHistory selects
 * the private toMedHistory overload further down.
 */
private fun List<DbMedHistory>?.toMedHistoryListTwo(): List<MedHistory>? =
    this?.map { it.toMedHistory() }

/**
 * Copies source and sourceId from a DbIntegration into an entity Integration, for use by
 * toIntegrationListTwo.
 */
private fun DbIntegration.toIntegration() = Integration(
    source = this.source,
    sourceId = this.sourceId,
)

/**
 * Renames dateOfDiagnosis back to dateofdiagnosis. Together with the public toMedHistory, this
 * keeps all five fields through a round trip.
 */
private fun DbMedHistory.toMedHistory() = MedHistory(
    id = this.id,
    diagnosis = this.diagnosis,
    dateofdiagnosis = this.dateOfDiagnosis,
    notes = this.notes,
    expanded = this.expanded,
)
