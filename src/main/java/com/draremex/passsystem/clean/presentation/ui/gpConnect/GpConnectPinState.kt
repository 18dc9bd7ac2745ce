/*
 * Holds the username, PIN, PIN-enabled flag and retry count, defaulting to empty, false and zero.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect

data class GpConnectPinState(
    val username: String = "",
    val pinEnabled: Boolean = false,
    val pin: String = "",
    val retryCounter: Int = 0
)
