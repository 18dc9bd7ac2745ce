/*
 * Declares the account lookup, environment switching and login operations. Each login call returns
 * a LoginResult directly, without suspending.
 */
package com.draremex.passsystem.shared.auth.authenticationService

import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.LoginResult

interface AuthenticationServiceInterface{

    fun getPreviousUsername(): String

    fun getPreviousDisplayName(): String

    fun changeCurrentEnvironment(environmentType: NetworkEnvironment.Type)

    fun getCurrentEnvironment(): NetworkEnvironment.Environment

    fun canLoginToV1Offline(): Boolean

    fun loginOffline(username: String, password: String): LoginResult

    fun loginOnline(username: String, password: String): LoginResult
}
