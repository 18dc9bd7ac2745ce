/*
 * One-argument Kotlin function whose types depend on kind. Kind 0 passes a fragment target and a
 * CharSequence to onPasswordChanged2. Any other kind passes a String target and a
 * GpConnectPinState to GPConnectDialogViewModel.resetPinForUser.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect;

import kotlin.jvm.functions.Function1;

public final class GPConnectInputFunction implements Function1 {
    public final Object target;
    public final int kind;

    public GPConnectInputFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return GPConnectDialogFragment.onPasswordChanged2((GPConnectDialogFragment) target, (CharSequence) p1);
            default:
                return GPConnectDialogViewModel.resetPinForUser((String) target, (GpConnectPinState) p1);
        }
    }
}
