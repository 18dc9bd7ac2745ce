/*
 * Pairs a fragment with a kind as a Function0; invoke returns whatever the static handler selected
 * for that kind returns.
 */
package com.draremex.passsystem.shared.login;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.Fragment;

// Runs the fragment action selected by kind.
public final class FragmentSupplierByIndex implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public FragmentSupplierByIndex(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls onPinNavigationClick on a BiometricsLoginFragment; every other kind calls
        // restartSyncAfterFailure and requires a CleanSyncFragment.
        switch (this.kind) {
            case 0:
                return BiometricsLoginFragment$onCreateView$1$1.onPinNavigationClick((BiometricsLoginFragment)fragment);
            default:
                return CleanSyncFragment.restartSyncAfterFailure((CleanSyncFragment)fragment);
        }
    }
}
