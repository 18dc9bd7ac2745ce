package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref
import resi.components.BoundDispatchLambda

@Composable
fun MediaPlayerContent(
    fragment: MediaPlayerFragment,
    onVisitSelectedLambda: Ref.ObjectRef<(String, String, String, String, String) -> Unit>,
) {
    // Reading through collectAsState recomposes on each controlsVisible emission. When true,
    // navigation bar insets pad the box; otherwise it has no padding.
    val isError =
        fragment.controlsVisible
            .collectAsState()
            .value
    Box(
        modifier =
            Modifier
                .then(
                    if (isError) Modifier.windowInsetsPadding(WindowInsets.navigationBars) else Modifier,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The Ref's current element is read during composition, so later changes apply only after
        // recomposition. remember(fragment) keeps the same instances until the fragment changes.
        MediaPlayerWrapper(
            fragment.expandedMutable,
            fragment.currentVisitMutable,
            onVisitSelectedLambda.element,
            remember(fragment) { MediaPlayerMenuLauncher(fragment) },
            isMenuItemAvailableToAll = true,
            onPopuplate = remember(fragment) { BoundDispatchLambda(fragment, 17) },
            onHeightChanged = null,
        )
    }
}
