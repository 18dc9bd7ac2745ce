/*
 * Replays one of three parameterless composables (the error view, the orientation lock or the
 * record-break root) with the Composer and a mask built from $changed ORed with 1 and passed
 * through updateChangedFlags.
 */
package com.draremex.passsystem.ui.screens.communication.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.utils.ScreenOrientationUtilsKt;
import com.draremex.passsystem.ui.widgets.recordbreaks.RecordBreakKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenComposeLambda implements Function2 {
    public final int $changed;
    public final int $r8$classId;

    /**
     * Parameters are mask then selector; for example new ScreenComposeLambda(0, 1) locks
     * orientation with mask updateChangedFlags(1).
     */
    public ScreenComposeLambda(int changed, int classId) {
        this.$r8$classId = classId;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object force) {
        switch (this.$r8$classId) {
            case 0:
                ((Integer) force).intValue();
                CommunicationKt.ErrorView((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) force).getClass();
                ScreenOrientationUtilsKt.LockScreenOrientation((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            // Any selector other than 0 or 1 shows RecordBreakRoot.
            default:
                ((Integer) force).intValue();
                RecordBreakKt.RecordBreakRoot((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
