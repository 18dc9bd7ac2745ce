package com.draremex.passsystem.clean.presentation.ui.customerCard

/**
 * UI Events für die CustomerCard.
 */
sealed class CustomerCardEvent {
    /**
     * These objects carry no data, so every event of one kind is the same instance.
     */
    object ShowDialog : CustomerCardEvent()
    object NavigateAway : CustomerCardEvent()
}
