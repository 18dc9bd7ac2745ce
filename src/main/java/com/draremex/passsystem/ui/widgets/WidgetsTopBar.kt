/*
 * Draws two full-width top bars, each 64 dp tall, as Box layouts that centre a title and pin an
 * icon button to the start edge. The dialog variant takes its title and a close callback and uses
 * surface colours. The screen variant shows a fixed title on the primary colour and takes a back
 * callback. The icons come from lambdas in TopBarComposables.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessor

@Composable
fun TopBarForModalDialog(
    title: String,
    onClosePressed: () -> Unit,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .height(64.dp)
        .fillMaxWidth()
        .background(ThemeAccessor.colors.surface.value)
) {
    TextTopBar(
        title,
        Modifier.align(Alignment.Center),
        ThemeAccessor.colors.onSurface.value
    )

    // Drawn after the title, so the button sits above the text if the two overlap. CenterStart
    // puts it on the leading edge, which is the right side in right-to-left layouts.
    IconButton(
        onClick = onClosePressed,
        modifier = Modifier.align(Alignment.CenterStart),
        content = TopBarComposables.closeIconLambda
    )
}

@Composable
fun TopBarForScreen(
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .height(64.dp)
        .fillMaxWidth()
        .background(ThemeAccessor.colors.primary.value)
) {
    // The title is fixed rather than passed in, so every screen that uses this bar shows the same
    // heading.
    TextTopBar(
        "My details and settings",
        Modifier.align(Alignment.Center),
        ThemeAccessor.colors.accent.value
    )

    IconButton(
        onClick = onBackPressed,
        modifier = Modifier.align(Alignment.CenterStart),
        content = TopBarComposables.backIconLambda
    )
}
