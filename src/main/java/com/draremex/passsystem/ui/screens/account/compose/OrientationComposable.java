/*
 * Re-invokes one of three parameterless composables chosen by $variant with the Composer and the
 * saved flags through updateChangedFlags($changed | 1): 0 shows the biometrics-not-enrolled dialog
 * body, 1 the default customer info header, and any other value resets the screen orientation.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.customer.compose.InfoHeaderKtKt;
import com.draremex.passsystem.ui.utils.ScreenOrientationUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OrientationComposable implements Function2 {
    public final int $changed;
    public final int $variant;

    /**
     * Change bitmask first, variant second; for example (0, 1) builds the customer info header
     * block with no flags set before the low bit is added.
     */
    public OrientationComposable(int n, int n2) {
        this.$variant = n2;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.$variant;
        Composer composer = (Composer)object;
        Integer number = (Integer)object2;
        switch (n) {
            default: {
                number.intValue();
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ScreenOrientationUtilsKt.ResetScreenOrientation(composer, n2);
                return Unit.INSTANCE;
            }
            case 1: {
                number.intValue();
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                InfoHeaderKtKt.CustomerInfoHeaderDefaultView(composer, n2);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Variant 0 falls through its empty case to here; the Integer is unboxed only for its null
        // check.
        number.intValue();
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        BiometricsNotEnrolledDialogKt.NotEnrolledDialogBody(composer, n2);
        return Unit.INSTANCE;
    }
}
