/*
 * Captures every argument of a ppeSupplyStockList call so the call can be repeated with a fresh
 * Composer: a modifier, a supply type, a DateTime, two lists, two booleans, four callbacks and
 * three int words. invoke forwards them in constructor order after rebuilding the two changed-flag
 * words.
 */
package com.draremex.passsystem.ui.screens.ppe.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passforcare.domain.entities.PpeSupplyType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.joda.time.DateTime;

public final class PpeSupplyListLambda implements Function2 {
    public final Function3 contentCallback;
    public final PpeSupplyType supplyType;
    public final boolean firstFlag;
    public final Function1 firstCallback;
    public final boolean secondFlag;
    public final Function1 secondCallback;
    public final int changed;
    public final Function1 thirdCallback;
    public final Modifier modifier;
    public final DateTime dateTime;
    public final List firstList;
    public final List secondList;
    /**
     * Defaults bitmask, passed to ppeSupplyStockList unchanged as its last argument and never run
     * through updateChangedFlags.
     */
    public final int defaults;
    public final int changed1;

    /**
     * The two changed words come before defaults here, and invoke passes all three to the callee
     * in that same order after the composer.
     */
    public PpeSupplyListLambda(Modifier modifier, PpeSupplyType ppeSupplyType, DateTime dateTime, List list, List list2, boolean firstFlag, boolean secondFlag, Function1 firstCallback, Function1 secondCallback, Function3 contentCallback, Function1 thirdCallback, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.supplyType = ppeSupplyType;
        this.dateTime = dateTime;
        this.firstList = list;
        this.secondList = list2;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.contentCallback = contentCallback;
        this.thirdCallback = thirdCallback;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first changed word has bit 0 set, so 8 becomes 9; changed1 goes through
        // updateChangedFlags as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        Function1 thirdCallback = this.thirdCallback;
        int defaults = this.defaults;
        // thirdCallback goes after contentCallback, following the constructor's parameter order
        // rather than the grouping of the other Function1 fields.
        PpeComposablesKt.ppeSupplyStockList(this.modifier, this.supplyType, this.dateTime, this.firstList, this.secondList, this.firstFlag, this.secondFlag, this.firstCallback, this.secondCallback, this.contentCallback, thirdCallback, composer, updateChangedFlags, updateChangedFlags2, defaults);
        return Unit.INSTANCE;
    }
}
