/*
 * Hosts the visit and task navigation journey inside a modal bottom sheet layout and supplies
 * shared slide transitions. VisitTaskJourneyRoot picks a start route from the media player visits
 * and the task identifier. It then seeds remembered state for the visit to show and for the
 * journey model, and hands both, with its callbacks, to TaskNavGraphBuilder, whose result becomes
 * the NavHost graph. The navigation controller is registered with Pendo on composition and again
 * on every resume. The four extension functions each return a horizontal slide driven by a 350 ms
 * tween.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerVisit
import com.draremex.passsystem.ui.screens.task.TaskIdentifier
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import kotlinx.coroutines.flow.MutableStateFlow
import sdk.pendo.io.Pendo

/**
 * Defaults to the non-residential default terms when no provider sits above the reader.
 */
val LocalCustomisedTerms: ProvidableCompositionLocal<CustomisedTermsEntity> = compositionLocalOf { CustomisedTermsEntity.getDefault(false) }

@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun VisitTaskJourneyRoot(
    taskIdentifier: TaskIdentifier?,
    navigator: BottomSheetNavigator = rememberBottomSheetNavigator(),
    controller: NavHostController = rememberNavController(),
    visitDetailsList: List<VisitDetails>,
    canStartVisit: Boolean,
    autoNavVisitIdFlow: MutableStateFlow<String?> = MutableStateFlow(null),
    mediaPlayerVisits: List<MediaPlayerVisit> = emptyList(),
    onAction1: (String, String, String) -> Unit,
    onAction2: (String, String, String) -> Unit,
    onVisitCancelled: (String, String, String) -> Unit,
) {
    Pendo.setComposeNavigationController(controller)

    var visitToShow: VisitDetails? = null
    // Checks run in order: with two media player visits the switch list wins even if
    // taskIdentifier is null; with zero or one, a null identifier opens the visit view, a
    // TaskIdentifier.Task opens "task?Resi", and any other identifier opens the parameterised task
    // route.
    val startingTaskRoute = if(mediaPlayerVisits.size > 1) {
        "visit/switchVisitList"
    } else if (taskIdentifier == null) {
        // Index 0 is read directly, so visitDetailsList must be non-empty whenever the media
        // player list has at most one entry and taskIdentifier is null.
        visitToShow = visitDetailsList[0]
        "visit/visitView?visitId={visitId}"
    } else if (taskIdentifier is TaskIdentifier.Task) {
        "task?Resi"
    } else {
        "task?id={id}&visitId={visitId}&canStartVisit={canStartVisit}"
    }

    // The value computed above is used only on the first composition, because remember keeps the
    // state after that. A later change of start branch does not update it.
    val visitToShowState = remember { mutableStateOf(visitToShow) }

    // Starts empty and is shared with the graph builder, so screens inside the graph can read or
    // set the journey model.
    val taskJourneyModelFlow = remember { mutableStateOf<TaskJourneyModel?>(null) }

    ModalBottomSheetLayout(navigator) {
        // Hand the controller to Pendo again whenever the screen resumes
        LifecycleResumeEffect(null) {
            Pendo.setComposeNavigationController(controller)
            // Nothing is undone on pause, so the registration stays in place until the next resume
            // repeats it.
            onPauseOrDispose { }
        }
        // The builder is rebuilt whenever any key differs by equals from the previous composition.
        // The two remembered state holders are passed in but are not keys, so a rebuilt builder
        // keeps the same holders.
        val navGraphBuilder = remember(
            autoNavVisitIdFlow,
            mediaPlayerVisits,
            controller,
            visitDetailsList,
            onAction1,
            onAction2,
            onVisitCancelled,
            taskIdentifier,
            canStartVisit
        ) {
            TaskNavGraphBuilder(
                autoNavVisitIdFlow,
                mediaPlayerVisits,
                controller,
                visitToShowState,
                visitDetailsList,
                taskJourneyModelFlow,
                onAction1,
                onAction2,
                onVisitCancelled,
                taskIdentifier,
                canStartVisit
            )
        }
        // The start route is recomputed on every composition of the root, while the controller
        // keeps its own back stack.
        NavHost(
            navController = controller,
            startDestination = startingTaskRoute,
            builder = navGraphBuilder,
        )
    }
}

@OptIn(ExperimentalAnimationApi::class)
fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
    // SlideDirection.Left moves the content leftwards as it enters, so it arrives from the right
    // edge.
    return slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        tween(350)
    )
}

@OptIn(ExperimentalAnimationApi::class)
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
    // The content leaves towards the right edge over the same 350 ms.
    return slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Right,
        tween(350)
    )
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.slideInToRight(): EnterTransition {
    // Mirrors enterTransition: the content moves rightwards as it enters.
    return slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.Right,
        tween(350)
    )
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.slideOutToLeft(): ExitTransition {
    // Mirrors exitTransition: the content leaves towards the left edge.
    return slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        tween(350)
    )
}
