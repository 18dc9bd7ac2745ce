/*
 * Turns the boolean answer of a camera permission request into shared UI state and a log entry.
 * Each call sets resultReceived to true and hands scope, loggerRepository and the outcome to
 * launchLogCameraPermission. It then sets permissionDenied to the inverse of the answer. The three
 * states and the scope belong to the caller that built this handler.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.runtime.MutableState;

import com.draremex.passforcare.domain.repositories.LoggerRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/** Handles the camera permission result: logs it and updates the denied state. */
public final class CameraPermissionResultHandler implements Function1<Boolean, Unit> {
    public final MutableState resultReceived;
    public final CoroutineScope scope;
    public final MutableState permissionDenied;
    public final LoggerRepository loggerRepository;

    public CameraPermissionResultHandler(MutableState resultReceived, CoroutineScope scope, MutableState permissionDenied, LoggerRepository loggerRepository) {
        this.resultReceived = resultReceived;
        this.scope = scope;
        this.permissionDenied = permissionDenied;
        this.loggerRepository = loggerRepository;
    }

    @Override
    public final Unit invoke(Boolean result) {
        // Unboxing means a null result throws NullPointerException before any state is touched.
        boolean granted = result.booleanValue();
        // Set on both branches, so it records that an answer arrived whatever the outcome.
        this.resultReceived.setValue(Boolean.TRUE);
        if (granted) {
            ImageLauncherKtKt.launchLogCameraPermission(this.scope, this.loggerRepository, true);
            this.permissionDenied.setValue(Boolean.FALSE);
        } else {
            ImageLauncherKtKt.launchLogCameraPermission(this.scope, this.loggerRepository, false);
            this.permissionDenied.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
