/*
 * Builds a CareworkerAccountDetails from the local user's bid and display name, the careworker
 * record's role and the employee-documents setting. A missing bid or display name throws
 * IllegalStateException, which is caught and logged. The method then returns details with empty
 * strings, a null role and false instead of rethrowing.
 */
package com.draremex.passforcare.domain.usecases.account

import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetAccountDetailsUseCase(
    private val repositoryCareworker: CareworkerRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositorySettings: SyncItemRepository,
    private val logger: LoggerRepository
) {

    companion object {}

    suspend fun get(): CareworkerAccountDetails {
        try {

            // The bid must exist before any repository call, so getCareWorker is never asked for a
            // missing id.
            val bid = localUserRepositoryInterface.getUserBid() ?: throw IllegalStateException("Unable to get CareworkerAccountDetails, user bid is null")
            val displayName = localUserRepositoryInterface.getUserDisplayName() ?: throw IllegalStateException("Unable to get CareworkerAccountDetails, user display name is null")

            // The careworker lookup may return null, and then the role in the result is null.
            val careworker = repositoryCareworker.getCareWorker(bid)

            val pendingItems = repositorySettings.areEmployeeDocumentsEnabled()

            return CareworkerAccountDetails(bid, displayName, careworker?.role, pendingItems)
        } catch (e: IllegalStateException) {
            logger.logException("GetAccountDetailsUseCase", e)
        }

        // Incomplete user data yields empty details
        return CareworkerAccountDetails("", "", null, false)

    }

}
