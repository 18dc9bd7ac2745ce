/*
 * Availability flags for the cellular and Wi-Fi transports, folded by OnlineCheck.
 */
package com.draremex.passsystem.ui.state

data class OnlineStatus(
    val cellular: Boolean,
    val wifi: Boolean
)
