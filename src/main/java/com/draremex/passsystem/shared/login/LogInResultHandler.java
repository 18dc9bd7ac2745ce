package com.draremex.passsystem.shared.login;

import arrow.core.d_2;

import kotlin.jvm.functions.Function1;

// Forwards the log-in result to the view model's handler.
public final class LogInResultHandler implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // This holds no state, and value must be a d_2.
        return CleanLoginViewModel$logIn$1.onSetAccountResult((d_2)value);
    }
}
