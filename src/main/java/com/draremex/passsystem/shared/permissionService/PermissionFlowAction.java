/*
 * Turns a nullable one-argument callback into a no-argument action whose behaviour depends on
 * kind. Kind 0 passes the callback to PermissionService.notifyCallGranted and returns that call's
 * result, and every other kind reports false to the callback and returns Unit.
 */
package com.draremex.passsystem.shared.permissionService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PermissionFlowAction implements Function0 {
    public final int kind;

    public final Function1 callback;

    public PermissionFlowAction(final Function1 callback, final int n) {
        this.kind = n;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                final Function1 callback = this.callback;
                // For the default kinds a null callback is skipped, so the action then only
                // returns Unit.
                if (callback != null) {
                    callback.invoke((Object)Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                return PermissionService.notifyCallGranted(this.callback);
            }
        }
    }
}
