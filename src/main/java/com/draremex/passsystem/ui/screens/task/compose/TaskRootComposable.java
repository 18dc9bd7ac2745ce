/*
 * Captures all thirteen arguments of one TaskRootKt.TaskScreen call plus three flag ints, so the
 * call can be repeated through invoke with a new Composer. The stored values are passed back in
 * the callee's order. Only the flag ints are processed, each in its own way.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.information.InformationState;

import com.draremex.passsystem.ui.screens.task.TaskJourney$start$$inlined$map$1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlinx.coroutines.flow.e;

public final class TaskRootComposable implements Function2 {
    public final String $title;
    /**
     * The field named $content holds the VisitDetails and is the second argument.
     */
    public final VisitDetails $content;
    public final e $taskState;
    public final InformationState $topBar;
    public final e $visitState;
    /**
     * The TaskJourney mapping type is stored as given and passed sixth.
     */
    public final TaskJourney$start$$inlined$map$1 $state;
    public final String $action;
    public final String $completedFlow;
    public final boolean $contentPadding;
    public final Function0 $onSuccess;
    public final Function0 $onDismiss;
    public final boolean $profile;
    public final ComposableLambda $spo2Screen;
    /**
     * TaskScreen receives these three flag ints after the Composer, in this field order.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    public TaskRootComposable(String title, VisitDetails visitDetails, e taskState, InformationState informationState, e visitState, TaskJourney$start$$inlined$map$1 state, String action, String completedFlow, boolean contentPadding, Function0 onSuccess, Function0 onDismiss, boolean profile, ComposableLambda composableLambda, int changed, int changed1, int changed2) {
        this.$title = title;
        this.$content = visitDetails;
        this.$taskState = taskState;
        this.$topBar = informationState;
        this.$visitState = visitState;
        this.$state = state;
        this.$action = action;
        this.$completedFlow = completedFlow;
        this.$contentPadding = contentPadding;
        this.$onSuccess = onSuccess;
        this.$onDismiss = onDismiss;
        this.$profile = profile;
        this.$spo2Screen = composableLambda;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the first int gets bit 0 before updateChangedFlags; the second goes through
        // updateChangedFlags without it, and the third is passed raw.
        int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        InformationState informationState = this.$topBar;
        ComposableLambda composableLambda = this.$spo2Screen;
        int changed2 = this.$$changed2;
        // Several parameters share a type: two e values, three Strings, two booleans and two
        // Function0 callbacks. A misordered edit would therefore still compile.
        TaskRootKt.TaskScreen(this.$title, this.$content, this.$taskState, informationState, this.$visitState, this.$state, this.$action, this.$completedFlow, this.$contentPadding, this.$onSuccess, this.$onDismiss, this.$profile, composableLambda, $composer, $composer2, changedFlags1, changed2);
        return Unit.INSTANCE;
    }
}
