/*
 * Holds a fragment and a kind as a Function0; invoke picks one of three static calls by kind and
 * returns its result.
 */
package com.draremex.passsystem.shared.login;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.Fragment;

// Runs the fragment action selected by kind.
public final class LoginScreenProvider implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public LoginScreenProvider(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects a PinLoginFragment, kind 1 a BiometricsLoginFragment, and every other
        // kind a CleanSyncFragment for returnToLoginAfterMustUpdate.
        switch (this.kind) {
            case 0:
                return PinLoginFragment$onCreateView$1$1.onEncryptedLoginRequested((PinLoginFragment)this.fragment);
            case 1:
                return BiometricsLoginFragment.onBiometricsCancel((BiometricsLoginFragment)this.fragment);
            default:
                return CleanSyncFragment.returnToLoginAfterMustUpdate((CleanSyncFragment)this.fragment);
        }
    }
}
