/*
 * Starts a coroutine on the given scope that runs the TaskRootKt$TaskScreen$2$2$1$1$1$1$1 body
 * against the sheet state. A plain click handler can trigger suspending sheet work this way
 * without suspending itself.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.material.ModalBottomSheetState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class CollapseSheetAction implements Function0 {

    public final CoroutineScope scope;
    public final ModalBottomSheetState sheetState;

    public CollapseSheetAction(ModalBottomSheetState sheetState, CoroutineScope scope) {
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        // invoke returns as soon as the job is scheduled, and cancelling the scope cancels the
        // work.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskRootKt$TaskScreen$2$2$1$1$1$1$1(this.sheetState, null));
        return Unit.INSTANCE;
    }
}
