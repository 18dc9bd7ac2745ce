package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.task.TaskIdentifier
import routes.TaskScreens

/**
 * navigate is called straight from the composable body. It runs on every composition of this
 * destination where taskState is a Task.
 */
class TaskJourneyNavigator(val taskState: TaskIdentifier, val navController: NavHostController) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Only a concrete task is forwarded to the task information route
        if (taskState is TaskIdentifier.Task) {
            val route =
                TaskScreens.TaskNavRoute(taskState.taskId, taskState.taskVisitId, taskState.canStartVisit)
            navController.navigate(route.build())
        }
    }
}
