/*
 * Captures the arguments of one MedicalAndGeneralTaskCompletionContent call so the same call can
 * be made again later through invoke with a new Composer. The constructor stores the general
 * state, five callbacks, the sync state, the item list, the n0 value and the caller's change
 * flags. Invoke hands them back in that order, adding only the Composer and the recomputed flags.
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

/**
 * Every field is final and set once in the constructor, so each later invoke repeats the call with
 * the same captured values.
 */
public final class CompletionListComposable implements Function2 {
    public final InformationState.GeneralState $state;
    public final Function1 $onSelection;
    public final Function0 $onLongPress;
    public final Function0 $onDone;
    public final Function0 $onUndo;
    public final Function1 $onViewAssessment;
    public final LastSyncState $taskState;
    public final List $items;
    public final n0 $completedFlow;
    public final int $$changed;

    public CompletionListComposable(InformationState.GeneralState generalState, Function1 onSelection, Function0 onLongPress, Function0 onDone, Function0 onUndo, Function1 onViewAssessment, LastSyncState lastSyncState, List items, n0 completedFlow, int changed) {
        this.$state = generalState;
        this.$onSelection = onSelection;
        this.$onLongPress = onLongPress;
        this.$onDone = onDone;
        this.$onUndo = onUndo;
        this.$onViewAssessment = onViewAssessment;
        this.$taskState = lastSyncState;
        this.$items = items;
        this.$completedFlow = completedFlow;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORs bit 0 into the stored flags before RecomposeScopeImplKt.updateChangedFlags adjusts
        // them. The flags sent on come from the captured field, while the int given to invoke is
        // only unboxed.
        int $composer = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        InformationState.GeneralState generalState = this.$state;
        List list = this.$items;
        n0 completedFlow = this.$completedFlow;
        // Arguments must stay in the callee's order. The two Function1 slots and the three
        // Function0 slots share types, so a swap would still compile.
        MedicalAndGeneralTaskCompletionKt.MedicalAndGeneralTaskCompletionContent(generalState, this.$onSelection, this.$onLongPress, this.$onDone, this.$onUndo, this.$onViewAssessment, this.$taskState, list, completedFlow, composer, $composer);
        // Returns Unit.INSTANCE once the callee returns; anything the callee throws propagates out
        // of invoke.
        return Unit.INSTANCE;
    }
}
