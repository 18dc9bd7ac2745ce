/*
 * Returns the local user's display name as a plain nullable String rather than a Result, so
 * repository exceptions propagate to the caller.
 */
package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase

class GetCurrentUserDisplayNameUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
) : EmptyParamsUseCase<String?>() {
    override suspend fun run(): String? {
        return localUserRepository.getUserDisplayName()
    }
}
