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
import com.draremex.passforcare.data.DependencyLambdas
import com.draremex.passforcare.data.repositories.ResultMappingFunction
import com.draremex.passsystem.ui.screens.account.compose.DefaultValueProvider
import app.theme.ThemeAccessor

/**
 * The lambdas are created once, so every caller gets the same instances.
 */
object WidgetsKeyboardLambdas {
    // Content of the keyboard's clear button
    val clearIconLambda: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Outlined.ArrowBack,
            contentDescription = "Clear",
            modifier = Modifier.size(25.dp),
            tint = ThemeAccessor.colors.primaryContent
        )
    }

    /**
     * remember keeps each callback as the same instance across recompositions.
     */
    val dataLambda: @Composable () -> Unit = {
        KeyboardPin(
            onKeyPressed = remember { DependencyLambdas(10) },
            onClear = remember { coil.e(10) }
        )
    }

    /**
     * Key for the digit "8", with 30dp padding on every side.
     */
    val paddedEightLambda: @Composable () -> Unit = {
        keyboardValueButton(
            "8",
            Modifier.padding(30.dp),
            remember { ResultMappingFunction(13) }
        )
    }

    val actionButtonLambda: @Composable () -> Unit = {
        keyboardBackButton(
            Modifier.padding(30.dp),
            remember { DefaultValueProvider(8) }
        )
    }
}
