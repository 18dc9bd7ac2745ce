/*
 * Feeds a visit screen's inputs into VisitScreenContent. The customer is reduced to a first name,
 * which is null when no customer is given. The composable also subscribes to the view model's
 * loadingFlow, so each new emission recomposes the screen with the updated flag. Every other field
 * is passed through unchanged.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.screens.visit.VisitViewModel

internal class VisitViewLambda(
    val navController: NavHostController,
    val visitId: String,
    val customer: EntityCustomer?,
    val viewModel: VisitViewModel,
    val visitState: VisitUiModel,
    val listState: LazyListState,
    val focusedVisitCallback: FocusedVisitCallbacks,
) {
    @Composable
    operator fun invoke() {
        val customerName = customer?.firstName
        // True while the visit is being reloaded; the screen then lays a loader over itself.
        val allTaskCompleted = viewModel.loadingFlow.collectAsState().value
        // Arguments are positional, so their order must match VisitScreenContent's parameter list.
        VisitScreenContent(
            navController,
            visitId,
            customerName,
            viewModel,
            visitState,
            listState,
            allTaskCompleted,
            focusedVisitCallback
        )
    }
}
