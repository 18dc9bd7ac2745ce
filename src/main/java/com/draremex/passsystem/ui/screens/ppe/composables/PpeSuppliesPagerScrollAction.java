/*
 * Function0 that, on each run, builds a new PpeSuppliesUiKt$PpeSuppliesViewPager$1$1$2$1$1$1$1
 * from the captured pager state and page index, then hands it with the captured scope to
 * kotlinx.coroutines.g_2.c.
 */
package com.draremex.passsystem.ui.screens.ppe.composables;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class PpeSuppliesPagerScrollAction implements Function0 {
    public final PagerState pagerState;
    public final CoroutineScope scope;
    public final int pageIndex;

    public PpeSuppliesPagerScrollAction(CoroutineScope coroutineScope, PagerState pagerState, int pageIndex) {
        this.scope = coroutineScope;
        this.pagerState = pagerState;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke() {
        // A fresh object is built on every call, so repeated invokes never share one.
        kotlinx.coroutines.g_2.c(this.scope, null, null, new PpeSuppliesUiKt$PpeSuppliesViewPager$1$1$2$1$1$1$1(this.pagerState, this.pageIndex, null), 3);
        return Unit.INSTANCE;
    }
}
