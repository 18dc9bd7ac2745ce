/*
 * Contract that lets session-timeout handling read a screen's state and show login or restart.
 */
package com.draremex.passsystem.clean.presentation.ui.timeout

interface SessionTimeoutContextInterface {
    val name: String
    val isFinishing: Boolean

    fun shouldShowPopupOnTimeout(): Boolean
    fun showLoginOverlay()
    fun launchInitialActivity()
}
