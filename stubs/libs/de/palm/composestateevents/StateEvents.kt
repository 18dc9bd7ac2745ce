// Stand-in for compose-state-events (de.palm.composestateevents): one-shot UI events held in state and consumed once.
package de.palm.composestateevents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState

sealed interface StateEvent {
    object Triggered : StateEvent
    object Consumed : StateEvent
}

val triggered: StateEvent = StateEvent.Triggered

val consumed: StateEvent = StateEvent.Consumed

sealed interface StateEventWithContent<T>

// Compared by identity, so triggering the same content twice still changes the state.
class StateEventWithContentTriggered<T>(val content: T) : StateEventWithContent<T>

class StateEventWithContentConsumed<T> : StateEventWithContent<T>

fun <T> triggered(content: T): StateEventWithContent<T> = StateEventWithContentTriggered(content)

fun <T> consumed(): StateEventWithContent<T> = StateEventWithContentConsumed()

// Runs action once for each triggered event, then calls onConsumed. Keyed on the event only, so a
// recomposition with new lambdas does not run the action again.
@Composable
fun EventEffect(event: StateEvent, onConsumed: () -> Unit, action: suspend () -> Unit) {
    val currentOnConsumed = rememberUpdatedState(onConsumed)
    val currentAction = rememberUpdatedState(action)
    LaunchedEffect(event) {
        if (event is StateEvent.Triggered) {
            currentAction.value()
            currentOnConsumed.value()
        }
    }
}

@Composable
fun <T> EventEffect(event: StateEventWithContent<T>, onConsumed: () -> Unit, action: suspend (T) -> Unit) {
    val currentOnConsumed = rememberUpdatedState(onConsumed)
    val currentAction = rememberUpdatedState(action)
    LaunchedEffect(event) {
        if (event is StateEventWithContentTriggered<T>) {
            currentAction.value(event.content)
            currentOnConsumed.value()
        }
    }
}
