/*
 * Holds an outcome state and a nav controller as a composable function object; each call composes
 * OutcomeStarRating with both.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.information.InformationState

class OutcomeTaskNavLambda(
	private val outcomeModel: InformationState.Outcome,
	private val navController: NavHostController,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		OutcomeStarRating(
			outcomeModel,
			navController
		)
	}
}
