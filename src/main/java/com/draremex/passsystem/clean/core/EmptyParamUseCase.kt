/*
 * invoke launches in the caller's scope, runs run on the IO dispatcher, and then switches back to
 * the scope's context to hand the Result to onResult.
 */
package com.draremex.passsystem.clean.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A UseCase that takes no parameters; failure is reported in the returned Result.
 */
abstract class EmptyParamUseCase<out Type> {

    /**
     * When true, run executes in the scope's own context instead of IO, so a test's dispatcher
     * controls it.
     */
    var enableTesting = false

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    abstract suspend fun run(): Result<Type, Exception>

    open operator fun invoke(
            scope: CoroutineScope,
            onResult: (Result<Type, Exception>) -> Unit = {}) {
        // Exceptions thrown by run are not caught here and go to the launched coroutine's scope.
        scope.launch {
            val job = when (enableTesting) {
                true -> withContext(scope.coroutineContext) { run() }
                else -> withContext(ioDispatcher) { run() }
            }
            // Delivering in the scope's context keeps onResult on the caller's dispatcher.
            withContext(scope.coroutineContext) {
                onResult(job)
            }
        }
    }
}
