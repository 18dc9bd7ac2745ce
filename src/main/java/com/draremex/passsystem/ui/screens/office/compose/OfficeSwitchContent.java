package com.draremex.passsystem.ui.screens.office.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.visit.list.compose.VisitRootKtKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

// The variant selects which composable is recomposed with the captured flag.
public final class OfficeSwitchContent implements Function2 {
    public final int $changed;
    public final boolean $locked;
    public final int variant;

    public OfficeSwitchContent(boolean z, int i, int i2) {
        this.variant = i2;
        this.$locked = z;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The variant picks which composable is restarted with the captured flag.
        switch (this.variant) {
            case 0:
                Integer num = (Integer) obj2;
                // This only null-checks the unused second argument. The cast above already rejects
                // a non-Integer.
                num.getClass();
                OfficeSelectionKt.SwitchFromAccountInfo(this.$locked, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            // Any variant other than 0 shows ShowNoVisitsAvailable.
            default:
                ((Integer) obj2).intValue();
                VisitRootKtKt.ShowNoVisitsAvailable(this.$locked, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
