/*
 * Defers creating Koin injection parameters until invoked; each call wraps the boxed flag in a new
 * parameters holder.
 */
package com.draremex.passsystem.ui.screens.office.compose;

import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

// Supplies the captured flag as Koin injection parameters.
public final class OfficeParamsFactory implements Function0 {
    public final boolean $flag;

    public OfficeParamsFactory(boolean flag) {
        this.$flag = flag;
    }

    @Override
    public final Object invoke() {
        return ParametersHolderKt.parametersOf(Boolean.valueOf(this.$flag));
    }
}
