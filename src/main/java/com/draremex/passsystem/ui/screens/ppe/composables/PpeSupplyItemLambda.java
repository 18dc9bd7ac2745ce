/*
 * Captures the arguments of a supplyStockItem call (a modifier, two PpeSupply values, two
 * Function1 callbacks and a Function2 content block) so the call can be repeated with a fresh
 * Composer.
 */
package com.draremex.passsystem.ui.screens.ppe.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passforcare.domain.entities.PpeSupply;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PpeSupplyItemLambda implements Function2 {
    public final Modifier.Companion modifier;
    /**
     * Stored changed flags; invoke sets bit 0 and passes the result through updateChangedFlags.
     */
    public final int changed;
    public final Function1 secondCallback;
    public final Function1 firstCallback;
    public final PpeSupply firstSupply;
    public final Function2 content;
    public final PpeSupply secondSupply;

    public PpeSupplyItemLambda(Modifier.Companion companion, PpeSupply ppeSupply, PpeSupply ppeSupply2, Function1 firstCallback, Function1 secondCallback, Function2 content, int changed) {
        this.modifier = companion;
        this.firstSupply = ppeSupply;
        this.secondSupply = ppeSupply2;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Argument order follows the constructor, not the order of the field declarations:
        // firstSupply before secondSupply, firstCallback before secondCallback, then content,
        // composer and flags. A stored 0 becomes 1 before updateChangedFlags.
        PpeComposablesKt.supplyStockItem(this.modifier, this.firstSupply, this.secondSupply, this.firstCallback, this.secondCallback, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
