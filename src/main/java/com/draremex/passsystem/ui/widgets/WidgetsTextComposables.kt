package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.ui.theme.AppTheme

// Text widgets preview

object WidgetsTextComposables {
    /**
     * Same text as the underlined version below, so the two differ only in style.
     */
    val settingsTitleLambda = @Composable { TextRegular(text = "PASS log in settings") }

    val settingsTitleTextLambda =
        @Composable { TextRegularUnderline(text = "PASS log in settings") }

    val roleLabelLambda = @Composable { TextLabel(text = "ROLE") }

    val versionTextLambda =
        @Composable {
            // The newline in the text splits it over two lines.
            TextLabelVersion(
                text = "Version: 2.3.0.DEV\nhttps://qaappapi.example:444",
                color = AppTheme.colors.textColor
            )
        }

    val myDetailsTextLambda =
        @Composable { TextTopBar(text = "My details and settings", color = AppTheme.colors.textColor) }

    val pinMismatchTextLambda =
        @Composable { TextDialogTitle(text = "The two pins are different") }
}
