/*
 * Stores the arguments of either a ConcernList call or a finishVisitButton call and replays the
 * chosen one when invoked with a Composer. Each constructor fixes its own kind. The shared fields
 * subject, label and onClick hold a List, a String and a Function1 for kind 1, and a RowScope, a
 * MutableState and a Function0 for kind 0. userInteraction and $useShadow pass through unchanged
 * in both calls, and the second invoke argument must be a non-null Integer.
 */
package com.draremex.passsystem.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.customer.compose.InfoHeaderKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;

public final class ListContentComposable implements Function2 {
    /**
     * Passed unchanged as the last argument of both calls, after the adjusted changed flags.
     */
    public final int $useShadow;
    public final int $$changed;
    public final int kind;

    public final Object subject;

    public final Object label;

    public final Function onClick;

    public final boolean userInteraction;

    public ListContentComposable(final List subject, final boolean userInteraction, final String label, final Function1 onClick, final int $$changed, final int $useShadow) {
        this.kind = 1;
        this.subject = subject;
        this.label = label;
        this.userInteraction = userInteraction;
        this.onClick = onClick;
        this.$$changed = $$changed;
        this.$useShadow = $useShadow;
    }

    public ListContentComposable(final RowScope subject, final MutableState subject2, final boolean userInteraction, final Function0 onClick, final int $$changed, final int $useShadow) {
        this.kind = 0;
        this.subject = subject;
        // The MutableState goes into label, the same field in which kind 1 keeps its String.
        this.label = subject2;
        this.userInteraction = userInteraction;
        this.onClick = onClick;
        this.$$changed = $$changed;
        this.$useShadow = $useShadow;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Any non-zero kind is treated as the ConcernList case.
        if (this.kind != 0) {
            ((Integer)o2).getClass();
            // The low bit of $$changed is set before updateChangedFlags, so a stored 2 becomes 3.
            InfoHeaderKt.ConcernList((List)this.subject, this.userInteraction, (String)this.label, (Function1)this.onClick, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1), this.$useShadow);
            return Unit.INSTANCE;
        }
        ((Integer)o2).getClass();
        // Subject must be a RowScope and onClick an Function0 here, as the kind 0 constructor
        // guarantees.
        TagInAndStartVisitButtonKt.finishVisitButton((RowScope)this.subject, (MutableState)this.label, this.userInteraction, (Function0)this.onClick, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1), this.$useShadow);
        return Unit.INSTANCE;
    }
}
