/*
 * Holds the arguments of one CustomerComposables.imageDialog call and runs it again when given a
 * Composer. The untyped target, the click and long-click callbacks and the two MutableState
 * holders go over in stored order, followed by the recomputed changed mask and the defaults mask,
 * and Unit is returned.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the image dialog with the captured arguments.
 */
public final class StateAwareContent implements Function2 {

    /**
     * Typed Object and passed to imageDialog without a cast, so this class accepts any value at
     * construction.
     */
    public final Object target;

    public final Function0 onClick;

    public final Function0 onLongClick;

    /**
     * The same MutableState objects go to the dialog, so value changes it makes are visible to
     * whoever created this instance; state1 is shared the same way.
     */
    public final MutableState state;

    public final MutableState state1;

    public final int changedFlags;

    public final int defaults;

    public StateAwareContent(Object target, Function0 onClick, Function0 onLongClick, MutableState state, MutableState state1, int changedFlags, int defaults) {
        this.target = target;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.state = state;
        this.state1 = state1;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        Object item = this.target;
        Function0 clickAction = this.onClick;
        Function0 longClickAction = this.onLongClick;
        MutableState firstState = this.state;
        MutableState secondState = this.state1;
        int flags = this.changedFlags;
        int defaultMask = this.defaults;
        // e.g. a stored 4 becomes 5 before updateChangedFlags; the defaults mask is not changed.
        CustomerComposables.imageDialog(item, clickAction, longClickAction, firstState, secondState, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
