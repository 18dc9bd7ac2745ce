/*
 * Holds composable content as reusable lambda values: a back-arrow icon for a keyboard clear
 * button, and keypad widgets whose handlers do nothing with their input.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessor

object WidgetsKeyboardLambdas {
    // Content of the keyboard's clear button
    val clearIconLambda: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Outlined.ArrowBack,
            contentDescription = "Clear",
            modifier = Modifier.size(25.dp),
            tint = ThemeAccessor.colors.textColor()
        )
    }

    /**
     * The empty callbacks are wrapped in remember, so the same lambda instances are passed to
     * KeyboardPin across recompositions.
     */
    val dataLambda: @Composable () -> Unit = {
        KeyboardPin(
            onKeyPressed = remember { { _: String -> } },
            onBackPressed = remember { {} }
        )
    }

    /**
     * Shows one value button labelled 8 with 30 dp padding. Its key handler drops the pressed
     * value.
     */
    val paddedEightLambda: @Composable () -> Unit = {
        KeyboardValueButton(
            "8",
            Modifier.padding(30.dp),
            onKeyPressed = remember { { _: String -> } }
        )
    }

    /**
     * A back button with the same 30 dp padding, whose back handler does nothing.
     */
    val actionButtonLambda: @Composable () -> Unit = {
        KeyboardBackButton(
            Modifier.padding(30.dp),
            onBackPressed = remember { {} }
        )
    }
}
