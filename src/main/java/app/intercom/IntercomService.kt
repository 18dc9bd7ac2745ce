/*
 * Declares the chat-support operations the app uses: set up the client, sign a user in with
 * profile attributes, show the help centre, sign out.
 */
package app.intercom

interface IntercomService {

    fun initialize()

    fun logout()

    fun showHelpCenter()

    suspend fun loginUser(
        username: String,
        userId: String,
        userData: UserData
    )

    data class UserData(
        val officeType: String,
        val officeName: String,
        val androidAppVersion: String = "2.37.2.10733",
        val androidDevice: String,
        val androidOsVersion: String,
        val webAccess: Boolean
    )
}
