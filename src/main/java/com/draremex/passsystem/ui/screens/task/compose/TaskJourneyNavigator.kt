package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.task.TaskIdentifier

/**
 * navigate is called straight from the composable body. It runs on every composition of this
 * destination where taskState is a Task.
 */
class TaskJourneyNavigator(val taskState: TaskIdentifier?, val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Only a concrete task is forwarded to the task information route
        if (taskState is TaskIdentifier.Task) {
            val visitId = taskState.taskVisitId
            val route = if (!visitId.isNullOrEmpty())
                "task?id=${taskState.taskId}&visitId=$visitId&canStartVisit=${taskState.canStartVisit}"
            else
                "task?id=${taskState.taskId}&canStartVisit=${taskState.canStartVisit}"
            navController.navigate(route)
        }
    }
}
