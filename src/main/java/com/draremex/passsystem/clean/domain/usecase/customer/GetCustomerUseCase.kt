/*
 * Fetches one customer for the current office and maps the repository's EntityCustomer into the
 * CustomerEntity used by this layer. GetCustomerUseCase.get first resolves the office bid and then
 * asks the customer repository, which answers with an Either. A failure at either step is thrown
 * rather than returned. The top-level toCustomerEntity extension does the field-by-field mapping,
 * deriving a few fields and converting the nested lists and the status enum.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.MissingFromDatabaseException
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityCustomerStatus
import com.draremex.passsystem.clean.data.entity.customer.details.Integration
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory

class GetCustomerUseCase(
    private var getOfficeBidUseCase: GetOfficeBidUseCase,
    private var repositoryCustomer: CustomerRepository
) {
    suspend fun get(customerBid: String, forceLocal: Boolean): CustomerEntity {
        // Any failure to resolve the office bid is reported as MissingFromDatabaseException, and
        // the original failure value is discarded.
        val officeBid = when (val officeBidResult = getOfficeBidUseCase.run()) {
            is Result.Failure -> throw MissingFromDatabaseException()
            is Result.Success -> officeBidResult.successType
        }
        // forceLocal is forwarded unchanged and the last argument is passed as null. A Left is
        // rethrown as its wrapped exception, or as a generic Exception when that exception is
        // null.
        return when (
            val qr = repositoryCustomer.fetchCustomer(
                officeBid,
                customerBid,
                forceLocal,
                null
            )
        ) {
            is Either.Right -> qr.value.toCustomerEntity()
            is Either.Left -> throw qr.value.exception ?: Exception("Unknown error occurred")
        }
    }
}

/**
 * Most fields copy across by name. nfcAssigned is derived and is true whenever
 * nfcAssignedTimestamp is non-null, whatever its value. Null integrations or medHistory stay null
 * rather than becoming empty lists. A null element inside integrations becomes an Integration with
 * null source and sourceId. accessDetails is stored under accessKey.
 */
fun EntityCustomer.toCustomerEntity() = CustomerEntity(
    bid = bid,
    uuid = uuid,
    nfcId = nfcId,
    nfcAssigned = nfcAssignedTimestamp != null,
    title = title,
    firstName = firstName,
    surname = surname,
    nickname = nickname,
    integrations = integrations?.map { integration ->
        Integration(
            source = integration?.source,
            sourceId = integration?.sourceId
        )
    },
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
    status = when (status) {
        // The when maps five EntityCustomerStatus values with no else branch, so the expression
        // relies on these being every case. A status value with no branch here stops compilation
        // until it is mapped.
        EntityCustomerStatus.ACTIVE -> CustomerStatus.ACTIVE
        EntityCustomerStatus.INACTIVE -> CustomerStatus.INACTIVE
        EntityCustomerStatus.ASSESSMENT_COMPLETED -> CustomerStatus.ASSESSMENT_COMPLETED
        EntityCustomerStatus.ASSESSMENT_BOOKED -> CustomerStatus.ASSESSMENT_BOOKED
        EntityCustomerStatus.FINISHED -> CustomerStatus.FINISHED
    },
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
    medHistory = medHistory?.map { entity ->
        MedHistory(
            entity.id,
            entity.diagnosis,
            entity.dateOfDiagnosis,
            entity.notes
        )
    },
    startDate = startDate,
    accessKey = accessDetails,
    allergies = allergies,
    hasAllergies = hasAllergies,
    nextOfKin = nextOfKin,
    nextOfKinTel = nextOfKinTel,
    otherRelevantPeople = otherRelevantPeople,
    careplanReviewDate = careplanReviewDate,
    tmpPhoto = tmpPhoto,
)
