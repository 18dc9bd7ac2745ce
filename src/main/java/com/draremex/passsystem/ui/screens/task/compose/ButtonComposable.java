/*
 * Captures the full argument list of one FloatingButtonKtKt.FloatingButton call so it can be
 * repeated through invoke with a new Composer. That list covers a box scope, modifier, label,
 * icon, enabled flag, two MutableState objects, press behaviour, content description and a
 * Function0. Two flag ints travel with it.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ButtonComposable implements Function2 {
    public final BoxScopeInstance $boxScope;
    public final Modifier $modifier;
    public final String $text;
    public final ImageVector $icon;
    public final boolean $enabled;
    /**
     * The pressed and visible states are kept as MutableState objects, so the callee shares them
     * with the caller instead of receiving copies of their values.
     */
    public final MutableState $pressedState;
    public final MutableState $visibleState;
    public final OnPressBehaviour $onPressBehaviour;
    public final String $contentDescription;
    /**
     * Holds the constructor's action parameter, which goes to FloatingButton as the Function0
     * argument placed just before the Composer.
     */
    public final Function0 $this_GreenButton;
    public final int $$changed;
    public final int $$changed1;

    public ButtonComposable(BoxScopeInstance boxScope, Modifier modifier, String text, ImageVector icon, boolean enabled, MutableState pressedState, MutableState visibleState, OnPressBehaviour onPressBehaviour, String contentDescription, Function0 action, int changed, int changed1) {
        this.$boxScope = boxScope;
        this.$modifier = modifier;
        this.$text = text;
        this.$icon = icon;
        this.$enabled = enabled;
        this.$pressedState = pressedState;
        this.$visibleState = visibleState;
        this.$onPressBehaviour = onPressBehaviour;
        this.$contentDescription = contentDescription;
        this.$this_GreenButton = action;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only $$changed gets bit 0 and updateChangedFlags; $$changed1 is passed unaltered as the
        // final argument.
        int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 action = this.$this_GreenButton;
        int changed1 = this.$$changed1;
        FloatingButtonKtKt.FloatingButton(this.$boxScope, this.$modifier, this.$text, this.$icon, this.$enabled, this.$pressedState, this.$visibleState, this.$onPressBehaviour, this.$contentDescription, action, $composer, $composer2, changed1);
        return Unit.INSTANCE;
    }
}
