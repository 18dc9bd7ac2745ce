/*
 * Replays a call to CustomerListViewItemKt.AccessAndConcerns with the captured list, title and two
 * one-argument callbacks each time invoke runs.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

/**
 * Restart lambda for AccessAndConcerns. The list and both callbacks are the instances captured at
 * the last composition and are not read again.
 */
public final class CustomerListLambda implements Function2 {
    public final List items;
    public final String title;
    public final Function1 primaryCallback;
    public final Function1 secondaryCallback;
    /**
     * Only bit 0 is forced on before the call, so a mask of 0 becomes 1 and a mask of 2 becomes 3.
     */
    public final int changed;

    public CustomerListLambda(List list, String str, Function1 oneArgFunction, Function1 oneArgFunction2, int i) {
        this.items = list;
        this.title = str;
        this.primaryCallback = oneArgFunction;
        this.secondaryCallback = oneArgFunction2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Number cast on the second argument serves only as a type check, and its value is
        // never used here.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The title sits between the list and the callbacks, and the two callbacks keep their
        // constructor order.
        CustomerListViewItemKt.AccessAndConcerns(this.items, this.title, this.primaryCallback, this.secondaryCallback, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
