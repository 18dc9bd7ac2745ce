/*
 * Implements the auth repository contract by calling PassApi and turning its responses into domain
 * results through two injected mappers. Pre-authentication sends the user's credentials as an HTTP
 * Basic header, and its mapper gets the original params with the response. Password change wraps
 * the new password and token in a request body first. Neither method catches errors, so failures
 * from PassApi reach the caller.
 */
package com.draremex.passsystem.clean.data.repository.syncv2

import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.ResetPasswordRequestData
import com.draremex.passsystem.clean.data.mapper.syncv2.ChangePasswordResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.PreAuthenticationResultDataToDomainMapper
import com.draremex.passsystem.clean.domain.model.syncv2.AuthenticationParams
import com.draremex.passsystem.clean.domain.model.syncv2.ChangePasswordResult
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.clean.domain.repository.AuthRepositoryInterface
import java.nio.charset.StandardCharsets
import okhttp3.Credentials

class AuthRepository(
    private val passApi: PassApi,
    private val preAuthenticationResultDataToDomainMapper: PreAuthenticationResultDataToDomainMapper,
    private val changePasswordResultDataToDomainMapper: ChangePasswordResultDataToDomainMapper
) : AuthRepositoryInterface {

    override suspend fun preAuthenticate(params: AuthenticationParams): PreAuthenticationResult {
        // OkHttp encodes "username:password" in ISO-8859-1 and Base64 behind "Basic "; a null part
        // becomes empty, so a null username with password "x" sends the encoding of ":x".
        val data = passApi.preAuthenticate(
            authHeader = Credentials.basic(params.username ?: "", params.password ?: "", StandardCharsets.ISO_8859_1)
        )
        return preAuthenticationResultDataToDomainMapper.map(data, params)
    }

    override suspend fun changePassword(password: String, token: String): ChangePasswordResult {
        // Arguments are positional: password first, then token.
        val data = ResetPasswordRequestData(password, token)
        return changePasswordResultDataToDomainMapper.map(passApi.changePassword(data))
    }

}
