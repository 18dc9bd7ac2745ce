package com.draremex.passsystem.ui.screens.mediaplayer

import android.os.Bundle
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * This class is primarily used for logging of the saved navigation state -
 * the keys of the saved state and the size of the back stack.
 */

object NavigationState : KoinComponent {
    /**
     * Logging runs on the Default dispatcher, so callers never wait on the repository.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private val repository: LoggerRepository by inject()

    var savedState: Bundle? = null

    internal fun log(message: String) {
        scope.launch { repository.logMessage(this@NavigationState.javaClass.name, message) }
    }

    /**
     * Logs each saved-state key, then the back stack size; with no saved state, no keys are logged
     * and the size logs as "null".
     */
    fun logNav() {
        scope.launch {
            savedState?.keySet()?.forEach {
                log("   $it")
            }
            val list = savedState?.getParcelableArray("android-support-nav:controller:backStack")?.size
            log("   $list")
        }
    }
}
