/*
 * Calls StoreNavigationState in mode 0 or ppePostSuccessBanner otherwise, with one captured value
 * that is either a NavHostController or a Modifier. The Integer argument is unboxed once before
 * the switch, so a null fails in either mode.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.ppe.composables.PpeComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 stores the navigation state; any other mode shows the PPE post success banner.
 */
public final class NavHostContentLambda implements Function2 {

    public final int mode;
    /**
     * The declared type is Object because the same slot holds a NavHostController in mode 0 and a
     * Modifier in any other mode.
     */
    public final Object $navController;
    public final int $$changed;

    /**
     * The mode is the last argument; the first must match the type that mode's branch casts to.
     */
    public NavHostContentLambda(final Object navControllerOrModifier, final int changed, final int mode) {
        this.mode = mode;
        this.$navController = navControllerOrModifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (mode) {
            case 0:
                {
                    // A stored mask of 2 becomes 3 before updateChangedFlags adjusts it.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    MediaPlayerContentKt.StoreNavigationState((NavHostController) $navController, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    // Passing a NavHostController with a nonzero mode fails here with a
                    // ClassCastException.
                    PpeComposablesKt.ppePostSuccessBanner((Modifier) $navController, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
