package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import navigation.routes.TaskSubmissionRoute

class SubmissionNavigationAction(
	private val navController: NavHostController,
	private val submissionState: TaskSubmissionState,
	private val selectedStatementIndex: Int,
) : () -> Unit {
	/**
	 * State and statement index are fixed at construction, so every call navigates to the same submission
	 * route.
	 */
	override fun invoke() {
		navController.navigate(
			TaskSubmissionRoute(
				submissionState = submissionState,
				selectedStatementIndex
			).route()
		)
	}
}
