/*
 * Runs one InfoHeaderKt.DobAndStartDate call again with the captured enabled flag and customer
 * info when given a Composer. It sets the lowest changed bit before updateChangedFlags, passes no
 * defaults mask and returns Unit.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the date of birth and start date row.
 */
public final class ToggleContent implements Function2 {

    public final boolean enabled;

    public final CustomerInfo state;

    public final int changedFlags;

    public ToggleContent(boolean enabled, CustomerInfo state, int changedFlags) {
        this.enabled = enabled;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        boolean isEnabled = this.enabled;
        CustomerInfo info = this.state;
        // e.g. a stored changedFlags of 6 is sent through updateChangedFlags as 7.
        InfoHeaderKt.DobAndStartDate(isEnabled, info, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
