/*
 * Holds the arguments of one SendCommunication call and replays that call when invoked with a
 * Composer and an Integer. The four MutableStateFlow fields and the two callbacks are forwarded in
 * the same order they were stored by the constructor, followed by the Composer and a recomputed
 * mask.
 */
package com.draremex.passsystem.ui.screens.communication.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CommunicationStateLambda implements Function2 {
    public final MutableStateFlow $userState;
    public final MutableStateFlow $showLoadingState;
    public final MutableStateFlow $selectedItemState;
    public final MutableStateFlow $localPriorityInputState;
    public final Function1 $onSelect;
    public final Function1 $onDelete;
    /**
     * Mask given with the stored arguments; invoke ORs in 1 and passes it through
     * updateChangedFlags before forwarding.
     */
    public final int $$changed;

    public CommunicationStateLambda(MutableStateFlow userState, MutableStateFlow showLoadingState, MutableStateFlow selectedItemState, MutableStateFlow localPriorityInputState, Function1 onSelect, Function1 onDelete, int changed) {
        this.$userState = userState;
        this.$showLoadingState = showLoadingState;
        this.$selectedItemState = selectedItemState;
        this.$localPriorityInputState = localPriorityInputState;
        this.$onSelect = onSelect;
        this.$onDelete = onDelete;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object force) {
        ((Integer) force).getClass();
        // Example: with $$changed = 4, SendCommunication receives updateChangedFlags(5) as its
        // last argument, after the Composer.
        SendCommunicationKtKt.SendCommunication(this.$userState, this.$showLoadingState, this.$selectedItemState, this.$localPriorityInputState, this.$onSelect, this.$onDelete, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
