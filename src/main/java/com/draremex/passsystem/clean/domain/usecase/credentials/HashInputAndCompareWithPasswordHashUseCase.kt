/*
 * Checks a password entered by the user against the stored hash. Both the hashing and the
 * comparison are delegated to the local user repository.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase

class HashInputAndCompareWithPasswordHashUseCase(private val localUserRepository: LocalUserRepositoryInterface) : UseCase<Boolean, String>() {
    /**
     * The Boolean comes straight from the repository and is not wrapped in a Result.
     */
    override suspend fun run(params: String): Boolean = localUserRepository.hashInputAndCompareWithPasswordHash(params)
}
