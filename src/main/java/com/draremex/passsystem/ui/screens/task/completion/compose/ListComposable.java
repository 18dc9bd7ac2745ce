/*
 * Captures the arguments of one NutritionTaskComposables.NutritionTaskCompletionContent call so it
 * can be repeated through invoke with a new Composer. The two click callbacks, the selection
 * callback, the sync state, the selected items, the n0 value and the InformationState are stored
 * once. On each invoke they are reordered into the callee's parameter order.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.information.InformationState;

import com.draremex.passsystem.ui.screens.task.LastSyncState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.n0;

public final class ListComposable implements Function2 {
    public final InformationState $this_ListHeader;
    public final Function1 $onSelection;
    public final Function0 $onClick;
    public final List $selectedItems;
    public final LastSyncState $taskState;
    public final n0 $completedFlow;
    public final Function0 $onEdit;
    public final int $$changed;

    /**
     * Constructor parameters come in a different order from the fields: flags first, then onClick,
     * onEdit, onSelection, sync state, items and the n0 value, with the InformationState last.
     */
    public ListComposable(int changed, Function0 onClick, Function0 onEdit, Function1 onSelection, LastSyncState lastSyncState, List selectedItems, n0 completedFlow, InformationState informationState) {
        this.$$changed = changed;
        this.$onClick = onClick;
        this.$onEdit = onEdit;
        this.$onSelection = onSelection;
        this.$taskState = lastSyncState;
        this.$selectedItems = selectedItems;
        this.$completedFlow = completedFlow;
        this.$this_ListHeader = informationState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set on the captured flags before updateChangedFlags. This value, not the invoke
        // integer, is passed as the callee's first argument.
        int $composer = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        InformationState informationState = this.$this_ListHeader;
        n0 completedFlow = this.$completedFlow;
        Function0 action = this.$onEdit;
        Function1 oneArgFunction = this.$onSelection;
        Function0 onClick = this.$onClick;
        List selectedItems = this.$selectedItems;
        // This callee takes the flags first and the composer in the middle, not at the end. The
        // two Function0 slots are onClick then onEdit, and a swap would still compile.
        NutritionTaskComposables.NutritionTaskCompletionContent($composer, onClick, action, oneArgFunction, composer, this.$taskState, selectedItems, completedFlow, informationState);
        return Unit.INSTANCE;
    }
}
