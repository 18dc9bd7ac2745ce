/*
 * Registers a navigation destination that shows one visit in a focused view. The visit comes from
 * the shared visitToShow state, or, failing that, from the first entry in visitDetails whose id
 * matches the route argument. Once the enter transition has settled, the destination clears the
 * shared journey model and logs the visit id. It then pulls a task coordinator and a timer factory
 * from the Koin root scope and passes FocusedVisitView a filtered journey flow, a timer flow and
 * callbacks that forward the customer's id, name and photo URL.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.visit.compose

import androidx.compose.animation.EnterExitState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.draremex.passsystem.ui.LoggedEffect
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import com.draremex.passsystem.ui.screens.task.TaskDataCoordinator
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitView
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.screens.task.compose.navEnterTransition
import com.draremex.passsystem.ui.screens.task.compose.navExitTransition
import kotlinx.coroutines.flow.map
import org.koin.core.context.GlobalContext

fun NavGraphBuilder.visitViewNavDestination(
    visitToShow: MutableState<VisitDetails?>,
    visitDetails: List<VisitDetails> = listOf(),
    navController: NavHostController,
    taskJourneyModelState: MutableState<TaskJourneyModel?>,
    onProfilePicClick: ((String, String, String) -> Unit)? = null,
    onProfileActionClick: ((String, String, String) -> Unit)? = null,
    onVisitCancelled: ((String, String, String) -> Unit)? = null,
) {
    composable(
        route = "visit/visitView?visitId={visitId}",
        arguments = listOf(
            navArgument("visitId") {
                type = NavType.StringType
                nullable = true
                // This default is read once, when the graph is built, so later changes to
                // visitToShow do not change it.
                defaultValue = visitToShow.value?.visitId
            }
        ),
        enterTransition = { navEnterTransition() },
        exitTransition = { navExitTransition() },
    ) { backStackEntry ->
        val visitId = backStackEntry.arguments?.getString("visitId")
        // The shared state wins over the route: with visitToShow null and visitId "42", the first
        // visitDetails entry with id "42" is used; if nothing matches, visit stays null and
        // nothing is drawn.
        val visit = visitToShow.value
            ?: visitId?.let { id ->
                visitDetails.firstOrNull { it.visitId == id }
            }

        // This is true only after the enter transition has reached Visible and stopped, so the
        // reset below does not run while the screen is still animating in.
        val animFinished = transition.currentState == EnterExitState.Visible &&
                !transition.isRunning

            LoggedEffect(animFinished) {
                // The effect is keyed on animFinished, which is why the body still checks that it
                // is true.
                if (animFinished) {
                    // Reset shared state when arriving on Visit screen
                    taskJourneyModelState.value = null
                    log("VisitTaskJourneyRoot", "Navigated to visit/visitView with ${visit?.visitId}")
                }
            }

        if (visit != null) {
            val visitAppScope = GlobalContext.get().scopeRegistry.rootScope
            // remember keeps one coordinator instance across recompositions instead of resolving
            // it again each time.
            val taskDataCoordinator = remember { visitAppScope.get<TaskDataCoordinator>() }
            // Only journeys that are active or visible are passed on; others map to null
            val visitTaskJourneyFlow = remember {
                // Wrapping this in remember stops the mapping from building a new flow on every
                // recomposition.
                taskDataCoordinator.taskJourneyState()
                    .map { state ->
                        when {
                            state.isActive || state.isVisible -> state
                            else -> null
                        }
                    }
            }

            // A visit without an id gets no timer, and FocusedVisitView then receives null.
            val createTimerForVisit = visit.visitId?.let { visitId ->
                remember { GlobalContext.get().scopeRegistry.rootScope.get<CreateTimerForVisit>() }.timerFlow(visitId)
            }

            // Each callback sends the same three customer fields; a callback that was not supplied
            // is skipped.
            FocusedVisitView(
                visit.customerId,
                visit.visitId,
                visit.customerName,
                visit.customerPhotoUrl,
                navController = navController,
                timerControlViewModel = createTimerForVisit,
                onProfilePicClick = {
                    onProfilePicClick?.invoke(visit.customerId, visit.customerName, visit.customerPhotoUrl)
                },
                onProfileActionClick = {
                    onProfileActionClick?.invoke(visit.customerId, visit.customerName, visit.customerPhotoUrl)
                },
                onVisitCancelled = {
                    onVisitCancelled?.invoke(visit.customerId, visit.customerName, visit.customerPhotoUrl)
                },
                taskJourneyModel = visitTaskJourneyFlow
            )
        }
    }
}
