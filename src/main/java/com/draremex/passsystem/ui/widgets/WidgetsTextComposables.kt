/*
 * Holds composable lambdas that each render one text widget with fixed sample strings. This lets
 * each text style be seen side by side. No state is shared between them. Each lambda passes a
 * plain Modifier, and some pass the theme's text color explicitly.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.draremex.passsystem.ui.ui.theme.AppTheme

// Text widgets preview

object WidgetsTextComposables {
    /**
     * Uses the same title string as settingsTitleTextLambda, so the plain and underlined styles
     * can be compared.
     */
    val settingsTitleLambda = @Composable { TextRegular(modifier = Modifier, text = "PASS log in settings") }

    val settingsTitleTextLambda =
        @Composable {
            // Passes the theme text color and centered alignment explicitly, unlike the plain
            // title above.
            TextRegularUnderline(
                modifier = Modifier,
                text = "PASS log in settings",
                color = AppTheme.colors.textColor,
                textAlign = TextAlign.Center
            )
        }

    val roleLabelLambda = @Composable { TextLabel(modifier = Modifier, text = "ROLE") }

    val versionTextLambda =
        @Composable {
            // The embedded newline splits the label into two lines, which shows how the style
            // wraps.
            TextLabelVersion(
                text = "Version: 2.3.0.DEV\nhttps://qaappapi.example:444",
                color = AppTheme.colors.textColor
            )
        }

    val myDetailsTextLambda =
        @Composable { TextTopBar(modifier = Modifier, text = "My details and settings", color = AppTheme.colors.textColor) }

    /**
     * Sample title for a dialog shown when the two entered PINs differ.
     */
    val pinMismatchTextLambda =
        @Composable { TextDialogTitle(modifier = Modifier, text = "The two pins are different") }
}
