/*
 * Holds the content of the outlined sign button: an edit icon, a 4 dp gap and the label "Sign",
 * both tinted with TaskCompletionWidgets.accentColor. SignButtonContent is wrapped once in
 * outlinedSignButtonLambda, so callers share a single ComposableLambda instance.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TaskCompletionComposables {

    /**
     * Passes false for the tracked flag; the block is the SignButtonContent object, which reads no
     * state of its own.
     */
    val outlinedSignButtonLambda: ComposableLambda = composableLambdaInstance(
        -1779788843,
        false,
        SignButtonContent
    )

    object SignButtonContent : @Composable RowScope.() -> Unit {
        @Composable
        override fun invoke(RowScope: RowScope) {
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The empty content description leaves the icon without a label for accessibility
                // services, so the text next to it carries the meaning.
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = "",
                    tint = TaskCompletionWidgets.accentColor
                )
                Spacer(Modifier.width(4.dp))
                Text(text = "Sign", color = TaskCompletionWidgets.accentColor)
            }
        }
    }
}
