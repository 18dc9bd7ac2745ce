/*
 * Turns a stored one-argument callback into a no-argument action that sends that callback one
 * fixed value chosen by kind, and then returns Unit.
 */
package com.draremex.passsystem.shared.permissionService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import com.draremex.passsystem.shared.modules.permissions.PermissionType;

/**
 * Kind 0 sends the granted CAMERA permission. Kind 1 sends false. Any other kind sends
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
        // Kind 0 sends a one-element list that holds CAMERA, not the enum value itself.
        if (kind == 0) {
            this.callback.invoke(CollectionsKt.listOf(PermissionType.CAMERA));
            return Unit.INSTANCE;
        }
        // Every kind other than 0 and 1, including negative values, ends here; no branch checks
        // callback, so it must not be null for any kind.
        if (kind != 1) {
            this.callback.invoke((Object)TaskSubmissionState.CompleteUnsubmitted);
            return Unit.INSTANCE;
        }
        this.callback.invoke((Object)Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
