/*
 * Callback that turns a picked index into a new outcome state, keeping the general state and
 * ignoring the second argument.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import app.information.TaskStateModel.OutcomeTaskState

internal class ReasonSelectAction(
    private val onSelect: (OutcomeTaskState) -> Unit,
    private val state: OutcomeTaskState
) : (Int, Int) -> Unit {
    override fun invoke(item: Int, i: Int) {
        onSelect(OutcomeTaskState(state.generalStateModel, item))
    }
}
