/*
 * Renders the NFC destination by unwrapping the loaded WeltaLiaInfo and passing it to WeltaLiaNfc,
 * together with the shared title state, the lock-note flag and padding from the given
 * PaddingValues. Two callbacks are wired in: the screen's onWeltaLiaNfc handler, and a
 * WeltaLiaRootNavigateLambda that pushes the chooseReason route onto the same controller. Besides
 * the cast, the !! on data throws NullPointerException if the Success state holds null.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.ui.utils.ResultState

internal class WeltaLiaRootNfcContent(
    private val weltaLiaInfo: ResultState<WeltaLiaInfo>,
    private val tagScreenCallbacks: TagScreenCallbacks,
    private val paddingValues: PaddingValues,
    private val title: MutableState<String>,
    private val isVisitLockNoteVisible: Boolean,
    private val navigationController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // weltaLiaInfo must be ResultState.Success when this composes, or the cast throws
        // ClassCastException.
        val info = (weltaLiaInfo as ResultState.Success).data!!
        // The handler is read from tagScreenCallbacks at composition time, so WeltaLiaNfc receives
        // whichever handler that object holds at that moment.
        val onWeltaLiaNfc = tagScreenCallbacks.onWeltaLiaNfc
        val modifier = Modifier.padding(paddingValues)
        // A new WeltaLiaRootNavigateLambda is created on every composition; invoking it calls
        // navigate on the controller passed to this class.
        WeltaLiaNfc(
            title,
            isVisitLockNoteVisible,
            info,
            modifier,
            onWeltaLiaNfc,
            WeltaLiaRootNavigateLambda(navigationController)
        )
    }
}
