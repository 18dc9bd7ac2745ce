/*
 * Implements the service with the Intercom Android SDK, and every call goes through the shared
 * Intercom.client() that initialize sets up. loginUser suspends the calling coroutine, logs out
 * any current user and registers the new one by id. It resumes only when the SDK calls back. On
 * success it first pushes the custom attributes. On failure the suspended call throws an
 * IntercomException.
 */
package app.intercom

import android.app.Application
import android.content.Context
import com.draremex.passforcare.data.datasources.intercom.IntercomException
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class IntercomServiceImpl(private val applicationContext: Context) : IntercomService {

    /**
     * Turns the SDK's status callback into the result of the suspended login, and holds the
     * attributes so they are sent only once login has succeeded.
     */
    private class LoginCallback(
        private val attributes: UserAttributes,
        private val continuation: Continuation<Unit>
    ) : IntercomStatusCallback {

        override fun onFailure(intercomError: IntercomError) {
            // Wrapping the SDK error makes the suspended loginUser call throw it to its caller.
            continuation.resumeWithException(IntercomException(intercomError))
        }

        override fun onSuccess() {
            // The attribute update is requested before resuming, so the caller continues only
            // after it has been issued.
            Intercom.client().updateUser(attributes)
            continuation.resume(Unit)
        }
    }

    override fun initialize() {
        val apiKey = "YOUR_INTERCOM_API_KEY"
        // The cast requires the constructor's context to be an Application instance; any other
        // Context throws ClassCastException here.
        Intercom.initialize(applicationContext as Application, apiKey, "YOUR_INTERCOM_APP_ID")
    }

    override fun showHelpCenter() = Intercom.client().displayHelpCenter()

    override suspend fun loginUser(username: String, userId: String, userData: IntercomService.UserData) =
        suspendCoroutine<Unit> { cont ->
            val attributes = UserAttributes.Builder()
                .withUserId(userId)
                .withCustomAttribute("Office Type", userData.officeType)
                .withCustomAttribute("Office name", userData.officeName)
                .withCustomAttribute("Android app version", userData.androidAppVersion)
                .withCustomAttribute("Android device", userData.androidDevice)
                .withCustomAttribute("Android os version", userData.androidOsVersion)
                .withCustomAttribute("Web Access", userData.webAccess)
                .withCustomAttribute("username", username)
                .build()
            // The registration carries only the user id; the remaining profile values travel in
            // the attributes applied after success.
            val registration = Registration.create()
                .withUserId(userId)
            // Logging out first clears any previously identified user, so the new login does not
            // attach to an earlier session.
            Intercom.client().logout()
            Intercom.client().loginIdentifiedUser(registration, LoginCallback(attributes, cont))
        }

    override fun logout() {
        Intercom.client().logout()
    }
}
