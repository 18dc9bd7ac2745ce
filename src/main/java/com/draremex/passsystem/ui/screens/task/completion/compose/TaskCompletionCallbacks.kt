/*
 * Routes FocusedVisitCallbacks events to lambdas supplied by the caller. Close and navigate-back
 * pass the three stored labels to the optional secondary and tertiary handlers. Refresh calls
 * onDone, and retry reports false to the optional visibility handler. Loading and layout changes
 * do nothing. When an optional handler is null, its event does nothing.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import kotlin.Unit

class TaskCompletionCallbacks(
    private val onDone: () -> Unit,
    private val onVisibilityChanged: ((Boolean) -> Unit)?,
    private val onPrimary: (String, String, String?) -> Unit,
    private val label1: String,
    private val label2: String,
    private val label3: String?,
    private val onSecondary: ((String, String, String?) -> Unit)?,
    private val onTertiary: ((String, String, String?) -> Unit)?
) : FocusedVisitCallbacks {
    override fun onClose() {
        // label3 may be null and is passed along as it is.
        onSecondary?.invoke(label1, label2, label3)
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onNavigateBack() {
        onTertiary?.invoke(label1, label2, label3)
    }

    override fun onLayoutChanged(request: InformationState<TaskDetails, TaskStateModel>) {
        
    }

    override fun onRefresh() {
        onDone.invoke()
    }

    override fun onRetry() {
        onVisibilityChanged?.invoke(false)
    }
}
