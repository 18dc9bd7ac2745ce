/*
 * Acts as a composable lambda that picks one of three layouts, based on whether parent content
 * exists and whether the player state is None. When a player is shown, it gives descendants a
 * height callback through LocalOnHeightChanged. Without parent content, that callback is an
 * adapter built from onProgress and the current density. With parent content, it is a
 * WrapperHeightCallback that writes into heightState. The same heightState is passed to
 * MediaPlayerParentContent as parentOffsetHeight, so heights reported through the local land in
 * state that composable receives. enabledFlow, titleFlow, onAction and onMenuItem pass through
 * unchanged to whichever player composable is shown.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.draremex.passsystem.clean.presentation.base.FunctionAdapter
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.StateFlow

/**
 * Content of the media player wrapper: provides the height callback and shows either
 * the player alone or the parent content together with the player.
 */

internal class MediaPlayerWrapperLambda(
    private val parentContent: @Composable (() -> Unit)?,
    private val playerState: MediaPlayerState,
    private val onProgress: (Float) -> Unit,
    private val enabledFlow: StateFlow<Boolean>,
    private val titleFlow: StateFlow<String>,
    private val onAction: (String, String, String, String, String) -> Unit,
    private val onMenuItem: (String, CustomerDetailsMenuItem, String, String) -> Unit,
    private val heightState: MutableState<Dp>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Without parent content, only the player root is drawn, and reported heights go to the
        // adapter rather than to heightState.
        if (parentContent == null) {
            val density = LocalDensity.current
            // We reset the progress on invisible state
            if (playerState == MediaPlayerState.None) onProgress(0f)
            // Keyed on onProgress and density, so a new adapter is built only when either changes
            // and is otherwise reused across recompositions.
            val callback = remember(onProgress, density) {
                FunctionAdapter(1, onProgress, density)
            }
            // The cast succeeds at runtime because function types are erased to their arity
            // interface.
            CompositionLocalProvider(LocalOnHeightChanged provides (callback as (Dp) -> Unit)) {
                MediaPlayerRoot(
                    playerState = playerState,
                    enabledFlow = enabledFlow,
                    titleFlow = titleFlow,
                    onAction = onAction,
                    onMenuItem = onMenuItem
                )
            }
            // Returning here keeps the parent-content branches below from running.
            return
        }
        // When there is parent content but no player, the parent is drawn alone and no height
        // callback is provided.
        if (playerState == MediaPlayerState.None) {
            parentContent()
            return
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Kind 0 makes the callback store each Dp it receives into heightState. It is
            // remembered so the same instance is provided across recompositions.
            val callback = remember {
                WrapperHeightCallback(heightState, 0)
            }
            CompositionLocalProvider(LocalOnHeightChanged provides (callback as (Dp) -> Unit)) {
                MediaPlayerParentContent(
                    playerState = playerState,
                    enabledFlow = enabledFlow,
                    titleFlow = titleFlow,
                    onAction = onAction,
                    onMenuItem = onMenuItem,
                    parentOffsetHeight = heightState,
                    parentContent = parentContent
                )
            }
        }
    }
}
