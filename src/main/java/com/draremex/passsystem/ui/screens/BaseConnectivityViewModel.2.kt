package com.draremex.passsystem.ui.screens

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [action] on [ioDispatcher] and hands its result to [onResult].
 * A failure of either is passed to [onError].
 */
fun <T> CoroutineScope.launchIo(
    ioDispatcher: CoroutineDispatcher,
    onResult: suspend (T) -> Unit,
    onError: suspend (Throwable) -> Unit = { it.printStackTrace() },
    action: suspend () -> T
) = launch {
    try {
        val result = withContext(ioDispatcher) {
            action()
        }
        // onResult runs on the launching scope's dispatcher, not on ioDispatcher, and anything it
        // throws also reaches onError.
        onResult(result)
    } catch (exception: Throwable) {
        onError(exception)
    }
}
