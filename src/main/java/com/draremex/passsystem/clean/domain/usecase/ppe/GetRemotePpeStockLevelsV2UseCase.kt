/*
 * Refreshes the local V2 PPE stock levels from the remote repository, but only when the employee
 * or office PPE permission read from local storage allows it. The remote call returns an Either. A
 * Right carries the stock, which replaces the local copy. A Left carries a RepositoryError, which
 * becomes a Failure except for its Success variant. Any exception thrown along the way is logged
 * at error level and returned as a Failure instead of being rethrown.
 */
package com.draremex.passsystem.clean.domain.usecase.ppe

import arrow.core.Either
import com.draremex.passsystem.clean.data.repository.RemotePpeStockRepository
import com.draremex.passforcare.domain.repositories.RepositoryError
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.data.entity.ppe.request.PpeParams
import com.draremex.passsystem.clean.domain.repository.LocalPermissionRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalPpeStockLevelsV2RepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetRemotePpeStockLevelsV2UseCase(
    private val repositoryPpeStock: RemotePpeStockRepository,
    private val localPpeStockLevelsV2Repository: LocalPpeStockLevelsV2RepositoryInterface,
    private val localPermissionRepository: LocalPermissionRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, PpeParams>() {

    override suspend fun run(params: PpeParams): Result<Unit, Exception> {
        return try {
            val employeePpe = localPermissionRepository.getEmployeePpeStock()
            val officePpe = localPermissionRepository.getOfficePpeStock()
            // Nothing to fetch when neither employee nor office PPE stock is permitted
            if (employeePpe == Permission.NONE && officePpe == Permission.NONE) {
                return Result.Success(Unit)
            }

            when (val either = repositoryPpeStock.getPpeStock()) {
                is Either.Left -> {
                    // A Left holding RepositoryError.Success counts as success, and the local
                    // store is left untouched.
                    when(val error = either.value) {
                        is RepositoryError.Success ->
                            Result.Success(Unit)
                        else -> {
                            // When the error has no exception, one is built from its message, plus
                            // the code for HTTP errors only. An HttpError with message "x" and
                            // code 404 gives "error: x, code: 404", while other errors end with an
                            // empty code.
                            val exception = error.exception ?: Exception("error: ${error.message}, code: ${(error as? RepositoryError.HttpError)?.code ?: ""}")
                            logger.d(this::class.java, exception)
                            Result.Failure(exception)
                        }
                    }
                }
                is Either.Right -> {
                    val ppeStock = either.value
                    logger.d(this::class.java, "storing ppe stock: user : ${ppeStock.userPpeStock}, office: ${ppeStock.officePpeStock} ")
                    // Clearing first means no earlier levels survive alongside the new ones. If
                    // the insert then throws, the store stays empty and the catch returns a
                    // Failure.
                    localPpeStockLevelsV2Repository.clear()
                    // Office stock goes first and user stock second, and either may be null when
                    // the response lacks it.
                    localPpeStockLevelsV2Repository.insertStockLevels(
                        ppeStock.officePpeStock?.toPpeStock(),
                        ppeStock.userPpeStock?.toPpeStock()
                    )
                    Result.Success(Unit)
                }
            }
        } catch (e: Exception) {
            logger.e(this::class.java, e)
            Result.Failure(e)
        }
    }
}
