package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import functions.Action;
import functions.TwoArgFunction;

import kotlin.Unit;

/**
 * Restarts ErrorDialog with the captured title, error flow, subtitle and dismiss action.
 */
public final class MfaStateFlowContent implements TwoArgFunction {
    public final MutableStateFlow<?> $error;
    public final Action $onDismiss;
    public final String $subtitle;
    public final String $title;
    public final int $$changed;
    public final int $$default;

    public MfaStateFlowContent(String title, MutableStateFlow<?> error, String subtitle, Action onDismiss, int i, int i2) {
        this.$title = title;
        this.$error = error;
        this.$subtitle = subtitle;
        this.$onDismiss = onDismiss;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // $$default is passed as captured so defaulted parameters stay defaulted. Only $$changed
        // is forced.
        MfaDestinations.ErrorDialog(this.$title, this.$error, this.$subtitle, this.$onDismiss, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
