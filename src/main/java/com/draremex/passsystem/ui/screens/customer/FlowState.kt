package com.draremex.passsystem.ui.screens.customer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Android-only helper to collect and observe state of Flow
 * based on the screen lifecycle.
 *
 * When the screen is either stopped or destroyed,
 * collecting flow stops as well. When the screen in UI
 * goes back to the STARTED state, the new flow collection
 * is started.
 *
 * @param initial initial value used while flow collection not started
 */
@Composable
fun <T> Flow<T>.collectAsStateWithLifecycle(
    initial: T,
): State<T> {
    val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
    val minActiveState: Lifecycle.State = Lifecycle.State.STARTED
    val context: CoroutineContext = EmptyCoroutineContext
    // Passing the flow, lifecycle, state and context as keys restarts the producer when any of
    // them changes, so a new flow replaces the old one.
    return produceState(initial, this, lifecycle, minActiveState, context) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again on
        // return; the state keeps its last value in between.
        lifecycle.repeatOnLifecycle(minActiveState) {
            if (context == EmptyCoroutineContext) {
                this@collectAsStateWithLifecycle.collect { value = it }
            } else withContext(context) {
                this@collectAsStateWithLifecycle.collect { value = it }
            }
        }
    }
}
