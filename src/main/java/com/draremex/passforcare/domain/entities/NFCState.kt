/*
 * NFC flow states, where Failed records whether the scan was invalid.
 */
package com.draremex.passforcare.domain.entities

sealed class NFCState {
    object Success:NFCState()
    data class Failed(val isInvalid: Boolean):NFCState()
    object Processing:NFCState()
    object Ready:NFCState()
}
