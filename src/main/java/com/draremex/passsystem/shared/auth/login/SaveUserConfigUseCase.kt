/*
 * Persists login credentials and details from the pre-authentication result into the local user
 * repository. Username and password are written on every run. The V2 flag, Intercom user id, CDN
 * and user bid are written only when present, and the run always succeeds with a null error.
 */
package com.draremex.passsystem.shared.auth.login

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.ErrorResponse

/// Save logins config to repository
class SaveUserConfigUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
) : UseCase<ErrorResponse?, SaveUserConfigUseCase.Params>() {

    suspend override fun run(
        parameter: SaveUserConfigUseCase.Params
    ): Result<ErrorResponse?, Exception> {
        this.localUserRepository.setUserName(userName = parameter.username)
        this.localUserRepository.setPassword(password = parameter.password)
        // A null value skips its setter, so this call leaves whatever the repository already holds
        // for that field in place.
        parameter.authenticationResult.isV2?.let {
            this.localUserRepository.setIsV2Office(isV2Office = it)
        }
        parameter.authenticationResult.intercomUserId?.let {
            this.localUserRepository.setIntercomUserId(intercomUserId = it)
        }
        parameter.authenticationResult.cdn?.let {
            this.localUserRepository.setCdn(cdn = it)
        }
        parameter.userBid?.let {
            this.localUserRepository.setUserBid(userBid = it)
        }
        return Result.Success(null)
    }

    data class Params(
        val username: String,
        val password: String,
        val authenticationResult: PreAuthenticationResult,
        val userBid: String? = null,
    )

}
