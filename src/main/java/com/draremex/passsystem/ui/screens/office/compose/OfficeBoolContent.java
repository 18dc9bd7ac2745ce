/*
 * Replays OfficeSelectionKt.Header with the captured boolean whenever invoked with a Composer.
 */
package com.draremex.passsystem.ui.screens.office.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class OfficeBoolContent implements Function2 {
    public final int $$changed;
    public final boolean $validate;

    public OfficeBoolContent(boolean validate, int changed) {
        this.$validate = validate;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        ((Integer) force).intValue();
        // The second argument is only unboxed. With the force bit added to the stored flags,
        // Header runs again even if $validate is unchanged.
        OfficeSelectionKt.Header(this.$validate, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
