/*
 * Calls one of three single-argument composables with a stored value, chosen by kind. Kind 0 calls
 * MfaIdentitiesKt.Buttons, kind 1 calls TaskCompletionWidgets.SignButton, and any other kind calls
 * AccountListItemKt.AppVersion. The value is stored as Object and cast in invoke, so whoever
 * constructs it must match the value to the kind.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.account.compose.AccountListItem;
import com.draremex.passsystem.ui.screens.account.compose.AccountListItemKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionWidgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MfaSectionComposable implements Function2 {
    // Selects which of the merged composables this instance calls.
    public final int kind;
    /**
     * Holds a Function0 for kinds 0 and 1 and an AccountListItem.AppVersionItem for any other
     * kind. A mismatch fails with ClassCastException when invoked.
     */
    public final Object action;
    public final int flags;

    public MfaSectionComposable(Object action, int flags, int kind) {
        this.kind = kind;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        // Every branch passes the given Composer and the stored flags, with bit 0 set, through
        // updateChangedFlags. The Integer argument is only cast and unboxed.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MfaIdentitiesKt.Buttons((Function0) this.action, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TaskCompletionWidgets.SignButton((Function0) this.action, composer2, changed);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AccountListItemKt.AppVersion((AccountListItem.AppVersionItem) this.action, composer3, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
