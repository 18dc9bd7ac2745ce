/*
 * Holds ready-made composable lambdas that each render one keyboard widget with a fixed sample
 * input and empty callbacks, so the widget can be shown on its own. The lambdas share no state and
 * can be invoked in any order.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.ui.theme.AppTheme

// Keyboard widgets preview

object WidgetsKeyboardComposables {
    /**
     * Typed as a RowScope extension, so it can only be invoked with a RowScope receiver. The icon
     * is sized at 25 dp and tinted with the theme's icon color.
     */
    val clearIconLambda: @Composable RowScope.() -> Unit = {
        Icon(
            modifier = Modifier
                .size(25.dp),
            imageVector = Icons.Outlined.ArrowBack,
            contentDescription = "Clear",
            tint = AppTheme.colors.iconColor
        )
    }

    val keyboardLambda = @Composable {
        // Both callbacks are empty, so key and back presses change nothing here.
        KeyboardPin(onKeyPressed = {},
            onBackPressed = {})
    }

    val pinKeyboardLambda = @Composable {
        // Shows a single key with the fixed value "8" inside 30 dp padding.
        KeyboardValueButton(modifier = Modifier.padding(30.dp),
            value = "8",
            onKeyPressed = {})
    }

    val paddedKeyboardLambda = @Composable {
        // The trailing empty lambda makes the back press a no-op.
        KeyboardBackButton(modifier = Modifier.padding(30.dp)) {}
    }
}
