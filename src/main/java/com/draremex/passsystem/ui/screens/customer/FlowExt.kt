/*
 * Copies each value of a flow into a Compose produced state, but only while the lifecycle is at
 * least minActiveState; collection stops below that state and starts again when it returns.
 */
package com.draremex.passsystem.ui.screens.customer

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun <T> ProduceStateScope<T>.collectWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State,
    context: CoroutineContext
): Unit = lifecycle.repeatOnLifecycle(minActiveState) {
    // With an empty context, withContext is skipped and the flow is collected in the caller's own
    // context.
    if (context == EmptyCoroutineContext) {
        flow.collect { value = it }
    } else {
        withContext(context) {
            flow.collect { value = it }
        }
    }
}
