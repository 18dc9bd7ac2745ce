package com.draremex.passsystem.clean.presentation.ui.tagOutReminder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.widgets.WidgetsKeyboardKt;

import kotlin.Function;
import kotlin.Unit;

public final class TagOutReminderContentComposable implements Function2 {
    public final Function content;
    public final Object data;
    public final String first;
    public final int kind;
    public final int second;
    public final int third;

    /**
     * kind is the last constructor argument; first, data, content and the two ints mean different
     * things for each kind.
     */
    public TagOutReminderContentComposable(String str, Object obj, Function content, int i, int i2, int i3) {
        this.kind = i3;
        this.first = str;
        this.data = obj;
        this.content = content;
        this.second = i;
        this.third = i2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            // Kind 0 needs data to be a String and content an Function0; second and third pass
            // through unchanged with the composer and flags.
            case 0:
                return TagOutReminderDialogFragmentKt.recomposeReminderContent(this.first, (String) this.data, (Function0) this.content, this.second, this.third, (Composer) p0, ((Integer) p1).intValue());
            default:
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // Other kinds need data to be a Modifier and content a Function1. Bit 0 is
                // set on second; the incoming flags are unboxed but otherwise unused.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.second | 1);
                Function1 oneArgFunction = (Function1) this.content;
                int i = this.third;
                WidgetsKeyboardKt.keyboardValueButton(this.first, (Modifier) this.data, oneArgFunction, composer, changedFlags, i);
                return Unit.INSTANCE;
        }
    }
}
