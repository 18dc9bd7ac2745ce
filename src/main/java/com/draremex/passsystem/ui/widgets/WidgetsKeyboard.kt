/*
 * Builds a numeric PIN keypad in Compose. KeyboardPin stacks four KeyboardRow calls, and each row
 * turns its strings into buttons: "DEL" becomes a back button and every other string becomes a
 * labelled value button. All keys go through KeyboardButton, so they share one minimum size and
 * the theme background. Each press reports the key's string upward through onKeyPressed, and
 * KeyboardPin then sends "DEL" to its own back callback.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessor

@Composable
fun KeyboardButton(
    modifier: Modifier,
    onKeyPressed: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // defaultMinSize keeps every key at least 64 by 64 dp while still letting the modifier or the
    // content make it larger; the background matches the one KeyboardPin gives the Column.
    TextButton(
        onClick = onKeyPressed,
        modifier = modifier
            .defaultMinSize(64.dp, 64.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = ThemeAccessor.colors.background.value)
    ) {
        content()
    }
}

@Composable
fun KeyboardRow(
    values: List<String>,
    modifier: Modifier = Modifier,
    onKeyPressed: (String) -> Unit
) {
    // fillMaxWidth with SpaceEvenly spreads the keys across the full row width, leaving equal gaps
    // between and around them.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Keys are emitted in list order, so the list order fixes the left-to-right layout; a
        // press on the "DEL" key still reports "DEL" through onKeyPressed rather than through a
        // separate callback.
        values.forEach { value ->
            when (value) {
                "DEL" -> KeyboardBackButton(onBackPressed = { onKeyPressed(value) })
                else -> {
                    // The lambda ignores the string that KeyboardValueButton passes and reports
                    // the captured value, which is the same string; an empty value still produces
                    // a button that reports "".
                    KeyboardValueButton(value = value, onKeyPressed = { onKeyPressed(value) })
                }
            }
        }
    }
}

@Composable
fun KeyboardValueButton(
    value: String,
    modifier: Modifier = Modifier,
    onKeyPressed: (String) -> Unit
) {
    KeyboardButton(
        modifier = modifier,
        onKeyPressed = { onKeyPressed(value) }
    ) {
        // The value string is passed to TextDialogButton as the key's content.
        TextDialogButton(value)
    }
}

@Composable
fun KeyboardBackButton(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit
) {
    // Unlike value keys, this key's content is a shared lambda from WidgetsKeyboardLambdas rather
    // than a text label.
    KeyboardButton(
        modifier = modifier,
        onKeyPressed = onBackPressed,
        content = WidgetsKeyboardLambdas.clearIconLambda
    )
}

@Composable
fun KeyboardPin(
    modifier: Modifier = Modifier,
    onKeyPressed: (String) -> Unit,
    onBackPressed: () -> Unit
) {
    // wrapContentSize sizes the pad to its rows, and the background fills the gaps around the keys
    // with the same color as the keys.
    Column(
        modifier = modifier
            .wrapContentSize()
            .background(ThemeAccessor.colors.background.value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows run from 1-2-3 at the top down to 7-8-9, in phone keypad order.
        KeyboardRow(values = listOf("1", "2", "3"), onKeyPressed = onKeyPressed)
        KeyboardRow(values = listOf("4", "5", "6"), onKeyPressed = onKeyPressed)
        KeyboardRow(values = listOf("7", "8", "9"), onKeyPressed = onKeyPressed)
        // The last row sends "DEL" to onBackPressed instead of onKeyPressed.
        KeyboardRow(
            values = listOf("", "0", "DEL"),
            onKeyPressed = { value: String ->
                when (value) {
                    "DEL" -> onBackPressed()
                    else -> onKeyPressed(value)
                }
            }
        )
        // Adds 20 dp of empty space below the last row, inside the background.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
