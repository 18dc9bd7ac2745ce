/*
 * Records that a customer has been given an NFC tag, first in the local customer store and then
 * through a request to the NFC tag repository. The request carries the user name, user UUID and
 * office bid from the injected use cases, plus the same timestamp that was stored locally. Any
 * exception from these steps is logged and returned as a Failure, so callers see errors only
 * through the Result.
 */
package com.draremex.passsystem.clean.domain.usecase.nfc

import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passforcare.domain.entities.AssignNfcTagRequest
import com.draremex.passforcare.domain.repositories.NfcTagRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserUuidUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.clean.utils.toLocalDateTimeISOString
import com.draremex.passsystem.shared.application.Logger

import org.joda.time.DateTime

@StabilityInferred(parameters = 0)
class AssignNfcTagUseCase(
    private val assignNfcRepository: NfcTagRepository,
    private val getUserUuidUseCase: GetUserUuidUseCase,
    private val getUserNameUseCase: GetUserNameUseCase,
    private val getOfficeBidUseCase: GetOfficeBidUseCase,
    private val customerRepositoryInterface: LocalCustomerRepositoryInterface,
    private val logger: Logger,
) : UseCase<Unit, AssignNfcTagUseCase.Params>() {
    override suspend fun run(params: Params): Result<Unit, Exception> =
        try {
            // Taken once so the local record and the remote request carry the same moment.
            val assignNfcTimestamp = DateTime.now()

            // The local write comes before the lookups and the remote call, and nothing here
            // undoes it. If a later step throws, the customer stays marked locally even though a
            // Failure is returned.
            customerRepositoryInterface.setHasNfcTagAssigned(
                customerBid = params.customerBid,
                assigned = assignNfcTimestamp,
            )

            // An exception from any of these three lookups goes to the catch below, after the
            // local write has already been done.
            val userName = getUserNameUseCase.justValue()
            val userUuid = getUserUuidUseCase.justValue()
            val officeBid = getOfficeBidUseCase.justValue()

            assignNfcRepository.assignNfcTag(
                AssignNfcTagRequest(
                    username = userName,
                    userUuid = userUuid,
                    officeBid = officeBid,
                    customerBid = params.customerBid,
                    assignNfcTagRequestData =
                        AssignNfcTagRequest.AssignNfcTagRequestData(
                            nfcAssignedTimestamp = assignNfcTimestamp.toLocalDateTimeISOString(),
                            nfcAssignedAppVersion = "Android/2.16.1",
                        ),
                ),
            )

            Result.Success(Unit)
        } catch (e: Exception) {
            // Exceptions are logged and wrapped rather than rethrown, so run never throws an
            // Exception to its caller.
            logger.e(TAG, e)
            Result.Failure(e)
        }

    /**
     * Only the customer bid comes from the caller; everything else in the request is gathered
     * inside run.
     */
    data class Params(
        val customerBid: String,
    )

    companion object {
        const val TAG = "AssignNfcTagUseCase"
    }
}
