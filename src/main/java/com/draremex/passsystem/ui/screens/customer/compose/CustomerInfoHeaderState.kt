/*
 * Header flags; the defaults show warnings, keep the header expanded and hide the access key.
 */
package com.draremex.passsystem.ui.screens.customer.compose

data class CustomerInfoHeaderState(
    val showWarnings: Boolean = true,
    val isCollapsed: Boolean = false,
    val isAccessKeyVisible: Boolean = false,
)
