package com.draremex.passsystem.ui.screens.task.completion.compose;

import com.draremex.passsystem.shared.permissionService.PermissionResultAction;
import com.draremex.passsystem.ui.utils.EventThrottler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PermissionRequestAction implements Function0 {
    public final EventThrottler $throttler;
    public final Function1 $onGranted;

    public PermissionRequestAction(EventThrottler throttler, Function1 onGranted) {
        this.$throttler = throttler;
        this.$onGranted = onGranted;
    }

    @Override
    public final Object invoke() {
        // Wraps $onGranted in a new PermissionResultAction on every invocation, so repeated taps
        // each hand EventThrottler a fresh action.
        this.$throttler.run(new PermissionResultAction(this.$onGranted, 2));
        return Unit.INSTANCE;
    }
}
