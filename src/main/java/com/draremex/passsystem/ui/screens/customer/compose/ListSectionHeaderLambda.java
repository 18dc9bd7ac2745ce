/*
 * Re-runs CustomerListViewItemKt.listSectionHeader with a captured title, two ints, and the
 * changed and defaults masks.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ListSectionHeaderLambda implements Function2 {
    public final String title;
    public final int count;
    public final int style;
    public final int changed;
    public final int defaults;

    /**
     * Parameter order is title, count, style, changed, defaults, and all four ints share one type,
     * so a misordered call still compiles.
     */
    public ListSectionHeaderLambda(String str, int i, int i2, int i3, int i4) {
        this.title = str;
        this.count = i;
        this.style = i2;
        this.changed = i3;
        this.defaults = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i = this.style;
        int i2 = this.defaults;
        // count and style come before the Composer and defaults follows the flags. For changed 2,
        // the callee receives updateChangedFlags(3).
        CustomerListViewItemKt.listSectionHeader(this.title, this.count, i, composer, updateChangedFlags, i2);
        return Unit.INSTANCE;
    }
}
