/*
 * Fetches one customer's full details from the remote repository and stores them locally,
 * combining them with fields from the lite customer record and the docs sync result passed in
 * Params. Control runs from a local etag lookup, through the remote fetch, past three early exits
 * that all report success, to a single insert. Only a thrown exception becomes a Failure, so an
 * error response from the server never reaches the caller as a failure.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.CustomerDetailsParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsResult
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCustomerRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class SyncCustomerDetailsUseCase(
    private val localCustomerRepository: LocalCustomerRepositoryInterface,
    private val remoteCustomerRepository: RemoteCustomerRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, SyncCustomerDetailsUseCase.Params>() {

    /**
     * The result is Success(Unit) both when details were stored and when they were skipped, so
     * only the log shows which of the two happened.
     */
    override suspend fun run(params: Params): Result<Unit, Exception> {

        try {

            // The stored customer-with-docs etag is looked up by bid, and a missing value becomes
            // an empty string so CustomerDetailsParams always receives a non-null etag.
            val etag = localCustomerRepository.getCustomerWithDocsEtag(params.custLite.bid) ?: ""

            // Location and hasAllergies come from the lite record rather than from stored details,
            // and a null token is sent as an empty string.
            val detailsResult = remoteCustomerRepository.getCustomerDetails(
                CustomerDetailsParams(
                    officeBid = params.officeBid,
                    token = params.token ?: "",
                    customerBid = params.custLite.bid,
                    location = params.custLite.location,
                    etag = etag,
                    hasAllergies = params.custLite.hasAllergies
                )
            )

            // A server error is logged with the customer bid and then reported as success, so the
            // caller sees no failure for this customer.
            if (detailsResult.errorResponse != null) {
                logger.d(this.javaClass, "\nSYNC: CUSTOMER DETAILS : ${params.custLite.bid} - ERROR: ${detailsResult.errorResponse.error}")
                return Result.Success(Unit)
            }

            // When the remote result asks to skip, nothing is written, so whatever is stored
            // locally for this customer stays as it was.
            if (detailsResult.shouldSkip) {
                return Result.Success(Unit)
            }

            // Nothing to store when the server returned no customer details
            if (detailsResult.customerEntity == null) {
                return Result.Success(Unit)
            }

            // Most fields are copied from the fetched details. Status and modified come from the
            // lite record, while cpVersion, commsLastModified and detailsModified come from the
            // docs result and are null when it carries no customerWithDocs.
            val docs = params.customerWithDocsResult
            // Both etags are kept on the entity: the docs etag from the passed-in result and the
            // details etag from this fetch.
            val entity = CustomerEntity(
                bid = detailsResult.customerEntity.bid,
                nfcId = detailsResult.customerEntity.nfcId,
                location = detailsResult.customerEntity.location,
                startDate = detailsResult.customerEntity.startDate,
                careplanReviewDate = detailsResult.customerEntity.careplanReviewDate,
                title = detailsResult.customerEntity.title,
                firstName = detailsResult.customerEntity.firstName,
                surname = detailsResult.customerEntity.surname,
                nickname = detailsResult.customerEntity.nickname,
                address1 = detailsResult.customerEntity.address1,
                address2 = detailsResult.customerEntity.address2,
                city = detailsResult.customerEntity.city,
                county = detailsResult.customerEntity.county,
                country = detailsResult.customerEntity.country,
                postcode = detailsResult.customerEntity.postcode,
                latitude = detailsResult.customerEntity.latitude,
                longitude = detailsResult.customerEntity.longitude,
                room = detailsResult.customerEntity.room,
                floor = detailsResult.customerEntity.floor,
                building = detailsResult.customerEntity.building,
                internalTel = detailsResult.customerEntity.internalTel,
                tel = detailsResult.customerEntity.tel,
                email = detailsResult.customerEntity.email,
                mobile = detailsResult.customerEntity.mobile,
                sex = detailsResult.customerEntity.sex,
                admissionHeightInMeters = detailsResult.customerEntity.admissionHeightInMeters,
                admissionWeightInKilograms = detailsResult.customerEntity.admissionWeightInKilograms,
                dob = detailsResult.customerEntity.dob,
                doctor = detailsResult.customerEntity.doctor,
                surgery = detailsResult.customerEntity.surgery,
                surgeryTel = detailsResult.customerEntity.surgeryTel,
                nhsNumber = detailsResult.customerEntity.nhsNumber,
                photoKey = detailsResult.customerEntity.photoKey,
                status = params.custLite.status,
                officeType = detailsResult.customerEntity.officeType,
                office = detailsResult.customerEntity.office,
                uuid = detailsResult.customerEntity.uuid,
                nfcAssigned = detailsResult.customerEntity.nfcAssigned,
                aboutMe = detailsResult.customerEntity.aboutMe,
                cpVersion = docs.customerWithDocs?.cpVersion,
                commsLastModified = docs.customerWithDocs?.commsLastModified,
                customerWithDocsEtag = docs.etag,
                customerDetailsEtag = detailsResult.etag,
                modified = params.custLite.modified,
                detailsModified = docs.customerWithDocs?.detailsModified,
                integrations = detailsResult.customerEntity.integrations,
                medHistory = detailsResult.customerEntity.medHistory,
                dnr = detailsResult.customerEntity.dnr,
                dolsDetails = detailsResult.customerEntity.dolsDetails,
                dnrDetails = detailsResult.customerEntity.dnrDetails,
                dols = detailsResult.customerEntity.dols,
                accessKey = detailsResult.customerEntity.accessKey,
                otherRelevantPeople = detailsResult.customerEntity.otherRelevantPeople,
                nextOfKin = detailsResult.customerEntity.nextOfKin,
                nextOfKinTel = detailsResult.customerEntity.nextOfKinTel,
                allergies = detailsResult.customerEntity.allergies,
                hasAllergies = detailsResult.customerEntity.hasAllergies
            )

            logger.d(CustomerEntity::class.java, "\nSYNC: CUSTOMERS DETAILS: ${entity.toString()} - INSERTING")
            // Any exception thrown by the insert is caught below and returned as a Failure rather
            // than propagating.
            localCustomerRepository.insertCustomerDetails(entity)

            return Result.Success(Unit)
        } catch (ex: Exception) {
            // Exceptions from either repository or from building the entity are logged and
            // returned as Failure instead of being rethrown.
            logger.d(SyncCustomerDetailsUseCase::class.java, ex)
            return Result.Failure(ex)
        }
    }

    /**
     * custLite supplies bid, location, hasAllergies, status and modified. customerWithDocsResult
     * supplies the docs etag and the care plan version fields. token may be null.
     */
    data class Params(
        val officeBid: String,
        val custLite: CustomerEntity,
        val customerWithDocsResult: CustomerWithDocsResult,
        val token: String?
    )
}
