/*
 * Serves as a one-argument callback whose behaviour, and the meaning of first and second, depend
 * on kind. A focus event can start bring-into-view in a coroutine, a reason list is written into a
 * General state and handed to a callback, or a measured height is converted to Dp and stored.
 * Every branch returns Unit.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.information.TaskStateModel

/**
 * kind 0: brings the focused field into view,
 * kind 1: replaces the selected list of a general state,
 * otherwise: stores a measured height as Dp.
 */
class TaskCompletionLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val focusState = value as FocusState
                // Losing focus does nothing; only gaining focus launches a coroutine in the scope
                // held in first.
                if (focusState.isFocused) {
                    val requester = second as BringIntoViewRequester
                    (first as CoroutineScope).launch {
                        requester.bringIntoView()
                    }
                }
                return Unit
            }
            1 -> {
                val list = value as List<String>
                val updated = (second as TaskStateModel.General).copy(selectedReason = list)
                (first as (Any?) -> Any?).invoke(updated)
                return Unit
            }
            else -> {
                val height = (value as IntSize).height
                // Converts pixels with the density in first: a height of 300 at density 2.0 gives
                // 150.dp.
                val dp = with(first as Density) { height.toDp() }
                (second as MutableState<Dp>).value = dp
                return Unit
            }
        }
    }
}
