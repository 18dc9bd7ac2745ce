/*
 * Re-invokes one of five parameterless composables chosen by $variant, passing only the Composer
 * and the saved change flags with the low bit set through updateChangedFlags. Variant 0 shows the
 * biometrics-enabled dialog body, 1 the care worker details section, 2 the medication warning
 * title, 3 locks screen orientation, and every other value shows the sync-failed main message.
 * Nothing else is captured, so two instances with the same variant and flags make the same call.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerDetailsKt;
import com.draremex.passsystem.ui.screens.task.compose.MedicationIntervalWarningDialogKt;
import com.draremex.passsystem.ui.utils.ScreenOrientationUtilsKt;

import ui.dialog.SyncFailedDialogs;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceOrientationComposable implements Function2 {
    public final int $changed;
    public final int $variant;

    /**
     * First argument is the change bitmask, second the variant, stored in reverse of the field
     * order.
     */
    public DeviceOrientationComposable(int n, int n2) {
        this.$variant = n2;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n2 = this.$variant;
        Composer composer = (Composer)object;
        Integer n = (Integer)object2;
        switch (n2) {
            default: {
                n.intValue();
                SyncFailedDialogs.mainMessage(composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                // As in the other branches, the Integer argument is only null-checked and its
                // value ignored.
                n.getClass();
                ScreenOrientationUtilsKt.LockScreenOrientation(composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                n.intValue();
                MedicationIntervalWarningDialogKt.Title(composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                n.intValue();
                CareworkerDetailsKt.CareworkerDetailsSection(composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 0: 
        }
        n.intValue();
        BiometricsEnabledDialogs.BiometricsEnabledDialogBody(composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
