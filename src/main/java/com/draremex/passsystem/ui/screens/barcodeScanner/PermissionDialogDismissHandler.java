package com.draremex.passsystem.ui.screens.barcodeScanner;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;

/**
 * Reports a dismissed permission dialog to the view model, then closes the diagnostic activity.
 */
public final class PermissionDialogDismissHandler implements J4.a_2 {
    public final BarcodeScannerDiagnosticActivity activity;

    public PermissionDialogDismissHandler(BarcodeScannerDiagnosticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // reads a static field to force class initialization
        int initMarker = BarcodeScannerDiagnosticActivity.initMarker;
        BarcodeScannerDiagnosticActivity activity = this.activity;
        BarcodeScannerViewModel viewModel = activity.getViewModel();
        // getClass() throws NullPointerException if getViewModel returned null, before any launch.
        viewModel.getClass();
        kotlinx.coroutines.g_2.c(ViewModelKt.getViewModelScope(viewModel), null, null, new BarcodeScannerDiagnosticViewModel$onPermissionDialogDismissed$1(viewModel, null), 3);
        // Runs only after the launch call has returned.
        activity.finish();
        return Unit.INSTANCE;
    }
}
