/*
 * Re-invokes one of two dialogs that both take a state holder and a dismiss callback: variant 0
 * shows the diagnostics-sent success dialog and any other value the photo capture error dialog.
 * The two values are already typed, so no casts occur on them; only the Composer and Integer are
 * cast, and flags come from updateChangedFlags($changed | 1).
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import ui.dialog.PhotoCaptureErrorDialogKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateActionComposable implements Function2 {
    public final MutableState $networkState;
    public final Function0 $actionNotEnrolledDismiss;
    public final int $changed;
    public final int $variant;

    /**
     * State holder and callback first, then change bitmask, then variant; the field names need not
     * match what either dialog uses them for.
     */
    public StateActionComposable(MutableState mutableState, Function0 action, int n, int n2) {
        this.$variant = n2;
        this.$networkState = mutableState;
        this.$actionNotEnrolledDismiss = action;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.$variant;
        Composer composer = (Composer)object;
        Integer number = (Integer)object2;
        switch (n) {
            default: {
                number.intValue();
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                PhotoCaptureErrorDialogKt.PhotoCaptureErrorDialog(this.$networkState, this.$actionNotEnrolledDismiss, composer, n2);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        number.intValue();
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        AccountDialogsKt.SendDiagnosticsSuccessDialog(this.$networkState, this.$actionNotEnrolledDismiss, composer, n2);
        return Unit.INSTANCE;
    }
}
