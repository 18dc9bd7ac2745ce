/*
 * The open-pass flow has four possible outcomes: Success and Loading carry no data, Error holds a
 * private message string, and Invalid names which CustomerCardOpenPassViewModel input field
 * failed.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.openpass

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class OpenPassState {

    @StabilityInferred(parameters = 1)
    object Success: OpenPassState()

    @StabilityInferred(parameters = 1)
    object Loading: OpenPassState()

    @StabilityInferred(parameters = 1)
    class Error(private val exception: String): OpenPassState()

    @StabilityInferred(parameters = 1)
    class Invalid(val type: CustomerCardOpenPassViewModel.InputFieldType): OpenPassState()
}
