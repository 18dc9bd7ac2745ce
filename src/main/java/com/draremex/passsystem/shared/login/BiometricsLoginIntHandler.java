/*
 * Wraps a BiometricsLoginFragment as a Kotlin Function1 whose invoke hands its argument to
 * retryBiometrics.
 */
package com.draremex.passsystem.shared.login;

import kotlin.jvm.functions.Function1;

// Forwards an integer result to the biometrics login fragment.
public final class BiometricsLoginIntHandler implements Function1 {
    public final BiometricsLoginFragment fragment;

    public BiometricsLoginIntHandler(BiometricsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-Integer argument throws ClassCastException, and unboxing a null throws
        // NullPointerException.
        int errorCode = (Integer) value;
        return BiometricsLoginFragment.retryBiometrics(fragment, errorCode);
    }
}
