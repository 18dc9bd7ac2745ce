/*
 * One-argument Kotlin function whose types depend on kind. Kind 0 passes a fragment target and a
 * String to the pin-not-recognized helper's onKeyPressed. Any other kind passes a view model
 * target and a Result to GPConnectViewModel.handleStartResult.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;

public final class GPConnectResultFunction implements Function1 {
    public final Object target;
    public final int kind;

    public GPConnectResultFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return GPConnectDialogFragment$setPinNotRecognizedUi$1$1.onKeyPressed((GPConnectDialogFragment) target, (String) p1);
            default:
                return GPConnectViewModel.handleStartResult((GPConnectViewModel) target, (Result) p1);
        }
    }
}
