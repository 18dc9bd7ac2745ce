/*
 * Stores the arguments of one ErrorDialog call and replays them when invoked with a Composer.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class MfaStateFlowContent implements Function2 {
    /**
     * Kept as the flow itself rather than its current string, so ErrorDialog receives the live
     * MutableStateFlow.
     */
    public final MutableStateFlow<String> $error;
    public final Function0 $onDismiss;
    public final String $subtitle;
    public final String $title;
    public final int $$changed;
    public final int $$default;

    public MfaStateFlowContent(String title, MutableStateFlow<String> error, String subtitle, Function0 onDismiss, int changed, int defaults) {
        this.$title = title;
        this.$error = error;
        this.$subtitle = subtitle;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        ((Integer) force).intValue();
        // The boxed Int is unboxed only as a check. The stored flags get their lowest bit set to
        // force recomposition, while the default mask passes through as captured.
        MfaDestinationsKt.ErrorDialog(this.$title, this.$error, this.$subtitle, this.$onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
