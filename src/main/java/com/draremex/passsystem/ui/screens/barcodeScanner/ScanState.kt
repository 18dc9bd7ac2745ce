/*
 * Lists the states of a barcode verification scan. Each object overrides toString to print its
 * short name instead of the data object default. BarcodeScanningScreen acts only on VerifiedState
 * and ErrorState.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

sealed class ScanState(val name: String){
    data object InitialState : ScanState("Initial") {
        override fun toString(): String {
            return name
        }
    }

    data object SearchingState : ScanState("Searching") {
        override fun toString(): String {
            return name
        }
    }

    data object VerifyingState2 : ScanState("Verifying") {
        override fun toString(): String {
            return name
        }
    }

    data object VerifiedState : ScanState("Verified") {
        override fun toString(): String {
            return name
        }
    }

    data object ErrorState : ScanState("Error") {
        override fun toString(): String {
            return name
        }
    }

    /**
     * The name embeds the display text: "X" gives the name "Invalid -- X", and null gives "Invalid
     * -- null". toString instead gives "Invalid(customerDisplay=X)".
     */
    data class InvalidState(val customerDisplay: String?): ScanState("Invalid -- $customerDisplay") {
        override fun toString(): String {
            return "Invalid(customerDisplay=$customerDisplay)"
        }
    }
}
