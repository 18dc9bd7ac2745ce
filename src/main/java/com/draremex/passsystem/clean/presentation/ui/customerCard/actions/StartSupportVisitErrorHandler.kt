/*
 * Error callback for starting a support visit; every exception is ignored.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal object StartSupportVisitErrorHandler : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        // empty
    }

}
