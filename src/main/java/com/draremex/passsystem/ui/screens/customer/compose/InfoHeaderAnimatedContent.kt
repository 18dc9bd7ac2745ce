/*
 * Draws the header's animated detail block through customerInfoHeaderDetails, pulling the address
 * Uri from info itself.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

@Composable
fun AnimatedVisibilityScope.InfoHeaderAnimatedContent(
    info: CustomerInfo,
    showHeaderTitle: Boolean,
    onClick: () -> Unit
) {
    customerInfoHeaderDetails(info, showHeaderTitle, info.addressUri, onClick)
}
