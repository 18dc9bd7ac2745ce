/*
 * Holds the arguments of one AccountOfficeDetailsKt.item call and replays it when invoked with a
 * Composer; there is no variant, so it is always the same call. Only $changed is adjusted, via
 * updateChangedFlags($changed | 1), while $default is passed exactly as stored.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.FunctionDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OfficeFormComposable implements Function2 {
    public final String $name;
    public final int $value;
    /**
     * Boxed Integer passed to item as it is, so a null office id is forwarded without unboxing
     * here.
     */
    public final Integer $officeId;
    public final FunctionDispatcher $onEvent;
    public final int $changed;
    public final int $default;

    public OfficeFormComposable(String string, int n, Integer integer, FunctionDispatcher functionDispatcher, int n2, int n3) {
        this.$name = string;
        this.$value = n;
        this.$officeId = integer;
        this.$onEvent = functionDispatcher;
        this.$changed = n2;
        this.$default = n3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();
        int n = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        FunctionDispatcher functionDispatcher = this.$onEvent;
        int n2 = this.$default;
        AccountOfficeDetailsKt.item(this.$name, this.$value, this.$officeId, functionDispatcher, composer, n, n2);
        return Unit.INSTANCE;
    }
}
