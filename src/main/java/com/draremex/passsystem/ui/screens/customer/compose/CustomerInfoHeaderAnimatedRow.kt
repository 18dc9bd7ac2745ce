/*
 * Builds animated header content that emits CustomerAccessKey only while headerState.showAccessKey
 * is true, else nothing, with its click forwarded to headerListeners.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable

private fun customerInfoHeaderAnimatedRow(
    headerState: HeaderState,
    headerListeners: HeaderListeners,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    if (headerState.showAccessKey) {
        // End arrangement pushes the key to the trailing edge.
        Row(
            horizontalArrangement = Arrangement.End,
        ) {
            CustomerAccessKey(onClick = headerListeners.onAccessKeyClick)
        }
    }
}
