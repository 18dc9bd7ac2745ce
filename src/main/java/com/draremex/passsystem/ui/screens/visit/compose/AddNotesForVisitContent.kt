/*
 * Chooses the visit's controls from its start action. A visit that has not started gets a
 * half-width row with a cancel button, and a completed visit gets a finish button inside
 * HandleNotesOnResume. Both MutableState fields are read during composition or at click time, so a
 * caller that changes them alters the buttons without building a new instance.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.draremex.passsystem.ui.screens.CancelVisitButton
import com.draremex.passsystem.ui.screens.FinishVisitButton
import com.draremex.passsystem.ui.screens.visit.VisitStartAction

internal class AddNotesForVisitContent(
    val visitState: VisitStartAction,
    val showNotesState: MutableState<Boolean>,
    val title: String,
    val enabledState: MutableState<Boolean>,
    val onSaveClick: () -> Unit,
    val onSkipClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Only NotStarted and Completed draw anything here. Every other start
        // action leaves this area empty.
        when (visitState) {
            VisitStartAction.NotStarted -> {
                Row(
                    modifier = Modifier.fillMaxWidth(0.5f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Taps are ignored while enabledState is false. The value is read when the tap
                    // happens, not when the row is composed.
                    CancelVisitButton { if (enabledState.value) onSaveClick() }
                }
            }

            VisitStartAction.Completed -> {
                // FinishVisitButton reads the live value of showNotesState, which is the same
                // state HandleNotesOnResume receives as onResume.
                HandleNotesOnResume(
                    onResume = showNotesState,
                    notes = title,
                    content = {
                        Row { FinishVisitButton(showNotesState.value, onSkipClick) }
                    }
                )
            }

            else -> {}
        }
    }
}
