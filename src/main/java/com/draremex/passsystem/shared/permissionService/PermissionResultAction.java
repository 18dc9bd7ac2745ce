package com.draremex.passsystem.shared.permissionService;

import functions.Action;
import functions.OneArgFunction;

import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState;

import kotlin.Unit;

/**
 * Kind 0 forwards the callback to notifyCameraGranted. Kind 1 sends false. Any other kind sends
 * CompleteUnsubmitted.
 */
public final class PermissionResultAction implements Action {
    public final int kind;

    public final OneArgFunction callback;

    public PermissionResultAction(final OneArgFunction callback, final int kind) {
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
