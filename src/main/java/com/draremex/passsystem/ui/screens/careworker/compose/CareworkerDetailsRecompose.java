/*
 * Re-invokes a composable whose only arguments are the Composer and changed flags. classId 0 runs
 * CareworkerDetailsPreview, and any other id runs CareWorkerComposables.CareworkerDetails.
 */
package com.draremex.passsystem.ui.screens.careworker.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda for parameterless careworker composables; classId selects the composable.
public final class CareworkerDetailsRecompose implements Function2 {
    public final int $$changed;
    public final int classId;

    /**
     * Arguments are (changed, classId), so (0, 1) reaches the default branch and passes
     * updateChangedFlags(1).
     */
    public CareworkerDetailsRecompose(int i, int i2) {
        this.classId = i2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        // The Integer argument is unboxed once, before the switch, so both branches fail alike if
        // it is null or not an Integer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                CareworkerDetailsKt.CareworkerDetailsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                CareWorkerComposables.CareworkerDetails(composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
