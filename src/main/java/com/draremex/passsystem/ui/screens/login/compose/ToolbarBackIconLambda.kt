/*
 * Draws the auto-mirrored back arrow, which flips in right-to-left layouts. Its null content
 * description marks it as decorative for accessibility services.
 */
package com.draremex.passsystem.ui.screens.login.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ToolbarBackIconLambda {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }
}
