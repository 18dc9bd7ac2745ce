/*
 * Registers seven account routes on a NavGraphBuilder, and because the class implements
 * (NavGraphBuilder) -> Unit, an instance can be passed wherever a graph-building lambda is
 * expected. Each route pairs its own enter and exit animation with a destination object that is
 * built when the route composes. Those objects receive the callbacks held by this class, which
 * only forwards them.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem

/**
 * onOfficeName and onDismiss may be null, so the destinations that receive them must check for
 * null, as OfficeDetailsContent does.
 */
class AccountNavGraph(
    val navController: NavHostController,
    val onOfficeName: ((String, (() -> Unit)?) -> Unit)?,
    val onDismiss: ((Boolean) -> Unit)?,
    val onRefresh: (DocumentListItem) -> Unit,
    val detailsForm: (String?) -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(graph: NavGraphBuilder) {
        // These route strings must match the strings used with navigate and popBackStack, for
        // example "account/office/select" in NavigateAction.
        graph.composable(
            "account/list",
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            content = { AccountListNavDestination(navController, onDismiss, onOfficeName).Invoke(this, it) },
        )
        graph.composable(
            "account/documents",
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End) },
            content = { AccountMyDocumentsScreen(onOfficeName, navController, onDismiss, onRefresh)(this, it) },
        )
        graph.composable(
            "account/office/details",
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            content = { OfficeDetailsContent(detailsForm, navController, onOfficeName, onDismiss).Invoke(this, it) }
        )
        graph.composable(
            "account/office/select",
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End) },
            content = { AccountOfficeSelectionNavDestination(navController, onDismiss, onOfficeName).Invoke(this, it) },
        )
        // This route uses the shared AccountSettingsRootComposables.rootLambda, so none of this
        // graph's callbacks reach it; it enters by scaling down from 110% to full size.
        graph.composable(
            "account/ppe",
            enterTransition = { scaleIn(initialScale = 1.1f) },
            exitTransition = { fadeOut() },
            content = AccountSettingsRootComposables.rootLambda
        )
        // The PIN routes get only navController: creation slides in from the start and shrinks to
        // 90% on exit, and confirmation fades in and slides out toward the end.
        graph.composable(
            "account/pin/create",
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
            exitTransition = { scaleOut(targetScale = 0.9f) },
            content = { AccountPinCreateNavDestination(navController).Invoke(this, it) },
        )
        graph.composable(
            "account/pin/confirm",
            enterTransition = { fadeIn() },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End) },
            content = { AccountPinConfirmNavDestination(navController).Invoke(this, it) },
        )
    }
}
