/*
 * Checks whether the stored last-sync time has passed its three-day window. If it has, run records
 * FORCED_ONLINE_LOGIN as the task repository's force-full-sync reason so that a full task sync
 * follows. It always returns success with a null error response.
 */
package com.draremex.passsystem.shared.auth.login

import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences.Companion.ForceFullTaskSyncReason
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.application.Logger

internal class InitV2SessionOnlineUseCase(
    private val syncPreferences: SyncEtagPreferences,
    private val taskRepository: TaskRepository,
    private val logger: Logger,
) : UseCase<ErrorResponse?, InitV2SessionOnlineUseCase.Params>() {

    /**
     * Force a full task synchronization, used once the session of the last sync has expired.
     */
    private fun initialSyncWithReset() {
        logger.i(InitV2SessionOnlineUseCase::class.java.name, "App triggers initial sync after 3 days of offline use, forcing online login and full task sync")

        taskRepository.setForceFullSyncReason(
            ForceFullTaskSyncReason.FORCED_ONLINE_LOGIN
        )
    }

    suspend override fun run(parameter: Params): Result<ErrorResponse?, Exception> {
        // Only an explicit true triggers the reset. A null result means no last-sync time is
        // stored, and it leaves task sync untouched.
        if (LastSyncTimeIsExpired.isLastSyncOfSessionExpired(syncPreferences) == true) {
            this.initialSyncWithReset()
        }
        // No error response is produced on any path, whether or not the reset ran.
        return Result.Success(null)
    }

    data class Params(
        val username: String,
        val password: String,
        val authenticationResult: PreAuthenticationResult
    )

}
