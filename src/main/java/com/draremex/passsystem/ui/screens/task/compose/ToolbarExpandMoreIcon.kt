/*
 * Invoking this object as a composable draws the filled ExpandMore icon tinted white, with no
 * content description.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ToolbarExpandMoreIcon {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.ExpandMore, null, tint = Color.White)
    }
}
