package navigation

import android.app.Activity

/**
 * Leaves the current screen for the login screen; debugMessage says why.
 */
interface LoginNavigator {
    fun navigateToLoginActivity(current: Activity, debugMessage: String?)
}
