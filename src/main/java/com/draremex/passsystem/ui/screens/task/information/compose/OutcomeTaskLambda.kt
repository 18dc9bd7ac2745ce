/*
 * Wraps an outcome state as a composable function object that shows its information model through
 * OutcomeInformation.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import app.information.InformationState

class OutcomeTaskLambda(
	private val outcomeModel: InformationState.Outcome,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		OutcomeInformation(outcomeModel.informationModel)
	}
}
