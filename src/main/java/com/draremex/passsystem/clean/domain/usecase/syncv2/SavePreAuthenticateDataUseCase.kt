/*
 * Stores a pre-authentication result in the local user repository, always writing the credentials
 * and writing each optional field only when it is non-null.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.shared.application.Logger

/**
 * Saves the pre-authentication data results on the data layer.
 */
class SavePreAuthenticateDataUseCase(private val localUserRepository: LocalUserRepositoryInterface,
                                     private val logger: Logger): UseCase<Unit, PreAuthenticationResult>() {

    /**
     * Repository exceptions are caught and logged, so run returns normally and callers cannot tell
     * a partial save from a full one.
     */
    override suspend fun run(params: PreAuthenticationResult): Unit {
        try {
            // The token itself is masked so it never reaches the logs
            logger.d(params::class.java, "token: ${params.token?.let { "***" }}, v2: ${params.isV2}, officeBid: ${params.officeBid}")
            // Setters run in this order, so a failure in one skips every later one.
            localUserRepository.setUserName(params.userName)
            localUserRepository.setPassword(params.password)
            // A null optional field calls no setter, so a result holding only credentials writes
            // just those two values.
            params.token?.let { localUserRepository.setToken(it) }
            params.isV2?.let { localUserRepository.setIsV2Office(it) }
            params.officeBid?.let { localUserRepository.setOfficeBid(it) }
            params.intercomUserId?.let { localUserRepository.setIntercomUserId(it) }
            params.cdn?.let { localUserRepository.setCdn(it) }
        } catch (e: Exception) {
            logger.e(this::class.java, e)
        }
        return Unit
    }

}
