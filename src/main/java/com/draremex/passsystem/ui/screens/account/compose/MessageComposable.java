/*
 * Re-invokes one of five single-value composables chosen by $variant. It passes the one captured
 * $message value, cast to the type that composable expects, together with the Composer and the
 * saved flags put through updateChangedFlags with the low bit set. Variant 0 shows the
 * biometrics-not-enrolled dialog with a callback, 1 asks an activity for its scan error view, 2
 * draws a chevron in a row scope, 3 shows task completion for a signature view model, and any
 * other value shows the last completed time text.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.barcodeScanner.BarcodeScannerDiagnosticActivity;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaIdentitiesKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.MedicalAndGeneralTaskCompletionKt;
import com.draremex.passsystem.ui.screens.task.compose.MedicationIntervalWarningDialogKt;

import app.information.SignatureCompletionViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MessageComposable implements Function2 {
    public final int $changed;
    /**
     * Holds a String, view model, row scope, activity or callback depending on $variant; the cast
     * in the taken branch decides which.
     */
    public final Object $message;
    public final int $variant;

    /**
     * Order is captured value, change flags, then variant.
     */
    public MessageComposable(Object object, int n, int n2) {
        this.$variant = n2;
        this.$message = object;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n2 = this.$variant;
        Composer composer = (Composer)object;
        Integer n = (Integer)object2;
        switch (n2) {
            default: {
                n.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                MedicationIntervalWarningDialogKt.LastCompletedTime((String)this.$message, composer, n3);
                return Unit.INSTANCE;
            }
            case 3: {
                n.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                MedicalAndGeneralTaskCompletionKt.MedicalAndGeneralTaskCompletion((SignatureCompletionViewModel)this.$message, composer, n3);
                return Unit.INSTANCE;
            }
            case 2: {
                n.getClass();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                RowScopeInstance rowScope = (RowScopeInstance)this.$message;
                MfaIdentitiesKt.RightChevron(rowScope, composer, n3);
                return Unit.INSTANCE;
            }
            case 1: {
                n.intValue();
                // unused read of the activity's static field
                int stable = BarcodeScannerDiagnosticActivity.$stable;
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                // The target here is an instance method, so the activity object itself is captured
                // and its showScanError receives the Composer and flags.
                BarcodeScannerDiagnosticActivity activity = (BarcodeScannerDiagnosticActivity)this.$message;
                activity.showScanError(composer, n3);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Variant 0 ends up here after falling out of its empty case.
        n.intValue();
        int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        BiometricsNotEnrolledDialogKt.NotEnrolledDialog((Function0)this.$message, composer, n3);
        return Unit.INSTANCE;
    }
}
