/*
 * Captures the arguments of a PpeSuppliesViewPager call (four stocks, a banner type, two Function2
 * callbacks, a Function3 and a Function1) so the call can be repeated with a fresh Composer.
 * invoke passes the fields in constructor order, followed by the composer and one recomputed
 * changed-flag word.
 */
package com.draremex.passsystem.ui.screens.ppe.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.PpeStock;
import com.draremex.passsystem.ui.screens.ppe.UpdateSuccessBannerType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PpeStockContentLambda implements Function2 {
    public final PpeStock thirdStock;
    public final PpeStock firstStock;
    public final PpeStock secondStock;
    public final PpeStock fourthStock;
    public final Function1 valueCallback;
    public final Function3 contentCallback;
    public final UpdateSuccessBannerType bannerType;
    public final Function2 secondCallback;
    public final Function2 firstCallback;
    /**
     * Single changed-flag word, because PpeSuppliesViewPager takes no second one.
     */
    public final int changed;

    public PpeStockContentLambda(PpeStock ppeStock, PpeStock ppeStock2, PpeStock ppeStock3, PpeStock ppeStock4, UpdateSuccessBannerType updateSuccessBannerType, Function2 firstCallback, Function2 secondCallback, Function3 contentCallback, Function1 valueCallback, int changed) {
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
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set before updateChangedFlags, so a stored 2 is passed in as 3; the callbacks
        // need no cast because the fields already have their Function types.
        PpeSuppliesUiKt.PpeSuppliesViewPager(this.firstStock, this.secondStock, this.thirdStock, this.fourthStock, this.bannerType, this.firstCallback, this.secondCallback, this.contentCallback, this.valueCallback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
