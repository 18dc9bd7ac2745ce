package com.draremex.passforcare.domain.usecases.ppe

import arrow.core.Either
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passforcare.domain.repositories.PpeStockRepository
import com.draremex.passforcare.domain.repositories.PpeStockStore
import com.draremex.passforcare.domain.repositories.SyncResult2

/**
 * Fetches remote PPE stock and replaces the local copy. Every exception is caught and logged, so
 * callers only ever get a Result, never a throw.
 */
class GetRemotePpeStockLevelsV2UseCase(private val repositoryPpeStock:PpeStockRepository, private val localPpeStockLevelsV2Repository:PpeStockStore, private val localPermissionRepository: PermissionsRepository,private val logger: LoggerRepository) {

    suspend fun run(): Result<Unit> {
        try {
            val userPpePermission = localPermissionRepository.getEmployeePpeStock()
            val officePpePermission = localPermissionRepository.getOfficePpeStock()

            // The remote call is skipped only when both permissions are NONE. Either permission
            // alone is enough to fetch.
            if (userPpePermission == Permission.NONE && officePpePermission == Permission.NONE) {
                // If the user doesn't have permission, skip the call and treat it as a success case.
                return Result.success(Unit)
            } else {

                when (val call = repositoryPpeStock.getPpeStock()) {
                    is Either.Right -> {
                        // Proceed with storing the received PPE stock data as a success
                        val userPpeStock = call.value.userPpeStock
                        val officePpeStock = call.value.officePpeStock

                        logger.logWarning(this::class.java.name, "storing ppe stock: user : $userPpeStock, office: $officePpeStock ")
                        // The store is cleared before replacing. If replacePpeStock throws, the
                        // store stays empty and the catch below returns failure.
                        localPpeStockLevelsV2Repository.clear()

                        // Store the received values into the repository
                        localPpeStockLevelsV2Repository.replacePpeStock(officePpeStock,userPpeStock)
                        return Result.success(Unit) // Return success
                    }

                    is Either.Left -> {
                        // NoChangeFailure leaves the stored stock untouched. Any other failure
                        // without an exception gets one built from its message, plus the status
                        // code for HttpErrorFailure or an empty code otherwise.
                        when (val stockFailure = call.value) {
                            is SyncResult2.NoChangeFailure -> {
                                // No need to update the store because there was no change
                                return Result.success(Unit) // Return success for no change scenario
                            }

                            else -> {

                                // Log the failure message
                                val exception = stockFailure.exception ?: Exception("error: ${stockFailure.message}, code: ${(stockFailure as? SyncResult2.HttpErrorFailure)?.statusCode ?: ""}")
                                logger.logWarning(this::class.java.name, exception.message?:"")
                                return Result.failure(exception) // Return failure
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            // Catch any exception and log it, also return failure
            logger.logException(this::class.java.name, e)
            return Result.failure(e)
        }
    }
}
