package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

private fun handleBarcodeScanState(
    onBarcodeVerified: () -> Unit,
    navigationController: NavHostController,
    onBarcodeScanError: (() -> Unit)?,
    barcodeState: State<ScanState>,
) {
    // Handle Barcode Scan results when the scanning flow is done
    val state: ScanState = barcodeState.value
    // Only VerifiedState and ErrorState act; any other state, such as InvalidState or
    // InitialState, does nothing here.
    when {
        state == ScanState.VerifiedState -> {
            onBarcodeVerified()
        }

        state == ScanState.ErrorState -> {
            // Go up first, to get out of the Barcode Scanning Screen
            navigationController.navigateUp()

            // The callback is optional and runs only after leaving the screen.
            onBarcodeScanError?.invoke()
        }
    }
}
