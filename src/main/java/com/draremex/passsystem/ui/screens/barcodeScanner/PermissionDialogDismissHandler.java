/*
 * Handles dismissal of the permission dialog by telling the activity's view model and then
 * finishing the activity.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionDialogDismissHandler implements Function0<Unit> {
    public final BarcodeScannerDiagnosticActivity activity;

    public PermissionDialogDismissHandler(BarcodeScannerDiagnosticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        BarcodeScannerDiagnosticActivity activity = this.activity;
        BarcodeScannerViewModel viewModel = activity.getViewModel();
        // Runs before finish, so the view model is told of the dismissal every time the screen is
        // closed this way.
        viewModel.onPermissionDialogDismissed();
        activity.finish();
        return Unit.INSTANCE;
    }
}
