/*
 * Kotlin no-argument function bound to a GP Connect dialog fragment. Kind 0 calls
 * GPConnectDialogFragment$showBiometricsNotRecognizedUi$1.authenticateWithBiometrics, and any
 * other kind calls onBiometricsCancelClicked. invoke returns the result of that call.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect;

import kotlin.jvm.functions.Function0;

public final class GPConnectBiometricsNotRecognizedAction implements Function0 {
    public final GPConnectDialogFragment fragment;
    public final int kind;

    public GPConnectBiometricsNotRecognizedAction(GPConnectDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return GPConnectDialogFragment$showBiometricsNotRecognizedUi$1.authenticateWithBiometrics(fragment);
            default:
                return GPConnectDialogFragment.onBiometricsCancelClicked(fragment);
        }
    }
}
