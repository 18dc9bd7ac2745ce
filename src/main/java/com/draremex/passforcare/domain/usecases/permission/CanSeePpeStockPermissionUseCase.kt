/*
 * Combines the office-level and user-level PPE permissions into a PpeSuppliesState. Each lookup
 * runs on the injected dispatcher, which is Main unless overridden. A permission counts as granted
 * only when it is not NONE, and any exception yields a state with both flags false.
 */
package com.draremex.passforcare.domain.usecases.permission

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanSeePpeStockPermissionUseCase(
    private val getOfficePpePermissionUseCase: GetOfficePpePermissionUseCase,
    private val getUserPpePermissionUseCase: GetUserPpePermissionUseCase,
    private val logger: LoggerRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    suspend fun get(): PpeSuppliesState {
        return try {
            // The two lookups run one after the other, not in parallel, so the user lookup starts
            // only after the office one returns.
            val efficienceA = hasOfficePpePermission()
            val efficienceE = hasUserPpePermission()

            PpeSuppliesState(
                canViewOffice = efficienceA,
                canViewUser = efficienceE
            )
        } catch (e: Exception) {
            logger.logException("CanSeePpeStockPermissionUseCase", e)
            // A throw from either lookup discards the other's result and denies both views.
            PpeSuppliesState(
                canViewOffice = false,
                canViewUser = false
            )
        }
    }

    // A missing permission counts as no permission
    private suspend fun hasOfficePpePermission(): Boolean = withContext(dispatcher) {
        getOfficePpePermissionUseCase.get().let { it != null && it != Permission.NONE }
    }

    private suspend fun hasUserPpePermission(): Boolean = withContext(dispatcher) {
        getUserPpePermissionUseCase.get().let { it != null && it != Permission.NONE }
    }
}
