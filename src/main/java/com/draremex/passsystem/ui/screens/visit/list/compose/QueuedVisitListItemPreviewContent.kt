/*
 * Composable that shows the queued visit list item preview by delegating to
 * queuedVisitListItemPreview.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.runtime.Composable

@Composable
internal fun QueuedVisitListItemPreviewContent() =
    queuedVisitListItemPreview()
