/*
 * Registers two Compose navigation destinations on a NavGraphBuilder: one renders the NFC content
 * and the other renders the reason-choice content. The class is itself a
 * Function1<NavGraphBuilder, Unit>, so it can be passed wherever a graph-building lambda is
 * expected. Each time a route composes, its content lambda builds a fresh content object from the
 * stored constructor values. Only the NFC destination receives the navigation controller, which it
 * uses to move to the reason route.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.ui.utils.ResultState

internal class WeltaLiaRootNavGraph(
    private val weltaLiaInfo: ResultState<WeltaLiaInfo>,
    private val tagScreenCallbacks: TagScreenCallbacks,
    private val paddingValues: PaddingValues,
    private val title: MutableState<String>,
    private val isVisitLockNoteVisible: Boolean,
    private val navigationController: NavHostController
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(graphBuilder: NavGraphBuilder) {
        // Routes are matched by exact string, so renaming either route means updating the matching
        // navigate call as well.
        graphBuilder.composable(
            route = "weltaLia/requireNonNfcTagReason/scanNfc",
            content = { entry ->
                WeltaLiaRootNfcContent(weltaLiaInfo, tagScreenCallbacks, paddingValues, title, isVisitLockNoteVisible, navigationController)(this, entry)
            }
        )

        // WeltaLiaRootNavigateLambda navigates to this route from the NFC screen.
        graphBuilder.composable(
            route = "weltaLia/requireNonNfcTagReason/chooseReason",
            content = { entry ->
                WeltaLiaRootReasonContent(title, weltaLiaInfo, paddingValues, tagScreenCallbacks)(this, entry)
            }
        )
    }
}
