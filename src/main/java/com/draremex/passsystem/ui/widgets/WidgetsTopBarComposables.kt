/*
 * Holds composable lambdas for top-bar icons and for whole top bars, with fixed titles and empty
 * callbacks. The icon lambdas read their content descriptions from string resources, so the text
 * follows the app's localized strings. No state is shared between the lambdas.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.ui.R
import com.draremex.passsystem.ui.ui.theme.AppTheme

// TopBar widgets preview

object WidgetsTopBarComposables {
    val backArrowTopBarLambda =
        @Composable {
            // Tinted with the theme's text color, while the close icon below uses the icon color.
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back),
                tint = AppTheme.colors.textColor
            )
        }

    val closeTopBarLambda = @Composable {
        // Content description comes from R.string.close and is read during composition.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.close),
            tint = AppTheme.colors.iconColor
        )
    }

    /**
     * With an empty onBackPressed, tapping back does nothing here.
     */
    val settingsTopBarLambda =
        @Composable {
            // Passes only the back callback, so every other parameter keeps TopBarForScreen's
            // default.
            TopBarForScreen(onBackPressed = {})
        }

    val createPinTopBarLambda = @Composable {
        // With an empty onClosePressed, the close button does nothing.
        TopBarForModalDialog(title = "Create PIN", onClosePressed = {})
    }
}
