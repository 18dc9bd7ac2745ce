/*
 * Wraps BookingMediaPlayerPreview in a composable lambda visible only within this module.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable

internal val BookingMediaPlayerPreviewContent: @Composable () -> Unit = {
    BookingMediaPlayerPreview()
}
