/*
 * Kotlin no-argument function bound to a GP Connect dialog fragment. Kind 0 calls
 * GPConnectDialogFragment$showBiometricsRequiredUi$1.onDismissClicked, and any other kind calls
 * onBiometricsSuccess. invoke returns the result of that call.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect;

import kotlin.jvm.functions.Function0;

public final class GPConnectBiometricsRequiredAction implements Function0 {
    public final GPConnectDialogFragment fragment;
    public final int kind;

    public GPConnectBiometricsRequiredAction(GPConnectDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return GPConnectDialogFragment$showBiometricsRequiredUi$1.onDismissClicked(fragment);
            default:
                return GPConnectDialogFragment.onBiometricsSuccess(fragment);
        }
    }
}
