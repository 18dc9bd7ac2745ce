package com.draremex.passsystem.shared.permissionService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState;

import kotlin.Unit;

/**
 * Kind 0 forwards the callback to notifyCameraGranted. Kind 1 sends false. Any other kind sends
 * CompleteUnsubmitted.
 */
public final class PermissionResultAction implements Function0 {
    public final int kind;

    public final Function1 callback;

    public PermissionResultAction(final Function1 callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        if (kind == 0) {
            return PermissionService.notifyCameraGranted(this.callback);
        }
        // Both non-zero paths invoke the callback without a null check.
        if (kind != 1) {
            this.callback.invoke((Object)TaskSubmissionState.CompleteUnsubmitted);
            return Unit.INSTANCE;
        }
        this.callback.invoke((Object)Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
