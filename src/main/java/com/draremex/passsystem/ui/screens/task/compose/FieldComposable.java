/*
 * Captures a title, a State for the subtitle, search text, two Function0 callbacks and flag ints
 * so TaskToolbar.toolbar can be called again through invoke with a new Composer.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class FieldComposable implements Function2 {
    public final String $title;
    /**
     * The State object is kept rather than its value, so toolbar reads whatever the subtitle holds
     * at the time of each invoke.
     */
    public final State $subtitle$delegate;
    public final String $searchText;
    public final Function0 $trailingAction;
    public final Function0 $trailingIcon;
    public final int $$changed;
    public final int $$default;

    public FieldComposable(String title, State subtitle, String searchText, Function0 trailingAction, Function0 trailingIcon, int changed, int defaults) {
        this.$title = title;
        this.$subtitle$delegate = subtitle;
        this.$searchText = searchText;
        this.$trailingAction = trailingAction;
        this.$trailingIcon = trailingIcon;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 action = this.$trailingIcon;
        int defaults = this.$$default;
        // The trailing action comes before the trailing icon callback; both are Function0, so a
        // swap would compile. $$default is passed untouched after the adjusted flags.
        TaskToolbar.toolbar(this.$title, this.$subtitle$delegate, this.$searchText, this.$trailingAction, action, $composer, $composer2, defaults);
        return Unit.INSTANCE;
    }
}
