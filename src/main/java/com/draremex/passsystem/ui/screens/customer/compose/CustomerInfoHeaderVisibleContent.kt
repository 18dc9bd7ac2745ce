/*
 * Builds animated header content that renders CustomerInfoHeaderDetails from customerInfo, passing
 * its concerns list separately alongside the visit-view flag and address click handler.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

private fun customerInfoHeaderVisibleContent(
    customerInfo: CustomerInfo,
    isVisitView: Boolean,
    onAddressClick: () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    CustomerInfoHeaderDetails(
        info = customerInfo,
        isVisitView = isVisitView,
        concerns = customerInfo.concerns,
        onAddressClick = onAddressClick,
    )
}
