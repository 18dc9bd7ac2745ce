/*
 * Turns a change to one field of a hydration task's state into a whole-state update: each callback
 * keeps a fixed snapshot of the full state and, when invoked, hands onUpdate a copy with only that
 * field replaced, so a new callback is needed whenever the state changes.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import com.draremex.passsystem.ui.screens.task.completion.HydrationTaskModel

/**
 * Implementing Function1 lets an instance be passed anywhere a plain lambda taking a general state
 * is expected.
 */
class StateUpdateCallback(val onUpdate: (HydrationTaskModel.HydrationTaskState) -> Unit, val state: HydrationTaskModel.HydrationTaskState) :
    Function1<HydrationTaskModel.GeneralTaskState, Unit> {
    override fun invoke(generalState: HydrationTaskModel.GeneralTaskState) {
        onUpdate(state.copy(generalStateModel = generalState))
    }
}

class StateFlagUpdateCallback(val onUpdate: (HydrationTaskModel.HydrationTaskState) -> Unit, val state: HydrationTaskModel.HydrationTaskState) :
    Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // Replaces the second property of the state, keeping the first.
        onUpdate(state.copy(state.generalStateModel, value))
    }
}
