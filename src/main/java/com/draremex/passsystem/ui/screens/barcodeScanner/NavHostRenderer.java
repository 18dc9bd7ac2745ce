/*
 * Holds the arguments of one of two composables so Compose can run it again with a Composer.
 * Variant 0 redraws the barcode scanning screen from a nav controller, a verification use case and
 * two actions. Any other variant redraws the customer summary edit top bar from a button style, a
 * MutableState and the same two action slots.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchDiagnosticUseCase;
import com.draremex.passsystem.ui.screens.ButtonStyle;
import com.draremex.passsystem.ui.screens.customer.summary.edit_summary.CustomerSummaryEditKt;

import kotlin.Unit;

public final class NavHostRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * Picks the branch in invoke: 0 runs BarcodeScanningScreen, and every other value runs TopBar.
     */
    public final int variant;
    /**
     * host and dataSource are cast to fit the variant. For 0 they must be a NavHostController and
     * a VerifyBarcodeMatchDiagnosticUseCase, and for other values a ButtonStyle and a
     * MutableState, or invoke throws ClassCastException.
     */
    public final Object host;
    public final Object dataSource;
    public final kotlin.jvm.functions.Function0 onPrimary;
    public final kotlin.jvm.functions.Function0 onSecondary;
    public final int changeFlags;

    public NavHostRenderer(Object host, Object dataSource, kotlin.jvm.functions.Function0 onPrimary, kotlin.jvm.functions.Function0 onSecondary, int changeFlags, int variant) {
        this.variant = variant;
        this.host = host;
        this.dataSource = dataSource;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.changeFlags = changeFlags;
    }

    // Restarts the composable selected by variant with the stored arguments
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Sets bit 0 of the stored flags and passes them through updateChangedFlags. The
                // result becomes the callee's changed argument.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
                final kotlin.jvm.functions.Function0 primaryAction = this.onPrimary;
                final kotlin.jvm.functions.Function0 secondaryAction = this.onSecondary;
                BarcodeScanningScreenKt.BarcodeScanningScreen((NavHostController) this.host, (VerifyBarcodeMatchDiagnosticUseCase) this.dataSource, primaryAction, secondaryAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
                CustomerSummaryEditKt.TopBar((ButtonStyle) this.host, (MutableState) this.dataSource, this.onPrimary, this.onSecondary, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
