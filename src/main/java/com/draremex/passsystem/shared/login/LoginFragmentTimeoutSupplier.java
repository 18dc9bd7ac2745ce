/*
 * Holds a fragment and a kind as a Function0; invoke casts the fragment to the type the chosen
 * handler expects and returns that handler's result.
 */
package com.draremex.passsystem.shared.login;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.Fragment;

// Runs the fragment action selected by kind.
public final class LoginFragmentTimeoutSupplier implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public LoginFragmentTimeoutSupplier(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 both require a CleanSyncFragment; any other kind requires a
        // BiometricsLoginFragment and calls onAuthenticateClick.
        switch (this.kind) {
            case 0:
                return CleanSyncFragment$handleTimeout$1$1.restartSyncFromDialog((CleanSyncFragment)fragment);
            case 1:
                return CleanSyncFragment.continueAfterOptionalUpdate((CleanSyncFragment)fragment);
            default:
                return BiometricsLoginFragment$onCreateView$1$1.onAuthenticateClick((BiometricsLoginFragment)fragment);
        }
    }
}
