/*
 * Saves the current user and reads it back; reading may return null or throw NotLoggedInException.
 */
package app.domain.mfa

import com.draremex.passforcare.data.exceptions.NotLoggedInException

interface CurrentUserStore {
    fun saveCurrentUser(currentUser: CurrentUser)

    @Throws(NotLoggedInException::class)
    fun getCurrentUser(): CurrentUser?
}
