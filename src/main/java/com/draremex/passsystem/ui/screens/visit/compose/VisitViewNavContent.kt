/*
 * Renders the focused view for the visit named by a navigation back-stack entry. It uses
 * visitDetailsState when that is set. Otherwise it looks the visit up in visitDetailsList by the
 * entry's visitId argument, and if neither source yields a visit, nothing is drawn. When the enter
 * animation settles, taskJourneyModelState is cleared and the arrival is logged. The view receives
 * a per-visit timer, a last-sync flow and three callbacks, and each callback passes the visit id,
 * an action tag and the booking source to one of the caller's handlers.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterExitState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.LaunchedEffectLog as LoggingEffect
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.draremex.passsystem.ui.screens.task.TaskSyncTimerSource
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitView
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject

internal class VisitViewNavContent(
    val visitDetailsState: MutableState<VisitDetails?>,
    val visitDetailsList: List<VisitDetails>,
    val taskJourneyModelState: MutableState<TaskJourneyModel?>,
    val navController: NavHostController,
    val onPrimaryAction: (String, String, String) -> Unit,
    val onSecondaryAction: (String, String, String) -> Unit,
    val onTertiaryAction: (String, String, String) -> Unit
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        backStackEntry: NavBackStackEntry
    ) {
        // This is null when the route has no visitId argument, and in that case the list lookup is
        // skipped.
        val visitId = backStackEntry.arguments?.getString("visitId")
        var visitDetails: VisitDetails? = visitDetailsState.value
        if (visitId != null && visitDetails == null) {
            // If several entries share the id, the first one wins. With no match, visitDetails
            // stays null.
            visitDetails = visitDetailsList.firstOrNull { it.visitId == visitId }
        }
        // This stays false while the transition runs or the screen is exiting. It becomes true
        // only once the screen is fully shown.
        val isAnimationComplete =
            transition.currentState == EnterExitState.Visible && !transition.isRunning
        // The effect is keyed on the flag, so its block reruns each time the flag changes. The
        // inner check makes the false case do nothing.
        LoggingEffect(isAnimationComplete) {
            if (isAnimationComplete) {
                taskJourneyModelState.value = null
                logError(
                    "VisitTaskJourneyRoot",
                    "Navigated to visit/visitView with ${visitDetails?.visitId}"
                )
            }
        }

        if (visitDetails != null) {
            val taskSyncTimerSource = koinInject<TaskSyncTimerSource>()
            // Only pass on sync results that need a banner
            val lastSyncFlow = remember {
                taskSyncTimerSource.createLastSyncTimer().map { entry ->
                    if (entry.displayRedBanner || entry.displayBlackBannerForTasks) entry else null
                }
            }
            // When the visit has no id, no timer flow is created.
            val timerFlow = visitDetails.visitId?.let { visitId ->
                koinInject<CreateTimerForVisit>().create(visitId)
            }
            FocusedVisitView(
                visitDetails.customerBid,
                visitDetails.visitId,
                visitDetails.bookingSource,
                visitDetails.bookingSourceId,
                navController,
                timerFlow,
                {
                    val action = "close"
                    // A missing id is sent as the literal text "null". The retry callback gets the
                    // same text from string interpolation.
                    val visitId = visitDetails?.visitId ?: "null"
                    onPrimaryAction(
                        "$visitId",
                        action,
                        visitDetails.bookingSource.orEmpty()
                    )
                },
                {
                    val action = "collapse"
                    val visitId = visitDetails?.visitId ?: "null"
                    onSecondaryAction(
                        "$visitId",
                        action,
                        visitDetails.bookingSource.orEmpty()
                    )
                },
                {
                    val action = "click_On_Retry_Button"
                    onTertiaryAction(
                        "${visitDetails?.visitId}",
                        action,
                        visitDetails.bookingSource.orEmpty()
                    )
                },
                lastSyncFlow
            )
        }
    }
}
