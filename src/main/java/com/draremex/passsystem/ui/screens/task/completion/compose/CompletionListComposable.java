package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.information.InformationState;

import com.draremex.passsystem.ui.screens.task.LastSyncState;

import functions.Action;
import functions.ComposableFunction2;
import functions.OneArgFunction;

import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.n0;

/**
 * Restart wrapper for MedicalAndGeneralTaskCompletionContent. It keeps every argument of the
 * original call so a recompose can rerun it unchanged.
 */
public final class CompletionListComposable implements ComposableFunction2 {
    public final InformationState.GeneralState $state;
    public final OneArgFunction $onSelection;
    public final Action $onLongPress;
    public final Action $onDone;
    public final Action $onUndo;
    public final OneArgFunction $onViewAssessment;
    public final LastSyncState $taskState;
    public final List $items;
    public final n0 $completedFlow;
    public final int $$changed;

    public CompletionListComposable(InformationState.GeneralState generalState, OneArgFunction onSelection, Action onLongPress, Action onDone, Action onUndo, OneArgFunction onViewAssessment, LastSyncState lastSyncState, List items, n0 completedFlow, int changed) {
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
        // The passed flags are unboxed and dropped. The stored ones get the low bit set so the
        // rerun recomposes rather than skips.
        int $composer = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        InformationState.GeneralState generalState = this.$state;
        List list = this.$items;
        n0 completedFlow = this.$completedFlow;
        // Arguments must stay in the callee's order. The two OneArgFunction slots and the three
        // Action slots share types, so a swap would still compile.
        MedicalAndGeneralTaskCompletionKt.MedicalAndGeneralTaskCompletionContent(generalState, this.$onSelection, this.$onLongPress, this.$onDone, this.$onUndo, this.$onViewAssessment, this.$taskState, list, completedFlow, composer, $composer);
        return Unit.INSTANCE;
    }
}
