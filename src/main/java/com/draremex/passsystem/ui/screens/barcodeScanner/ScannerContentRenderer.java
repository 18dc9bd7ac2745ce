/*
 * Stores one argument and the caller's change flags so that a single-argument composable can be
 * run again with a new Composer. Which composable runs depends on variant.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.booking.NonContactBookingsKt;
import com.draremex.passsystem.ui.screens.booking.NonContactBookingUiModel;
import com.draremex.passsystem.ui.widgets.BannersKt;

import dialog.EltDialogContentKt;
import dialog.EltDialogParams;

import kotlin.Unit;

public final class ScannerContentRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * 0 runs CameraScreen, 1 BookingTime, 2 Banners, and any other value EltDialogContent. content
     * is cast to that composable's parameter type, so a mismatch throws ClassCastException.
     */
    public final int variant;
    public final Object content;
    public final int changeFlags;

    public ScannerContentRenderer(Object content, int changeFlags, int variant) {
        this.variant = variant;
        this.content = content;
        this.changeFlags = changeFlags;
    }

    // Restarts the composable selected by variant with the stored content
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                // Each branch sets bit 0 of the stored flags and passes them through
                // updateChangedFlags before handing them to the callee.
                ScannerKt.CameraScreen((BarCodeScanningViewModel) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
            case 1:
                NonContactBookingsKt.BookingTime((NonContactBookingUiModel) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
            case 2:
                // For this branch, content must be a kotlinx.coroutines.flow.e.
                BannersKt.Banners((kotlinx.coroutines.flow.e) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
            default:
                EltDialogContentKt.EltDialogContent((EltDialogParams) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
