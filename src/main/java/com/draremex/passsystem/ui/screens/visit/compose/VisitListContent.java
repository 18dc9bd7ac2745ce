/*
 * Replays VisitContent inside a column scope with the visit UI model, the list scroll state, an
 * f0_2 value and a scroll callback captured at construction, in the Compose recompose-scope shape
 * that takes a Composer and an int.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.visit.VisitUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.f0_2;

public final class VisitListContent implements Function2 {

    public VisitListContent(ColumnScopeInstance scope, VisitUiModel uiState,
            LazyListState listState, f0_2 keyboardState,
            Function1 onScrollChange, int changed) {
        this.columnScope = scope;
        this.visitState = uiState;
        this.listState = listState;
        // The constructor's keyboardState argument is stored in the field named scope, which is a
        // separate field from columnScope. Both are passed on, with columnScope first.
        this.scope = keyboardState;
        this.onScroll = onScrollChange;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object compose, Object int2) {
        Composer composer = (Composer) compose;
        ((Integer) int2).intValue();
        // Setting the lowest bit turns stored flags of 8 into 9 before updateChangedFlags. Only
        // the int argument's type is checked.
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        VisitViewKt.VisitContent(this.columnScope, this.visitState,
                this.listState, this.scope, this.onScroll, composer, updated);
        return Unit.INSTANCE;
    }

    public final ColumnScopeInstance columnScope;
    public final VisitUiModel visitState;
    public final LazyListState listState;
    public final f0_2 scope;
    public final Function1 onScroll;
    public final int flags;
}
