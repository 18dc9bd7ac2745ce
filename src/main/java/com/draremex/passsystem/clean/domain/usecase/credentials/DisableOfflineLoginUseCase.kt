/*
 * Turns off offline login by having the local user repository clear its stored password hash. The
 * call takes no parameters.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase

/**
 * Disables offline login by removing the cached password hash
 */
class DisableOfflineLoginUseCase(
    private val localUserRepository : LocalUserRepositoryInterface): EmptyParamsUseCase<Any>(){

    /**
     * Returns whatever clearPasswordHash returns, typed as Any.
     */
    override suspend fun run() = localUserRepository.clearPasswordHash()
}
