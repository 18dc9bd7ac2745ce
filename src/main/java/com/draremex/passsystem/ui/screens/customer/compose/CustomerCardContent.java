/*
 * Holds the arguments of one InfoHeaderKtKt.ConcernPill call and runs that call again when given a
 * Composer. The condition, modifier and click action go over in stored order, followed by the
 * changed mask with its lowest bit set and passed through updateChangedFlags and the defaults mask
 * unchanged; Unit is returned.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.customer.Condition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a concern pill with the captured arguments.
 */
public final class CustomerCardContent implements Function2 {

    public final Condition state;

    public final Modifier modifier;

    public final Function0 action;

    /**
     * Changed mask from the first call; invoke derives a new value from it each time, e.g. 8
     * becomes 9 before updateChangedFlags.
     */
    public final int changedFlags;

    /**
     * Default-parameter mask, passed to ConcernPill without change.
     */
    public final int defaults;

    public CustomerCardContent(Condition state, Modifier modifier, Function0 action, int changedFlags, int defaults) {
        this.state = state;
        this.modifier = modifier;
        this.action = action;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        Condition condition = this.state;
        Modifier pillModifier = this.modifier;
        Function0 clickAction = this.action;
        int flags = this.changedFlags;
        int defaultMask = this.defaults;
        // The second invoke argument is not read; the flags come only from the captured fields.
        InfoHeaderKtKt.ConcernPill(condition, pillModifier, clickAction, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
