/*
 * Holds the arguments of one InfoHeaderKt.CustomerAccessKey call so that call can be run again.
 * Given a Composer, invoke passes the stored modifier, color, action, recomputed changed mask and
 * defaults mask in stored order, then returns Unit. The second invoke argument is not read.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the customer access key with the captured arguments.
 */
public final class ColoredContent implements Function2 {

    public final Modifier modifier;

    /**
     * Color kept as a packed long and forwarded without conversion.
     */
    public final long color;

    public final Function0 action;

    /**
     * Changed-parameter mask from the first call; it is rewritten on every invoke rather than
     * stored back.
     */
    public final int changedFlags;

    /**
     * Default-parameter mask, forwarded unchanged as the last argument.
     */
    public final int defaults;

    public ColoredContent(Modifier modifier, long color, Function0 action, int changedFlags, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.action = action;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        Modifier keyModifier = this.modifier;
        long keyColor = this.color;
        Function0 clickAction = this.action;
        int flags = this.changedFlags;
        int defaultMask = this.defaults;
        // OR-ing 1 sets the lowest bit of the changed mask, the bit Compose reads as forcing the
        // call to run instead of skipping; e.g. a stored 6 becomes 7 before updateChangedFlags
        // adjusts it.
        InfoHeaderKt.CustomerAccessKey(keyModifier, keyColor, clickAction, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
