/*
 * A single callable whose mode picks its job: mode 0 scrolls a focused field into view, and any
 * other mode copies a food-types value with a new fruitAndVegetables count and passes it to a
 * callback.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import app.information.TaskStateModel.NutritionTaskState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FocusScrollHandler(
    private val mode: Int,
    private val target: Any,
    private val extra: Any
) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        val t = target
        val e = extra
        // Target and extra are cast for each mode, so arguments that do not match the mode throw
        // ClassCastException.
        when (mode) {
            0 -> {
                if ((item as FocusState).isFocused) {
                    val requester = e as BringIntoViewRequester
                    (t as CoroutineScope).launch { requester.bringIntoView() }
                }
            }
            else -> (t as (NutritionTaskState.FoodTypes) -> Unit)(
                (e as NutritionTaskState.FoodTypes).copy(fruitAndVegetables = item as Long)
            )
        }
    }
}
