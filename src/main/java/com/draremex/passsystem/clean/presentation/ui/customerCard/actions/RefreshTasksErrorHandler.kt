/*
 * Logs a failed task refresh at debug level, tagged with the view model class; no state is posted.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class RefreshTasksErrorHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        viewModel.logger.d(
            CustomerCardActionsViewModel::class.java,
            exception,
            "Error while refreshing tasks"
        )
    }
}
