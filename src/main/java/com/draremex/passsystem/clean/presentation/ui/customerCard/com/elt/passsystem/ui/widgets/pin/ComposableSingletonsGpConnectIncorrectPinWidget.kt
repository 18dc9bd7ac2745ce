/*
 * Private composable that draws one icon from a vector drawable resource, sized at 50 dp and
 * tinted Black.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.R
import com.draremex.passsystem.ui.ui.theme.Black

@Composable
private fun GpConnectIncorrectPinWidgetLambda() {
    val modifier = Modifier.size(50.dp)
    // The content description is a fixed English string, so screen readers announce the same words
    // in every locale, and the tint replaces the drawable's own colors.
    Icon(
        imageVector = ImageVector.vectorResource(
            id = R.drawable.workflow
        ),
        contentDescription = "Authentication error",
        modifier = modifier,
        tint = Black
    )
}
