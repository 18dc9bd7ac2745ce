/*
 * Updates the PIN entry state: invoke replaces the view model's currentState with a copy whose
 * pinInput is dropLastChar applied to the old pinInput, then publishes that copy through
 * mutableStateData.
 */
package com.draremex.passsystem.ui.screens.pin;

import com.draremex.passsystem.ui.extensions.StringExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PinEnterSanitizeAction implements Function0 {
    public final PinEnterViewModel viewModel;

    public PinEnterSanitizeAction(PinEnterViewModel pinEnterViewModel) {
        this.viewModel = pinEnterViewModel;
    }

    @Override
    public final Object invoke() {
        PinEnterViewModel pinEnterViewModel = this.viewModel;
        // currentState is assigned before setValue, so the stored state and the published value
        // are the same object.
        pinEnterViewModel.currentState = PinEnterViewModel.State2.copy$default(pinEnterViewModel.currentState, StringExtensionsKt.dropLastChar(pinEnterViewModel.currentState.pinInput), null, null, null, 0, false, false, null, 190);
        pinEnterViewModel.mutableStateData.setValue(pinEnterViewModel.currentState);
        return Unit.INSTANCE;
    }
}
