/*
 * Stores the arguments of one OfficeSelectionContent call and replays them with the Composer given
 * to invoke. It carries both the items flow and a List snapshot, so the replay receives whatever
 * list was captured alongside the live flow.
 */
package com.draremex.passsystem.ui.screens.office.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class OfficeFullContent implements Function2 {
    public final OfficeActions $callbacks;
    public final int $$changed;
    public final boolean $canSwitchOffice;
    public final MutableStateFlow<?> $isLoading;
    public final MutableStateFlow<?> $items;
    public final List $itemsValue;
    public final MutableStateFlow<?> $loadingError;
    public final MutableStateFlow<?> $refreshAttempt;
    public final MutableStateFlow<?> $searchText;
    public final MutableStateFlow<?> $selectedOffice;

    /**
     * The items flow comes first, then the list and the boolean, then five flows in the order
     * loading, loading error, selected office, refresh attempt and search text. This is the order
     * forwarded below, so same-typed arguments swapped at the call site still compile.
     */
    public OfficeFullContent(MutableStateFlow<?> stateFlowImpl, List list, boolean z, MutableStateFlow<?> stateFlowImpl2, MutableStateFlow<?> stateFlowImpl3, MutableStateFlow<?> stateFlowImpl4, MutableStateFlow<?> stateFlowImpl5, MutableStateFlow<?> stateFlowImpl6, OfficeActions officeActions, int i) {
        this.$items = stateFlowImpl;
        this.$itemsValue = list;
        this.$canSwitchOffice = z;
        this.$isLoading = stateFlowImpl2;
        this.$loadingError = stateFlowImpl3;
        this.$selectedOffice = stateFlowImpl4;
        this.$refreshAttempt = stateFlowImpl5;
        this.$searchText = stateFlowImpl6;
        this.$callbacks = officeActions;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        OfficeSelectionKt.OfficeSelectionContent(this.$items, this.$itemsValue, this.$canSwitchOffice, this.$isLoading, this.$loadingError, this.$selectedOffice, this.$refreshAttempt, this.$searchText, this.$callbacks, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
