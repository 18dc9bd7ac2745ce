/*
 * Captures a BoxScopeInstance, a navigate-up callback and two flag ints so
 * TaskToolbar.AnimatedBackButton can be called again through invoke with a new Composer.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BoxComposable implements Function2 {
    public final BoxScopeInstance $boxScope;
    public final Function0 $onNavigateUp;
    public final int $$changed;
    /**
     * The defaults mask goes to the callee untouched, while $$changed gets bit 0 set and passes
     * through updateChangedFlags first.
     */
    public final int $$default;

    public BoxComposable(BoxScopeInstance boxScope, Function0 onNavigateUp, int changed, int defaults) {
        this.$boxScope = boxScope;
        this.$onNavigateUp = onNavigateUp;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 onNavigateUp = this.$onNavigateUp;
        int defaults = this.$$default;
        // Argument order is scope, callback, Composer, adjusted flags, then the defaults mask.
        TaskToolbar.AnimatedBackButton(this.$boxScope, onNavigateUp, $composer, $composer2, defaults);
        return Unit.INSTANCE;
    }
}
