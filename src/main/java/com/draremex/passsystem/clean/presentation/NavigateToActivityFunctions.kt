package com.draremex.passsystem.clean.presentation

import android.app.Activity
import android.content.Intent

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.shared.auth.LoginActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

import navigation.LoginNavigator

class NavigateToActivityFunctions(
    private val logger: LoggerRepository,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) : LoginNavigator {

    companion object {
        private const val TAG: String = "NavigateToActivityFunctions"
    }

    /**
     * Generic function to switch activities.
     */
    fun navigateToAnyActivity(current: Activity, destination: Activity, debugMessage: String?) {
        // Only the destination's class is used to build the Intent; the given instance itself is
        // not started.
        current.startActivity(Intent(current, destination::class.java))
    }

    /**
     * Switch to [LoginActivity] screen.
     *
     * @param debugMessage what is the reason of this activity switch.
     */
    override fun navigateToLoginActivity(current: Activity, debugMessage: String?) {

        // log a warning about the vital event
        CoroutineScope(ioDispatcher).launch {
            // Logged on its own IO scope, not tied to the activity, so the log write neither
            // blocks nor waits on navigation.
            logger.logWarning(
                TAG, "navigating away from ${current::class.java.name}: $debugMessage"
            )
        }

        // actually navigate to another activity
        val intentToLogin = Intent(current, LoginActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK removes the existing task's activities, so Back cannot
            // return to the screen being left.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        current.startActivity(intentToLogin)
    }


}
