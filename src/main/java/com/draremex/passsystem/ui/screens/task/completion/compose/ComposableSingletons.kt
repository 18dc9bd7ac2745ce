/*
 * Supplies the content of a sign button as one shared composable lambda that lays out an edit icon
 * and a Sign label side by side.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A Kotlin object holds one lambda instance, so every caller that passes signButtonContent gets
 * the same reference.
 */
object TaskCompletionWidgetsSingletons {
    // Sign button content: edit icon, a small gap and the "Sign" label, all in the muted color.
    val signButtonContent: @Composable RowScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Default.Edit, contentDescription = "", tint = accentColor)
            // The 4 dp spacer keeps the label off the icon, and the inner Row centers both
            // vertically.
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = "Sign", color = accentColor)
        }
    }
}
