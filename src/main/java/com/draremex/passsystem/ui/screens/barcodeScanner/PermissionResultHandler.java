package com.draremex.passsystem.ui.screens.barcodeScanner;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;

/**
 * Handles the permission request result. It records that the request happened, forwards the result
 * to the view model and tracks denial.
 */
public final class PermissionResultHandler implements J4.l {
    public final BarcodeScannerDiagnosticActivity activity;
    public final MutableState permissionDenied;
    public final MutableState permissionRequested;

    public PermissionResultHandler(MutableState permissionRequested, BarcodeScannerDiagnosticActivity activity, MutableState permissionDenied) {
        this.permissionRequested = permissionRequested;
        this.activity = activity;
        this.permissionDenied = permissionDenied;
    }

    @Override
    public final Object invoke(Object result) {
        final boolean granted = ((Boolean) result).booleanValue();
        // reads a static field to force class initialization
        int initMarker = BarcodeScannerDiagnosticActivity.initMarker;
        BarcodeScannerDiagnosticActivity activity = this.activity;
        // Set to true for both outcomes, so a denial still counts as having asked.
        this.permissionRequested.setValue(Boolean.TRUE);
        BarcodeScannerViewModel viewModel = activity.getViewModel();
        viewModel.getClass();
        // Launched in viewModelScope, so the work is tied to the view model's lifetime, not to
        // this callback.
        kotlinx.coroutines.g_2.c(ViewModelKt.getViewModelScope(viewModel), null, null, new BarcodeScannerDiagnosticViewModel$onPermissionResult$1(viewModel, granted, null), 3);
        // Always the inverse of granted. A null result throws before either state is written.
        this.permissionDenied.setValue(Boolean.valueOf(!granted));
        return Unit.INSTANCE;
    }
}
