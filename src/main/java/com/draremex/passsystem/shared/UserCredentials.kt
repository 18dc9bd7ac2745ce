/*
 * Holds a user's login fields and computes the credentials string once, at construction.
 */
package com.draremex.passsystem.shared

import com.draremex.passsystem.clean.utils.resource.notNullOrEmpty
import java.nio.charset.StandardCharsets
import okhttp3.Credentials

@Deprecated("use user related data from localUserRepository")
data class UserCredentials(
    val username: String,
    val password: String?,
    val userUniqueId: String,
    val token: String?,
    val shouldForceRosterUserLogin: Boolean = false,
) {
    val credentials: String

    init {
        // Prefer the token; otherwise fall back to basic auth from username and password
        credentials = if (token.notNullOrEmpty()) {
            token ?: ""
        } else {
            // A null password becomes empty, so user "a" gives "Basic " plus the Base64 of "a:",
            // encoded as ISO-8859-1.
            Credentials.basic(username, password ?: "", StandardCharsets.ISO_8859_1)
        }
    }
}
