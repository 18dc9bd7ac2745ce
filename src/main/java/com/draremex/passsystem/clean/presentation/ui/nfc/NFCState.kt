/*
 * Closed set of NFC scan states; only Failed carries data, its isInvalid flag.
 */
package com.draremex.passsystem.clean.presentation.ui.nfc

sealed class NFCState {
    object Ready : NFCState()
    object Processing : NFCState()
    object Success : NFCState()
    data class Failed(val isInvalid: Boolean) : NFCState()
}
