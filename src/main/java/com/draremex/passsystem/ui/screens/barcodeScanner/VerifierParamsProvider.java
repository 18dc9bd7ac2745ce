/*
 * Supplies a value on demand. Selector 0 builds a Koin parameter holder from the activity's view
 * model. Any other selector runs source as a Function0 and returns Unit.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner;

import org.koin.core.parameter.ParametersHolderKt;

import kotlin.Unit;

public final class VerifierParamsProvider implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final Object source;

    public VerifierParamsProvider(Object source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object source = this.source;
        switch (this.selector) {
            case 0:
                // reads a static field to force class initialization
                int initMarker = BarcodeScannerDiagnosticActivity.initMarker;
                // Wraps the view model's onScanResult(String) in a callable reference object and
                // passes it as the only parameter. Anything resolved with these parameters can
                // then call onScanResult on that view model.
                return ParametersHolderKt.parametersOf(new BarcodeScannerDiagnosticActivity$StartScannerTest$verifier$1$1$1(1, ((BarcodeScannerDiagnosticActivity) source).getViewModel(), BarcodeScannerViewModel.class, "onScanResult", "onScanResult(Ljava/lang/String;)V", 0));
            default:
                ((kotlin.jvm.functions.Function0) source).invoke();
                return Unit.INSTANCE;
        }
    }
}
