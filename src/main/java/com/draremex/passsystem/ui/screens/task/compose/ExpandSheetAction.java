/*
 * Same shape as CollapseSheetAction, but it launches the TaskRootKt$TaskScreen$2$1$1$1$1 body with
 * the sheet state on the stored scope. This lets a plain callback start suspending work.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.material.ModalBottomSheetState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ExpandSheetAction implements Function0 {
    public final CoroutineScope scope;
    public final ModalBottomSheetState sheetState;

    public ExpandSheetAction(ModalBottomSheetState sheetState, CoroutineScope scope) {
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        // Nothing waits on the Job: invoke returns at once. The coroutine runs on the scope's
        // dispatcher and ends if the scope is cancelled.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskRootKt$TaskScreen$2$1$1$1$1(this.sheetState, null));
        return Unit.INSTANCE;
    }
}
