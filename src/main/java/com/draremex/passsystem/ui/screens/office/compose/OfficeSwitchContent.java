/*
 * Serves two different screens from one Function2: variant 0 replays SwitchFromAccountInfo, and
 * any other value replays ShowNoVisitsAvailable from the visit list package.
 */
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

    /**
     * Argument order is boolean, changed bits, then variant, though the variant field is set
     * first; the variant stays fixed for the object's life.
     */
    public OfficeSwitchContent(boolean locked, int changed, int variant) {
        this.variant = variant;
        this.$locked = locked;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.variant) {
            case 0:
                // This only null-checks the unused second argument. The cast already rejects a
                // non-Integer.
                ((Integer) force).getClass();
                OfficeSelectionKt.SwitchFromAccountInfo(this.$locked, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) force).intValue();
                // Both branches OR 1 into the same stored bits, forcing recomposition; they differ
                // only in how the Int argument is checked.
                VisitRootKtKt.ShowNoVisitsAvailable(this.$locked, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
