/*
 * Kotlin no-argument function bound to a GP Connect dialog fragment. Kind 0 calls
 * GPConnectDialogFragment$setPinNotRecognizedUi$1$1.onEnterPasswordClicked, and any other kind
 * calls onBiometricsExceededAttempts. invoke returns the result of that call.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect;

import kotlin.jvm.functions.Function0;

public final class GPConnectDialogAction implements Function0 {
    public final GPConnectDialogFragment fragment;
    public final int kind;

    public GPConnectDialogAction(GPConnectDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return GPConnectDialogFragment$setPinNotRecognizedUi$1$1.onEnterPasswordClicked(fragment);
            default:
                return GPConnectDialogFragment.onBiometricsExceededAttempts(fragment);
        }
    }
}
