/*
 * Captures the arguments of one FocusedVisitViewKt.FocusedVisitView call so it can be repeated
 * through invoke with a new Composer. These are four Strings, a navigation controller, two e
 * values and three Function0 callbacks.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlinx.coroutines.flow.e;

public final class TextFieldComposable implements Function2 {
    public final String $title;
    public final String $icon;
    public final String $label;
    /**
     * $onClick holds a String, the fourth of the four String arguments.
     */
    public final String $onClick;
    public final NavHostController $trailingIcon;
    public final e $this_collectAsState;
    public final Function0 $this_ActionButton;
    public final Function0 $shape;
    public final Function0 $elevation;
    /**
     * This is the second e value. The two e fields go to positions six and ten, so they must not
     * be swapped.
     */
    public final e $this_collectAsState1;
    public final int $$changed;

    public TextFieldComposable(String title, String icon, String label, String onClick, NavHostController navHostController, e collectedFlow, Function0 actionButton, Function0 shape, Function0 elevation, e collectedFlow1, int changed) {
        this.$title = title;
        this.$icon = icon;
        this.$label = label;
        this.$onClick = onClick;
        this.$trailingIcon = navHostController;
        this.$this_collectAsState = collectedFlow;
        this.$this_ActionButton = actionButton;
        this.$shape = shape;
        this.$elevation = elevation;
        this.$this_collectAsState1 = collectedFlow1;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set on $$changed before updateChangedFlags; the result is the last argument,
        // after the Composer.
        int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 action = this.$elevation;
        e collectedFlow = this.$this_collectAsState1;
        // The three Function0 values go in the order $this_ActionButton, $shape, $elevation. Since
        // they share one type, a reordering would still compile.
        FocusedVisitViewKt.FocusedVisitView(this.$title, this.$icon, this.$label, this.$onClick, this.$trailingIcon, this.$this_collectAsState, this.$this_ActionButton, this.$shape, action, collectedFlow, $composer, $composer2);
        return Unit.INSTANCE;
    }
}
