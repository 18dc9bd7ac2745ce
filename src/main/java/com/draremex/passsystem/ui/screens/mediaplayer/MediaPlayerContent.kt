/*
 * Hosts the media player in a Box driven by the fragment's state. The fragment's controlsVisible
 * flow is collected as Compose state. While it is true, the Box is padded by the navigation bar
 * insets. The fragment's expandedMutable and selectedMedia go to MediaPlayerWrapper, along with
 * the navigator and a launcher that opens customer menus.
 */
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

@Composable
fun MediaPlayerContent(
    fragment: MediaPlayerFragment,
    customerNavigator: ((String, String, String, String, String) -> Unit)?,
) {
    // Each emission of controlsVisible recomposes this function with a new isError value.
    val isError =
        fragment.controlsVisible
            .collectAsState()
            .value
    // When isError is false, the empty Modifier leaves the Box without inset padding.
    Box(
        modifier =
            Modifier
                .then(
                    if (isError) Modifier.windowInsetsPadding(WindowInsets.navigationBars) else Modifier,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // remember(fragment) keeps the same instance until the fragment changes. The player has
        // no parent content here.
        MediaPlayerWrapper(
            fragment.expandedMutable,
            fragment.selectedMedia,
            customerNavigator,
            remember(fragment) { MediaPlayerMenuLauncher(fragment) },
            content = {},
        )
    }
}
