/*
 * Sizing options for a profile picture; only size is required, content scaling defaults to Crop,
 * and the initials font size defaults to null.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

data class ProfilePictureMeasurements(
    val modifier: Modifier = Modifier,
    val size: Dp,
    val contentScale: ContentScale = ContentScale.Crop,
    val initialsFontSize: TextUnit? = null,
)
