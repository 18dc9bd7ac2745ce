package com.draremex.passsystem.ui.screens.task.compose

import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel

/**
 * The actions the focused-visit screen hands to its toolbar, header and task list.
 */
interface FocusedVisitCallbacks {
    fun onClose()

    fun onLoadingChanged(isLoading: Boolean)

    fun onNavigateBack()

    fun onLayoutChanged(request: InformationState<TaskDetails, TaskStateModel>)

    fun onRefresh()

    fun onRetry()

    /**
     * The toolbar and header actions below are used only by the visit screen; other implementations
     * leave them without effect.
     */
    fun onToolbarCollapsePressed() {}

    fun onProfileActionClicked() {}

    fun onProfilePicClicked() {}
}
