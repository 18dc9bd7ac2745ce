/*
 * Two composables that insert an empty Spacer of a fixed size along one axis, to leave a gap
 * between sibling layout elements.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun HorizontalSpacer(width: Dp) {
    // Only the width is set, so the height comes from the incoming constraints.
    Spacer(modifier = Modifier.width(width))
}

@Composable
fun VerticalSpacer(height: Dp) {
    // Only the height is set, so the width comes from the incoming constraints.
    Spacer(modifier = Modifier.height(height))
}
