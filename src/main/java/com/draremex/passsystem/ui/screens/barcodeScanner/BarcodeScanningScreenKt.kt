/*
 * Chooses a barcode verifier and builds a Koin-provided BarCodeScanningViewModel with it. It then
 * shows CameraScreen and watches the view model's LiveData state. VerifiedState calls
 * onBarcodeVerified. ErrorState calls onCancel if one was given, otherwise pops the navigation
 * back stack. Every other state, including the null seen before the LiveData has a value, is
 * ignored.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatch
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchDiagnosticUseCase
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchUseCase
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf

@Composable
fun BarcodeScanningScreen(
    navigationController: NavHostController,
    verifyBarcodeMatchDiagnosticUseCase: VerifyBarcodeMatchDiagnosticUseCase?,
    onBarcodeVerified: () -> Unit,
    onCancel: (() -> Unit)?
) {
    // Falls back to the use case registered in Koin when none is passed in
    val diagnosticUseCase: VerifyBarcodeMatch = if (verifyBarcodeMatchDiagnosticUseCase == null)
        getKoin().get<VerifyBarcodeMatchUseCase>()
    else verifyBarcodeMatchDiagnosticUseCase

    // parametersOf hands the chosen verifier to the view model's Koin definition as its injected
    // parameter.
    val vm = koinViewModel<BarCodeScanningViewModel>(parameters = { parametersOf(diagnosticUseCase) })
    CameraScreen(viewModel = vm)

    val state = vm.state.observeAsState()

    // Keyed on the state value, the effect restarts only when the state changes, so a Verified or
    // Error state fires its callback once per change rather than on every recomposition.
    LaunchedEffect(key1 = state.value) {
        when (state.value) {
            is ScanState.VerifiedState -> onBarcodeVerified.invoke()
            is ScanState.ErrorState -> {
                if (onCancel != null) onCancel.invoke() else navigationController.popBackStack()
            }
            else -> {}
        }
    }
}
