/*
 * Reads the stored credentials from the local user repository. The result is always wrapped in
 * Result.Success, and an error is logged when nothing is stored.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCredentialsUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger) : EmptyParamUseCase<String>() {

    override suspend fun run(): Result<String, Exception> {
        val credentials = localUserRepository.getCredentials()

        if (credentials == null) {
            logger.e(GetCredentialsUseCase::class.java, "credentials were null")
        }

        // A null value becomes an empty string, so the Result alone cannot show that credentials
        // were missing.
        return Result.Success(credentials ?: "")
    }
}
