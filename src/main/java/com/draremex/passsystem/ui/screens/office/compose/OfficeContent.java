/*
 * Stores the arguments of one OfficeItem call for a single Office and replays them with the
 * Composer passed to invoke.
 */
package com.draremex.passsystem.ui.screens.office.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.Office;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class OfficeContent implements Function2 {
    public final Office $office;
    public final int $$changed;
    public final boolean $flag;
    public final MutableStateFlow<?> $isLoading;
    public final MutableStateFlow<?> $loadingError;
    public final MutableStateFlow<?> $selectedOffice;
    public final Function1 $updateSelectedOffice;

    /**
     * The three flows map in order to loading, loading error and selected office; because they
     * share a type, a wrong order at the call site would still compile.
     */
    public OfficeContent(Office office, boolean z, MutableStateFlow<?> stateFlowImpl, MutableStateFlow<?> stateFlowImpl2, MutableStateFlow<?> stateFlowImpl3, Function1 oneArgFunction, int i) {
        this.$office = office;
        this.$flag = z;
        this.$isLoading = stateFlowImpl;
        this.$loadingError = stateFlowImpl2;
        this.$selectedOffice = stateFlowImpl3;
        this.$updateSelectedOffice = oneArgFunction;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The Function1 is handed on untouched, so OfficeItem decides what value it passes when an
        // office is chosen; the force bit is ORed into the changed bits.
        OfficeSelectionKt.OfficeItem(this.$office, this.$flag, this.$isLoading, this.$loadingError, this.$selectedOffice, this.$updateSelectedOffice, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
