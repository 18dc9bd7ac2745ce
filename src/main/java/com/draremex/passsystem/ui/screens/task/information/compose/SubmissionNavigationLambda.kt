/*
 * Navigates to the task submission route in the complete-unsubmitted state. As a two-Int function
 * object, it fits where a (taskId, personId) callback is expected.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import navigation.routes.TaskSubmissionRoute

class SubmissionNavigationLambda(private val navController: NavHostController) : Function2<Int, Int, Unit> {
	override fun invoke(taskId: Int, personId: Int) {
		navController.navigate(
			TaskSubmissionRoute(
				submissionState = TaskSubmissionState.CompleteUnsubmitted,
				taskId
			).route()
		)
	}
}
