/*
 * Clears the pre-authentication data in the local user repository. It takes no parameters and
 * always returns null, because its result type is Unit?.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase

class ClearPreAuthenticateDataUseCase(
    private val localUserRepository: LocalUserRepositoryInterface
) : EmptyParamsUseCase<Unit?>() {
    override suspend fun run(): Unit? {
        localUserRepository.clearPreAuthenticationData()
        return null
    }
}
