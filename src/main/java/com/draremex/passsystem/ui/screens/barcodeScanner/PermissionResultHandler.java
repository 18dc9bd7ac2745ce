/*
 * Takes the boolean outcome of a permission request. It marks in permissionRequested that an
 * answer arrived, forwards the outcome to the activity's view model, and stores its negation in
 * permissionDenied.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionResultHandler implements Function1<Boolean, Unit> {
    public final BarcodeScannerDiagnosticActivity activity;
    public final MutableState permissionDenied;
    public final MutableState permissionRequested;

    public PermissionResultHandler(MutableState permissionRequested, BarcodeScannerDiagnosticActivity activity, MutableState permissionDenied) {
        this.permissionRequested = permissionRequested;
        this.activity = activity;
        this.permissionDenied = permissionDenied;
    }

    @Override
    public final Unit invoke(Boolean result) {
        final boolean granted = result.booleanValue();
        BarcodeScannerDiagnosticActivity activity = this.activity;
        // Set to true on every result, granted or refused, so it records only that an answer came
        // back.
        this.permissionRequested.setValue(Boolean.TRUE);
        BarcodeScannerViewModel viewModel = activity.getViewModel();
        viewModel.onPermissionResult(granted);
        // For example, granted true stores false here, and granted false stores true.
        this.permissionDenied.setValue(Boolean.valueOf(!granted));
        return Unit.INSTANCE;
    }
}
