/*
 * Persists the logged-in user as one Moshi JSON string under the currentUser key in
 * SharedPreferences and reads it back. saveCurrentUser copies the domain CurrentUser into
 * LocalCurrentUser before serializing. getCurrentUser reverses that and throws
 * NotLoggedInException whenever no usable user is stored.
 */
package com.draremex.passforcare.data.datasources

import android.content.SharedPreferences
import androidx.core.content.edit
import app.domain.mfa.CurrentUser
import app.domain.mfa.CurrentUserStore
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.exceptions.NotLoggedInException

class CurrentUserPreferences(private val sharedPreferences: SharedPreferences) : CurrentUserStore {
    /**
     * The adapter comes from the shared NetworkMoshiFactory instance, so stored JSON follows the
     * same Moshi setup as the network models.
     */
    private val userAdapter = NetworkMoshiFactory.moshi.adapter(LocalCurrentUser::class.java)

    override fun saveCurrentUser(currentUser: CurrentUser) {
        // commit = true writes synchronously, so the user is stored before the method returns.
        sharedPreferences.edit(commit = true) {
            putString(
                "currentUser", userAdapter.toJson(
                    LocalCurrentUser(
                        currentUser.email,
                        currentUser.mobile,
                        currentUser.emailVerified,
                        currentUser.mobileVerified,
                        currentUser.authenticatorVerified,
                        currentUser.mfaState,
                        currentUser.mfaEnabled,
                        currentUser.configureMfa,
                        currentUser.mobileMfaAllowed,
                        currentUser.offices
                    )
                )
            )
        }
    }

    override fun getCurrentUser(): CurrentUser {
        val json = sharedPreferences.getString("currentUser", null)
            ?: throw NotLoggedInException("User is not logged in")
        // An unreadable stored user is discarded and treated as logged out
        val user = try {
            userAdapter.fromJson(json)
        } catch (e: Exception) {
            sharedPreferences.edit(commit = true) {
                remove("currentUser")
            }
            throw NotLoggedInException("User is not logged in")
        } ?: throw NotLoggedInException("User is not logged in")
        // Missing optional flags default to false. CurrentUser and LocalCurrentUser take their
        // fields in different positional orders, so when adding fields keep each argument matched
        // to its own parameter.
        return CurrentUser(
            user.email,
            user.mobile,
            user.emailVerified,
            user.mobileVerified,
            user.mfaState,
            user.mfaEnabled ?: false,
            user.authenticatorVerified ?: false,
            user.configureMfa ?: false,
            user.mobileMfaAllowed ?: false,
            user.offices
        )
    }
}
