/*
 * Error callback for adding an unscheduled visit; every exception it receives is ignored.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal object AddUnscheduledVisitErrorHandler : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        // empty
    }

}
