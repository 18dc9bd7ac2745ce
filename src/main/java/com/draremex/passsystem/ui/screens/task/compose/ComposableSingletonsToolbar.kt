package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// White "expand more" icon used by the toolbar.
val expandIconLambda: @Composable () -> Unit = {
    Icon(
        Icons.Default.ExpandMore, null,
        tint = Color.White
    )
}
