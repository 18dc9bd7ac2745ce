/*
 * Renders either the other-methods prompt (showOtherMethods, kind 0) or the visit-in-progress row
 * (visitInProgressWithCareWorker, kind 1), depending on which constructor built it. Both kinds
 * share the value field. It holds a Function0 for kind 0 and a String for kind 1, and invoke casts
 * it back.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.visit.list.compose.VisitInProgressKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MfaMessageComposable implements Function2 {
    // Selects which of the merged composables this instance calls.
    public final int kind;
    public final Object value;
    public final boolean enabled;
    public final int flags;

    public MfaMessageComposable(boolean enabled, Function0 action, int flags) {
        this.kind = 0;
        this.enabled = enabled;
        this.value = action;
        this.flags = flags;
    }

    /**
     * The parameter order differs from the other constructor, with flags first, and this
     * constructor sets kind 1.
     */
    public MfaMessageComposable(int flags, String text, boolean enabled) {
        this.kind = 1;
        this.value = text;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 calls showOtherMethods; every other kind takes the default branch and casts value
        // to String. Both branches pass the stored flags, with bit 0 set, through
        // updateChangedFlags.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MfaVerifyCodeUi.showOtherMethods(this.enabled, (Function0) this.value, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                VisitInProgressKt.visitInProgressWithCareWorker((String) this.value, this.enabled, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
