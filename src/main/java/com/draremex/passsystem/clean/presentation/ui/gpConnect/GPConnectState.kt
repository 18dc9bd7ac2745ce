/*
 * Holds either the URL and auth value to start with, or a loading failure.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect

sealed class GPConnectState {
    class StartGPState(val url: String, val auth: String) : GPConnectState()
    object LoadingError : GPConnectState()
}
