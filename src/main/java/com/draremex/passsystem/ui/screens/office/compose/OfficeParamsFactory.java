package com.draremex.passsystem.ui.screens.office.compose;

import org.koin.core.parameter.ParametersHolderKt;

import functions.Action;

// Supplies the captured flag as Koin injection parameters.
public final class OfficeParamsFactory implements Action {
    public final boolean $flag;

    public OfficeParamsFactory(boolean z) {
        this.$flag = z;
    }

    @Override
    public final Object invoke() {
        // A fresh parameter holder is built on each call, always from the flag fixed at
        // construction.
        return ParametersHolderKt.parametersOf(Boolean.valueOf(this.$flag));
    }
}
