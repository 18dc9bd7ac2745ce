/*
 * Records that an image was chosen: it hands scope, loggerRepository and the image Uri to
 * launchLogCameraRequest, then sets imageSelected to true.
 */
package com.draremex.passsystem.ui.screens;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.draremex.passforcare.domain.repositories.LoggerRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/** Logs the selected image in the background and marks it as selected. */
public final class ImageSelectedAction implements Function0<Unit> {
    public final CoroutineScope scope;
    public final MutableState imageSelected;
    public final LoggerRepository loggerRepository;
    public final Uri uri;

    public ImageSelectedAction(CoroutineScope scope, MutableState imageSelected, LoggerRepository loggerRepository, Uri uri) {
        this.scope = scope;
        this.imageSelected = imageSelected;
        this.loggerRepository = loggerRepository;
        this.uri = uri;
    }

    @Override
    public final Unit invoke() {
        // The logging call runs first; if it throws, imageSelected is never set.
        ImageLauncherKtKt.launchLogCameraRequest(this.scope, this.loggerRepository, this.uri);
        this.imageSelected.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
