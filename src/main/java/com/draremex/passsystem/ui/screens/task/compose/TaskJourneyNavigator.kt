package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.task.TaskIdentifier

/**
 * Forwards to the task route once, when this destination enters composition (it is still composed,
 * and recomposed, while it animates out).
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
            LaunchedEffect(Unit) {
                if (entry.savedStateHandle.get<Boolean>("forwarded") != true) {
                    entry.savedStateHandle["forwarded"] = true
                    navController.navigate(route)
                }
            }
        }
    }
}
