/*
 * Wraps ConcernModalSheetContentPreview in a composable lambda that captures previewParam, so it
 * can be invoked later without arguments.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.customer.Condition

internal fun ConcernBottomSheetPreviewContent(previewParam: Condition): @Composable () -> Unit =
    {
        ConcernModalSheetContentPreview(previewParam)
    }
