/*
 * Maps incoming values to task state updates, and kind decides what first and second hold. Kind 0
 * returns a new state with the text applied through withText. The other kinds build an updated
 * FoodTypes or Nutrition, pass it to the callback in first and return Unit.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import app.information.TaskStateModel

/**
 * kind 0: applies the text to the general part of any task state,
 * kind 1: updates the second value of the food types,
 * otherwise: replaces the food types of a nutrition state.
 */
class TaskCompletionStateMapper(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The when below has no else branch, so its four cases must cover every
                // TaskStateModel subtype for this to compile.
                val state = value as TaskStateModel
                val text = second as String?
                val result: TaskStateModel = when (state) {
                    is TaskStateModel.General -> withText(state, text)
                    is TaskStateModel.Flagged -> state.copy(withText(state.general, text))
                    is TaskStateModel.Nutrition -> state.copy(withText(state.general, text))
                    is TaskStateModel.Indexed -> {
                        val general = withText(state.general, text)
                        // A null index in first becomes -1 in the rebuilt Indexed state.
                        val index = first as Int?
                        TaskStateModel.Indexed(general, index ?: -1)
                    }
                }
                return result
            }
            1 -> {
                val longValue = value as Long
                val foodTypes = second as TaskStateModel.Nutrition.FoodTypes
                // Keeps the first component and replaces the second: FoodTypes(a, 3) with value 5
                // becomes FoodTypes(a, 5).
                val updated = foodTypes.copy(foodTypes.component1(), longValue)
                (first as (Any?) -> Any?).invoke(updated)
                return Unit
            }
            else -> {
                val foodTypes = value as TaskStateModel.Nutrition.FoodTypes
                val nutrition = (second as TaskStateModel.Nutrition).copy(foodTypes = foodTypes)
                (first as (Any?) -> Any?).invoke(nutrition)
                return Unit
            }
        }
    }
}
