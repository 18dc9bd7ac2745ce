/*
 * Runs a subclass's suspending run() in a coroutine launched in the given scope, then hands the
 * Result to onResult. The work runs on Dispatchers.IO, or on the scope's own context when
 * enableTesting is true.
 */
package com.draremex.passsystem.clean.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class UseCase<out Type, in Params> {

    var enableTesting = false

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    abstract suspend fun run(params: Params): Result<Type, Exception>

    open operator fun invoke(
            scope: CoroutineScope,
            params: Params,
            onResult: (Result<Type, Exception>) -> Unit = {}) {
        scope.launch {
            // In testing mode the work runs on the caller's context instead of the IO dispatcher
            val job = when (enableTesting) {
                true -> withContext(scope.coroutineContext) { run(params) }
                else -> withContext(ioDispatcher) { run(params) }
            }
            // Switches back to the scope's context so that onResult runs on the scope's dispatcher
            // rather than on IO, for example on the main thread for a UI scope.
            withContext(scope.coroutineContext) {
                onResult(job)
            }
        }
    }
}
