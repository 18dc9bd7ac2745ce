/*
 * Starts a coroutine on the stored scope that runs the
 * TaskInformationKt$TaskInformationTabs$1$1$1$1$1 body with the pager state and target index. A
 * tab click can start suspending pager work this way.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import com.google.accompanist.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class SelectTabAction implements Function0 {
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final int index;

    public SelectTabAction(CoroutineScope scope, PagerState pagerState, int index) {
        this.scope = scope;
        this.pagerState = pagerState;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Fire and forget: the Job is dropped, and invoke returns before the coroutine runs.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskInformationKt$TaskInformationTabs$1$1$1$1$1(this.pagerState, this.index, null));
        return Unit.INSTANCE;
    }
}
