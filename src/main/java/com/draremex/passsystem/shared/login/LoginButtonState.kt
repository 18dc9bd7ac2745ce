/*
 * Holds visibility and enabled flags for the online and offline login buttons.
 */
package com.draremex.passsystem.shared.login

data class LoginButtonState(
    val onlineVisible: Boolean,
    val onlineEnabled: Boolean,
    val offlineVisible: Boolean,
    val offlineEnabled: Boolean,
)
