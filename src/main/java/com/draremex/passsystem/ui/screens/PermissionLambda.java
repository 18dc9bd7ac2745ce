/*
 * Holds the captured arguments for one of two composables and replays the call with a supplied
 * Composer. Each constructor fixes the selector, so the constructor chosen decides both which
 * composable runs and how the shared Object fields are cast: selector 0 sends them to
 * permissionHandler as Function0 callbacks, selector 1 to buttonIndicator as MutableState and
 * ButtonColors values.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.widgets.ButtonIndicatorKt;
import com.google.accompanist.permissions.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PermissionLambda implements Function2 {
    public final int selector;
    /**
     * Holds a b_2 under selector 0 and a MutableState under selector 1.
     */
    public final Object permissionState;
    public final boolean granted;
    /**
     * Named colors, but under selector 0 it carries a Function0 and only under selector 1 a
     * ButtonColors.
     */
    public final Object colors;
    public final Object extraState;
    public final int changedFlags;

    public PermissionLambda(b_2 permissionState, boolean granted, Function0 colors, Function0 extraState, int changedFlags) {
        this.selector = 0;
        this.permissionState = permissionState;
        this.granted = granted;
        this.colors = colors;
        this.extraState = extraState;
        this.changedFlags = changedFlags;
    }

    public PermissionLambda(boolean granted, MutableState permissionState, ButtonColors colors, MutableState extraState, int changedFlags) {
        this.selector = 1;
        this.granted = granted;
        this.permissionState = permissionState;
        this.colors = colors;
        this.extraState = extraState;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.selector) {
            case 0:
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                // Bit 0 is ORed in to force the replayed call, e.g. a captured 4 becomes 5 before
                // updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                b_2 permissionState = (b_2) this.permissionState;
                Function0 colors = (Function0) this.colors;
                Function0 extraState = (Function0) this.extraState;

                ImageLauncherKt.permissionHandler((b_2) this.permissionState, this.granted, (Function0) this.colors, (Function0) this.extraState, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Reached only through the second constructor, which sets selector 1.
            default:
                Composer composer2 = (Composer) o;
                int intValue2 = ((Integer) o1).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                ButtonIndicatorKt.buttonIndicator(this.granted, (MutableState) this.permissionState, (ButtonColors) this.colors, (MutableState) this.extraState, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
