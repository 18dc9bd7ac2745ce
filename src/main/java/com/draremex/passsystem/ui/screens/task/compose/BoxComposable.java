package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import functions.Action;
import functions.ComposableFunction2;

import kotlin.Unit;

/**
 * Restart wrapper for AnimatedBackButton inside a Box scope.
 */
public final class BoxComposable implements ComposableFunction2 {
    public final BoxScopeInstance $boxScope;
    public final Action $onNavigateUp;
    public final int $$changed;
    public final int $$default;

    public BoxComposable(BoxScopeInstance boxScope, Action onNavigateUp, int changed, int defaults) {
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
        Action onNavigateUp = this.$onNavigateUp;
        int defaults = this.$$default;
        // The defaults mask passes through unchanged, and only the changed flags get the force
        // bit.
        TaskToolbar.AnimatedBackButton(this.$boxScope, onNavigateUp, $composer, $composer2, defaults);
        return Unit.INSTANCE;
    }
}
