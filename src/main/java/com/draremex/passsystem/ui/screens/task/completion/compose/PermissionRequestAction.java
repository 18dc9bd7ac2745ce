package com.draremex.passsystem.ui.screens.task.completion.compose;

import com.draremex.passsystem.shared.permissionService.PermissionResultAction;
import com.draremex.passsystem.ui.utils.Throttler2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PermissionRequestAction implements Function0 {
    public final Throttler2 $permissions;
    public final Function1 $onGranted;

    public PermissionRequestAction(Throttler2 throttler2, Function1 oneArgFunction) {
        this.$permissions = throttler2;
        this.$onGranted = oneArgFunction;
    }

    @Override
    public final Object invoke() {
        // Wraps $onGranted in a new PermissionResultAction on every invocation, so repeated taps
        // each hand Throttler2 a fresh action.
        this.$permissions.run(new PermissionResultAction(this.$onGranted, 2));
        return Unit.INSTANCE;
    }
}
