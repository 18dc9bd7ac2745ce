/*
 * Renders the reason-choice destination by passing the shared title state, the unwrapped
 * WeltaLiaInfo and the padding to OtherWeltaLiaMethods. Only two screen callbacks are forwarded
 * here: onWeltaLiaChange and onVisitLockNoteSelectFile. This class receives no navigation
 * controller.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.ui.utils.ResultState

/**
 * Content for the chooseReason route. Renders OtherWeltaLiaMethods with the screen's callbacks.
 */
internal class WeltaLiaRootReasonContent(
    private val title: MutableState<String>,
    private val weltaLiaInfo: ResultState<WeltaLiaInfo>,
    private val paddingValues: PaddingValues,
    private val tagScreenCallbacks: TagScreenCallbacks,
) {

    /**
     * Besides the cast, the !! on data throws NullPointerException if the Success state holds
     * null, so both conditions must hold before navigating to this route.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // weltaLiaInfo must be ResultState.Success when this composes; any other state makes the
        // cast throw.
        OtherWeltaLiaMethods(
            title, (weltaLiaInfo as ResultState.Success).data!!, modifier = Modifier.padding(paddingValues),
            onWeltaLiaChange = tagScreenCallbacks.onWeltaLiaChange,
            onVisitLockNoteSelectFile = tagScreenCallbacks.onVisitLockNoteSelectFile
        )
    }

}
