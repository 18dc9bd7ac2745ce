/*
 * Holds the arguments of one ConcernModalSheetContent call and runs it again when given a
 * Composer. The stored condition, bottom sheet controller and action are forwarded in order,
 * followed by the recomputed changed mask and the second mask as stored, and Unit is returned.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.customer.Condition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the concern modal sheet content with the captured arguments.
 */
public final class ConcernModalSheetContentLambda implements Function2 {

    public final Condition state;

    public final BottomSheetController context;

    public final Function0 action;

    /**
     * Rewritten on every invoke: its lowest bit is set and the result goes through
     * updateChangedFlags; e.g. a stored 2 becomes 3 first.
     */
    public final int changedFlags;

    /**
     * Forwarded as the last argument exactly as stored; invoke never alters it.
     */
    public final int extraChangedFlags;

    public ConcernModalSheetContentLambda(Condition state, BottomSheetController context, Function0 action, int changedFlags, int extraChangedFlags) {
        this.state = state;
        this.context = context;
        this.action = action;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // The Composer cast happens inline; any other object passed as the first invoke argument
        // throws ClassCastException.
        ConcernModalSheetContentKt.ConcernModalSheetContent(this.state, this.context, this.action, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraChangedFlags);
        return Unit.INSTANCE;
    }
}
