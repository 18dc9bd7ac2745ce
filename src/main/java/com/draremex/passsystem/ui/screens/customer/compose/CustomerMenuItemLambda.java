/*
 * Re-runs CustomerViewKt.CustomerMenuItem with a captured menu item, click action and position. It
 * passes the Composer from invoke plus the changed and defaults masks.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class CustomerMenuItemLambda implements Function2 {
    public final CustomerDetailsMenuItem menuItem;
    public final Function0 onClick;
    public final int position;
    public final int changed;
    /**
     * Goes after the changed flags in the call and, unlike changed, is not altered.
     */
    public final int defaults;

    public CustomerMenuItemLambda(CustomerDetailsMenuItem customerDetailsMenuItem, Function0 action, int i, int i2, int i3) {
        this.menuItem = customerDetailsMenuItem;
        this.onClick = action;
        this.position = i;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // With changed 0 and defaults 4, the call receives updateChangedFlags(1) followed by 4.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i = this.position;
        int i2 = this.defaults;
        // position is passed before the Composer, matching the callee's parameter order.
        CustomerViewKt.CustomerMenuItem(this.menuItem, this.onClick, i, composer, updateChangedFlags, i2);
        return Unit.INSTANCE;
    }
}
