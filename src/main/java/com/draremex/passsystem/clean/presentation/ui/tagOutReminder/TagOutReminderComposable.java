/*
 * Takes a Composer and a boxed int of flags and calls one composable with the stored changed
 * value. Kind 0 passes changed, the composer and the unboxed flags to a preview dialog content
 * lambda; any other kind calls NoOfficeDetails.
 */
package com.draremex.passsystem.clean.presentation.ui.tagOutReminder;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.account.compose.AccountOfficeDetailsKt;

import kotlin.Unit;

// Recompose callback; kind selects which composable is redrawn.
public final class TagOutReminderComposable implements Function2 {
    public final int changed;
    public final int kind;

    public TagOutReminderComposable(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                return TagOutReminderDialogFragmentKt.previewDialogContentUpdate$lambda$16(this.changed, (Composer) composer, ((Integer) flags).intValue());
            default:
                ((Integer) flags).intValue();
                // The incoming flags are unboxed but not used here. Instead, changed with bit 0
                // set goes through updateChangedFlags; for example, changed 4 becomes 5 before
                // that call.
                AccountOfficeDetailsKt.NoOfficeDetails((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
