/*
 * Renders either a composable lambda or a label string when invoked, choosing the branch by kind;
 * the trailing let discards the result, so both branches return Unit.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.theme.ThemeAccessor

/**
 * content must match kind, a composable lambda for 0 and a String otherwise, or the cast fails.
 */
class AccountComposables(
    val content: Any,
    val kind: Int
) {
    // kind 0 shows the AnimatedVisibility content, any other kind the TextButton label
    @Composable
    operator fun invoke(scope: Any) = when (kind) {
        0 -> (content as @Composable () -> Unit).invoke()
        else -> Text(
            text = (content as String).uppercase(),
            color = ColorPalette.steel,
            style = ThemeAccessor.getTypography().button
                .copy(
                    fontSize = 14.sp
                )
        )
    }.let { }
}
