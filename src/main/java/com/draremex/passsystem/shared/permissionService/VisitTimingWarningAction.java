package com.draremex.passsystem.shared.permissionService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.MutableState;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;

import kotlin.Function;
import kotlin.Unit;

/**
 * Kind 0 retries the camera permission, with owner cast to PermissionService and callback to an
 * activity. Other kinds treat owner as a logger, callback as a MutableState and input as an
 * Function0.
 */
public final class VisitTimingWarningAction implements Function0 {
    public final int kind;

    public final Function input;
    public final Object owner;

    public final Object callback;

    public VisitTimingWarningAction(final Object owner, final Object callback, final Function input, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        // On other kinds the steps run in order: log, hide the warning by setting it to false,
        // then run input. Input is not null-checked.
        if (kind == 0) {
            ((PermissionService)this.owner).requestCameraPermission((AppCompatActivity)this.callback, (Function1)this.input);
            return Unit.INSTANCE;
        }
        ((UserJourneyLogger)this.owner).logSelectionAndDismiss("Visit timing warning", "Visit timing warning cancelled");
        ((MutableState)this.callback).setValue((Object)Boolean.FALSE);
        ((Function0)this.input).invoke();
        return Unit.INSTANCE;
    }
}
