/*
 * Re-runs one of seven composables that each take a single captured argument. invoke casts target
 * according to kind and calls the matching composable with the supplied Composer and the stored
 * flags, with bit 0 set and passed through updateChangedFlags. For kind 1, target is a diagnostic
 * activity whose own instance method is called, rather than a top-level function. A target of the
 * wrong type throws ClassCastException only when invoke runs.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.barcodeScanner.BarcodeScannerDiagnosticActivity;
import com.draremex.passsystem.ui.screens.booking.NonContactBookingUiModel;
import com.draremex.passsystem.ui.screens.booking.NonContactBookingsKt;
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailListItemKt;
import com.draremex.passsystem.ui.screens.mfa.compose.QrCodeDialogKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.OutcomeTaskCompletionKt;
import com.draremex.passsystem.ui.utils.LifecycleObserverEffect;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.information.TaskCompletionViewModel;

public final class ScreenContentRenderer implements Function2 {
    public final int kind;
    public final Object target;
    public final int changedFlags;

    public ScreenContentRenderer(Object target, int changedFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The fields are copied into locals once, and every branch reads the locals.
        Object target = this.target;
        int changedFlags = this.changedFlags;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer integer = (Integer) changedArg;
        switch (kind) {
            case 0:
                // Unboxing the Integer makes a null argument throw; its value is not forwarded.
                integer.intValue();
                // Forcing bit 0 turns stored flags of 8 into 9 before updateChangedFlags adjusts
                // them.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AccountDialogsKt.PrivacyPolicyOfflineDialog((MutableState) target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                integer.intValue();
                int stability = BarcodeScannerDiagnosticActivity.stability;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ((BarcodeScannerDiagnosticActivity) target).startScannerTest(composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                integer.intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NonContactBookingsKt.NonContactBookingHeader((NonContactBookingUiModel) target, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                integer.intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Any List implementation is accepted here, unlike the ArrayList casts in
                // ComposeRouteInvoker and ComposeSectionInvoker.
                CustomerDetailListItemKt.DetailListItems((List) target, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                integer.intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                QrCodeDialogKt.QrCode((Bitmap) target, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                integer.intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                OutcomeTaskCompletionKt.OutcomeTaskCompletion((TaskCompletionViewModel) target, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            default:
                // Every kind from 6 upward, and any negative kind, reaches the lifecycle observer,
                // with target cast to Function0.
                integer.getClass();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                LifecycleObserverEffect.observeLifecycle((Function0) target, composer, updateChangedFlags7);
                return Unit.INSTANCE;
        }
    }
}
