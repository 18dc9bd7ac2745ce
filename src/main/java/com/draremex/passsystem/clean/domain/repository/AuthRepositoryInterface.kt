/*
 * Two suspending authentication calls. One pre-authenticates with the given params; the other
 * changes a password using a token. Each returns its own result type.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.domain.model.syncv2.AuthenticationParams
import com.draremex.passsystem.clean.domain.model.syncv2.ChangePasswordResult
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult

interface AuthRepositoryInterface {
    suspend fun preAuthenticate(params: AuthenticationParams): PreAuthenticationResult
    suspend fun changePassword(password: String, token: String): ChangePasswordResult
}
