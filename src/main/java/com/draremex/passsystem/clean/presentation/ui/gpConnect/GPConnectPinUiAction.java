/*
 * Kotlin no-argument function bound to a GP Connect dialog fragment. Kind 0 calls the
 * pin-not-recognized helper's onBackspacePressed, and any other kind calls
 * GPConnectDialogFragment$showPinRequiredUi$1.onDismissClicked.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect;

import kotlin.jvm.functions.Function0;

public final class GPConnectPinUiAction implements Function0 {
    public final GPConnectDialogFragment fragment;
    public final int kind;

    public GPConnectPinUiAction(GPConnectDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return GPConnectDialogFragment$setPinNotRecognizedUi$1$1.onBackspacePressed(fragment);
            default:
                return GPConnectDialogFragment$showPinRequiredUi$1.onDismissClicked(fragment);
        }
    }
}
