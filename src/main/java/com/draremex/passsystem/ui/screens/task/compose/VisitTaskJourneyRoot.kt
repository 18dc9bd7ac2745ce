/*
 * Hosts the visit and task journey in a navigation graph inside a modal bottom sheet layout,
 * choosing the first screen from how many visits and what task input it gets. The composable keeps
 * two remembered state holders and passes them, with the nav controller, to each destination
 * builder so those screens work on the same values. Two extension helpers give matching 350 ms
 * slide transitions.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.completion.compose.taskCompletionDestination
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.information.compose.taskInformationDestination
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.visit.compose.switchVisitListNavDestination
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.visit.compose.visitViewNavDestination
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerVisit
import com.draremex.passsystem.ui.screens.task.TaskInformationInput
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Any reader with no provider above it in the tree gets CustomisedTermsEntity.getDefault(false);
 * since this uses compositionLocalOf, readers recompose when a provider's value changes.
 */
val LocalCustomisedTermsProvider: ProvidableCompositionLocal<CustomisedTermsEntity> = compositionLocalOf { CustomisedTermsEntity.getDefault(false) }

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun VisitTaskJourneyRoot(
    taskInformationInput: TaskInformationInput? = null,
    bottomSheetNavigator: BottomSheetNavigator = rememberBottomSheetNavigator(),
    navController: NavHostController = rememberNavController(),
    visitDetails: List<VisitDetails> = emptyList(),
    isTaskTheRootView: Boolean,
    mediaPlayerAutoNavVisitId: MutableStateFlow<String?> = MutableStateFlow(null),
    multiVisitDetails: List<MediaPlayerVisit> = emptyList(),
    onProfilePicClick: ((String, String, String) -> Unit)? = null,
    onProfileActionClick: ((String, String, String) -> Unit)? = null,
    onVisitCancelled: (String, String, String) -> Unit
){

    // Several visits open the visit switcher; otherwise the single visit or the task is shown first
    val startRoute = if (multiVisitDetails.size > 1) "visit/switchVisitList"
    else if (taskInformationInput == null) "visit/visitView?visitId={visitId}"
    else "task?id={id}&visitId={visitId}&canStartVisit={canStartVisit}"

    // Follows the same branch order as startRoute: with two visits in multiVisitDetails this is
    // null, and the switcher opens. With no task input it is visitDetails[0], so visitDetails must
    // then be non-empty or this throws.
    val showTaskWithVisitDetails = when{
        multiVisitDetails.size > 1 -> null
        taskInformationInput == null -> visitDetails[0]
        else -> null
    }

    // Remembered without keys, so it keeps its first value across recompositions even if
    // visitDetails changes later; visitViewNavDestination gets the holder itself, not a copy of
    // its value.
    val visitToShow = remember {
        mutableStateOf(showTaskWithVisitDetails)
    }
    // Starts empty and is passed to the visit view, task information and task completion
    // destinations, so a model stored through this holder is visible to each of them.
    val taskJourneyModelState = remember {
        mutableStateOf<TaskJourneyModel?>(null)
    }

    // Destinations that use bottomSheetNavigator are drawn as sheets over the NavHost content
    // inside this layout.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator
    ) {
        // startDestination must exactly match a route pattern registered by one of the builders
        // below, placeholders included, or NavHost cannot find its start screen.
        NavHost(
            navController = navController,
            startDestination = startRoute
        ) {
            switchVisitListNavDestination(mediaPlayerAutoNavVisitId, multiVisitDetails,  navController)
            visitViewNavDestination(visitToShow, visitDetails, navController, taskJourneyModelState, onProfilePicClick, onProfileActionClick, onVisitCancelled)
            taskInformationDestination(visitDetails, taskJourneyModelState, taskInformationInput, isTaskTheRootView, navController)
            taskCompletionDestination(visitDetails, taskJourneyModelState, isTaskTheRootView, navController)
        }
    }
}

/**
 * Slides the incoming screen in toward the left over a 350 ms tween with the default easing.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.slideInLeftTransition(): EnterTransition =
    slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(350)
    )

/**
 * The reverse motion: slides the outgoing screen off toward the right, also over 350 ms.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.slideOutRightTransition(): ExitTransition =
    slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(350)
    )
