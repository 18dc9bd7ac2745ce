package com.draremex.passsystem.clean.domain.usecase.settings

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger

/**
 * Can Read GP Connect UseCase
 *
 * Returns true if and only if a GP Connect permission setting has been successfully read and
 * its value is READ.
 */
class CanReadGPConnectUseCase(
    private val getGPConnectPermissionUseCase: GetGPConnectPermissionUseCase,
    private val logger: Logger
) : EmptyParamUseCase<Boolean>() {
    override suspend fun run(): Result<Boolean, Exception> {
        return try {
            // NONE is the fallback value, so only an explicitly READ permission yields true; any
            // other permission yields false.
            val permission = getGPConnectPermissionUseCase.justValueOrDefault(default = Permission.NONE)
            Result.Success(permission == Permission.READ)
        } catch (e: Exception) {
            logger.d(
                CanReadGPConnectUseCase::class.java,
                e
            )
            // Only exceptions raised here become a Failure, so callers see an error rather than
            // false.
            Result.Failure(e)
        }
    }
}
