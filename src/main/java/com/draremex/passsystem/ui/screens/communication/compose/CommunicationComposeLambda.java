/*
 * Re-runs one of three parameterless composables with a stored changed mask, in the (Composer,
 * Int) -> Unit shape Compose uses for restart blocks; $r8$classId picks the composable and
 * $changed supplies the mask.
 */
package com.draremex.passsystem.ui.screens.communication.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsUiKt;
import com.draremex.passsystem.ui.utils.ScreenOrientationUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CommunicationComposeLambda implements Function2 {
    public final int $r8$classId;
    public final int $changed;

    /**
     * The first argument is the mask and the second the selector; for example new
     * CommunicationComposeLambda(6, 1) later calls CustomerDetailsContent with
     * updateChangedFlags(7), since 6 | 1 = 7.
     */
    public CommunicationComposeLambda(int i, int i2) {
        this.$r8$classId = i2;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                CommunicationKt.Loading(composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CustomerDetailsUiKt.CustomerDetailsContent(composer2, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            // Any selector other than 0 or 1 lands here and resets the screen orientation.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                ScreenOrientationUtilsKt.ResetScreenOrientation(composer3, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
