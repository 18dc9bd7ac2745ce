/*
 * Callback that copies a NutritionTaskState with one field replaced and hands the copy to
 * onChange; kind 0 sets generalStateModel, and any other kind sets consumed.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import app.information.TaskStateModel.GeneralTaskState
import app.information.TaskStateModel.NutritionTaskState

class StateChangeHandler(
    private val onChange: (NutritionTaskState) -> Unit,
    private val state: NutritionTaskState,
    private val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(value0: Any?): Unit = when (kind) {
        0 -> state.copy(
            generalStateModel = value0 as GeneralTaskState
        )

        else -> state.copy(
            consumed = value0 as NutritionTaskState.FoodTypes
        )
    }.let { onChange(it) }
}
