/*
 * Updates a customer's details. It sends a request built from the payload to the remote customer
 * repository, then saves the supplied customer entity locally and returns it. The request also
 * needs the signed-in user's name, uuid and office bid from the local user repository. If any of
 * them is null, nothing is sent or saved, and a failure wrapping a NullPointerException that names
 * the missing value is returned. The companion extensions map the payload and its medical-history
 * items onto the request's domain types, and any exception thrown on the way is logged and
 * returned as a failure.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passforcare.domain.entities.CustomerUpdateRequest
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerUpdateDetailsPayloadModel
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory
import com.draremex.passsystem.shared.application.Logger

class UpdateCustomerUseCase(
    private val localRepository: LocalCustomerRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val repositoryCustomer: CustomerRepository,
    private val logger: Logger
) :
    UseCase<
            /* success = */ CustomerEntity,
            /* request = */Pair<CustomerUpdateDetailsPayloadModel, CustomerEntity>>() {

    /**
     * params.first is only used to build the remote request, and params.second is only stored and
     * returned. Nothing here checks that both describe the same customer.
     */
    override suspend fun run(params: Pair<CustomerUpdateDetailsPayloadModel, CustomerEntity>): Result<CustomerEntity, Exception> {
        return try {
            // The values are checked in order: name, then uuid, then office bid. The first null
            // one decides the message, so a null name with a null uuid reports "username".
            localUserRepository.getUserName()?.let { userName ->
                localUserRepository.getUserUuid()?.let { userUuid ->
                    localUserRepository.getOfficeBid()?.let { officeBid ->
                        repositoryCustomer.updateCustomer(
                            CustomerUpdateRequest(
                                userName,
                                userUuid,
                                officeBid,
                                params.first.bid,
                                params.first.toCustomerUpdateRequestData()
                            )
                        )

                        // This runs only if updateCustomer returned without throwing. An exception
                        // there jumps to the catch, so the local copy is not written.
                        localRepository.insertCustomerDetails(params.second)

                        Result.Success(params.second)
                    } ?: run {
                        // The null cases return a failure rather than throw, so they never reach
                        // the logger in the catch block.
                        Result.Failure(NullPointerException("officeBid"))
                    }

                } ?: run {
                    Result.Failure(NullPointerException("useruuid"))
                }
            } ?: run {
                Result.Failure(NullPointerException("username"))
            }
        } catch (e: Exception) {
            // Only thrown exceptions are logged here, tagged with this use case's class.
            logger.d(this::class.java, e)
            Result.Failure(e)
        }

    }

    companion object {

        /**
         * Copies the payload field by field. addressName is renamed to flatNumHouseName. A null
         * medHistory stays null instead of becoming an empty list, and each present entry is
         * converted with toMedHistory.
         */
        fun CustomerUpdateDetailsPayloadModel.toCustomerUpdateRequestData(): CustomerUpdateRequest.RequestData {
            return CustomerUpdateRequest.RequestData(
                bid = this.bid,
                title = this.title,
                firstName = this.firstName,
                surname = this.surname,
                nickname = this.nickname,
                flatNumHouseName = this.addressName,
                address1 = this.address1,
                address2 = this.address2,
                city = this.city,
                county = this.county,
                country = this.country,
                postcode = this.postcode,
                room = this.room,
                floor = this.floor,
                building = this.building,
                internalTel = this.internalTel,
                tel = this.tel,
                email = this.email,
                mobile = this.mobile,
                sex = this.sex,
                dob = this.dob,
                doctor = this.doctor,
                surgery = this.surgery,
                surgeryTel = this.surgeryTel,
                practiceAddress = this.practiceAddress,
                admissionHeightInMeters = this.admissionHeightInMeters,
                admissionWeightInKilograms = this.admissionWeightInKilograms,
                nhsNumber = this.nhsNumber,
                dnr = this.dnr,
                dnrDetails = this.dnrDetails,
                dols = this.dols,
                dolsDetails = this.dolsDetails,
                medHistory = this.medHistory?.map { it.toMedHistory() },
                startDate = this.startDate,
                accessKey = this.accessKey,
                allergies = this.allergies,
                nextOfKin = this.nextOfKin,
                nextOfKinTel = this.nextOfKinTel,
                otherRelevantPeople = this.otherRelevantPeople,
                uuid = this.uuid
            )
        }

        /**
         * Converts the UI-layer MedHistory to the domain MedHistory of the same simple name, so
         * the target is fully qualified. The lowercase dateofdiagnosis field feeds
         * dateOfDiagnosis.
         */
        fun MedHistory.toMedHistory(): com.draremex.passforcare.domain.entities.MedHistory {
            return com.draremex.passforcare.domain.entities.MedHistory(
                id = this.id,
                diagnosis = this.diagnosis,
                dateOfDiagnosis = this.dateofdiagnosis,
                notes = this.notes
            )
        }
    }
}
