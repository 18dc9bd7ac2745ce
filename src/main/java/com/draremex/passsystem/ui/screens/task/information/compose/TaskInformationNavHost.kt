package com.draremex.passsystem.ui.screens.task.information.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.task.completion.compose.BackNavigationAction
import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel

/**
 * The task information content of the task destination. Without actions the screen is the
 * activity's root, so its action pops back and also finishes the activity.
 */
@Composable
internal fun TaskInformationNavHost(
    navController: NavHostController,
    showActions: Boolean,
    taskViewModel: TaskInformationViewModel,
    taskListViewModel: RecordTaskListViewModel,
    context: Activity
) {
    val isRootView = !showActions
    TaskInformationRoot(
        isRootView,
        navController,
        taskViewModel,
        taskListViewModel,
        remember(navController, isRootView, context) { BackNavigationAction(navController, isRootView, context) }
    )
}
