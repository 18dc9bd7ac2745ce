/*
 * Re-runs one of three argument-less composables chosen by variant. 0 runs
 * CustomerDetailsUiKt.CustomerDetailsPreview, 1 runs QrCodeDialogKt.Title, and any other value
 * runs AddNotesKt.NotesMustBeCompletedHint.
 */
package com.draremex.passsystem.ui.screens.customer.details.screens.view_details;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.mfa.compose.QrCodeDialogKt;
import com.draremex.passsystem.ui.screens.visit.compose.AddNotesKt;

import kotlin.Unit;

public final class CustomerDetailsPreviewLambda implements Function2 {
    public final int variant;
    public final int changed;

    /**
     * The first argument is the changed mask and the second is the variant, the reverse of the
     * field order. For example, new CustomerDetailsPreviewLambda(0, 1) runs Title with
     * updateChangedFlags(1).
     */
    public CustomerDetailsPreviewLambda(int i, int i2) {
        this.variant = i2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Negative or larger variants fall through to the NotesMustBeCompletedHint branch rather
        // than failing. Each branch does the same Composer cast and flag update.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                CustomerDetailsUiKt.CustomerDetailsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                QrCodeDialogKt.Title(composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                AddNotesKt.NotesMustBeCompletedHint(composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
