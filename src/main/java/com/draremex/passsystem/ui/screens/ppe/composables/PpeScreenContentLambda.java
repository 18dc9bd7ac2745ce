/*
 * Captures every argument of a PpeSuppliesUi call, so the call can be repeated with a fresh
 * Composer. invoke forwards the fields in constructor order and adds only the two recomputed
 * changed-flag words. The fields are final and set once, so each repeat uses the same modifier,
 * permission, screen type, four stocks, banner type and callbacks.
 */
package com.draremex.passsystem.ui.screens.ppe.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passforcare.domain.entities.PpeStock;
import com.draremex.passforcare.domain.entities.permission.Permission;
import com.draremex.passsystem.ui.screens.ppe.PpeScreenType;
import com.draremex.passsystem.ui.screens.ppe.UpdateSuccessBannerType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PpeScreenContentLambda implements Function2 {
    public final PpeStock firstStock;
    /**
     * First changed-flag word for PpeSuppliesUi; invoke sets its bit 0 before recomputing it.
     */
    public final int changed;
    /**
     * Second changed-flag word; it goes through updateChangedFlags without bit 0 being set.
     */
    public final int changed1;
    public final PpeStock fourthStock;
    public final PpeStock secondStock;
    public final PpeStock thirdStock;
    public final Modifier.Companion modifier;
    public final UpdateSuccessBannerType bannerType;
    public final Function3 contentCallback;
    public final Function2 secondCallback;
    public final Function1 valueCallback;
    public final PpeScreenType screenType;
    public final Function2 firstCallback;
    public final Permission permission;

    public PpeScreenContentLambda(Modifier.Companion companion, Permission permission, PpeScreenType ppeScreenType, PpeStock ppeStock, PpeStock ppeStock2, PpeStock ppeStock3, PpeStock ppeStock4, UpdateSuccessBannerType updateSuccessBannerType, Function2 firstCallback, Function2 secondCallback, Function3 contentCallback, Function1 valueCallback, int changed, int changed1) {
        this.modifier = companion;
        this.permission = permission;
        this.screenType = ppeScreenType;
        this.firstStock = ppeStock;
        this.secondStock = ppeStock2;
        this.thirdStock = ppeStock3;
        this.fourthStock = ppeStock4;
        this.bannerType = updateSuccessBannerType;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.contentCallback = contentCallback;
        this.valueCallback = valueCallback;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Setting bit 0 turns a stored 4 into 5 before updateChangedFlags; only this first word
        // gets that bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // changed1 keeps its stored bits, so a stored 4 goes into updateChangedFlags as 4.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        Function3 contentCallback = this.contentCallback;
        Function1 valueCallback = this.valueCallback;
        // The two flag words follow the composer, first word then second, in the order
        // PpeSuppliesUi takes them.
        PpeSuppliesUiKt.PpeSuppliesUi(this.modifier, this.permission, this.screenType, this.firstStock, this.secondStock, this.thirdStock, this.fourthStock, this.bannerType, this.firstCallback, this.secondCallback, contentCallback, valueCallback, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
