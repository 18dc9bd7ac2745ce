/*
 * One-argument Kotlin function whose target and argument types depend on kind. Kind 0 passes a
 * fragment and a String to onKeyPressed, and kind 1 passes a String and an Intent to
 * putCustomerBidExtra. Any other kind passes a view model and an Exception to handleStartError, so
 * the caller must match target to kind.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect;

import kotlin.jvm.functions.Function1;

import android.content.Intent;

public final class GPConnectCallbackFunction implements Function1 {
    public final Object target;
    public final int kind;

    public GPConnectCallbackFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return GPConnectDialogFragment$showPinRequiredUi$1.onKeyPressed((GPConnectDialogFragment) target, (String) p1);
            case 1:
                return ((GPConnectDialogFragment.Companion) null).putCustomerBidExtra((String) target, (Intent) p1);
            default:
                return GPConnectViewModel.handleStartError((GPConnectViewModel) target, (Exception) p1);
        }
    }
}
